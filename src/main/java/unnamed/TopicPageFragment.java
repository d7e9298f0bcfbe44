package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;

import elvevik.nameart.R;

/**
 * One page of the font pager: a grid of the fonts from "firstImage", "imageCount" long, of the
 * list "topicList". A tap sets the active text item's typeface.
 */
public class TopicPageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(getResources().getInteger(columnsResource()));
        Bundle data = getArguments();
        grid.setAdapter(createAdapter((ArrayList<?>) data.getSerializable("topicList"),
                data.getInt("firstImage"), data.getInt("imageCount"), container.getHeight()));
        return grid;
    }

    protected int columnsResource() {
        return R.integer.num_cols;
    }

    @SuppressWarnings("unchecked")
    protected BaseAdapter createAdapter(ArrayList<?> list, int firstImage, int imageCount, int height) {
        return new FontGridAdapter(getActivity(), (ArrayList<String>) list, firstImage, imageCount, height);
    }
}
