package unnamed;

import android.widget.BaseAdapter;

import java.util.ArrayList;

import elvevik.nameart.R;

/**
 * One page of the brush pager: a grid of brush icons. A tap selects that brush.
 */
public class MatrixPageFragment extends TopicPageFragment {
    @Override
    protected int columnsResource() {
        return R.integer.num_colsmatrix;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BaseAdapter createAdapter(ArrayList<?> list, int firstImage, int imageCount, int height) {
        return new StickerGridAdapter(getActivity(), (ArrayList<Integer>) list, firstImage, imageCount, height);
    }
}
