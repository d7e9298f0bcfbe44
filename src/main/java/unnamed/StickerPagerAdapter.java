/*
 * Gives MatrixPagerAdapter the integer resource ids for rows and columns and a PageFragment for
 * each page. PageFragment differs from other TopicPageFragment pages only in building a
 * StickerPickerAdapter over the list.
 */
package unnamed;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import elvevik.nameart.R;

/**
 * Pages a sticker set num_rows1 by num_cols at a time. A tap on a sticker adds it to the canvas.
 */
public class StickerPagerAdapter extends MatrixPagerAdapter {
    public StickerPagerAdapter(FragmentManager fm, ArrayList<Integer> list, Resources res) {
        super(fm, list, res);
    }

    @Override
    int rowsResource() {
        return R.integer.num_rows1;
    }

    @Override
    int columnsResource() {
        return R.integer.num_cols;
    }

    @Override
    Fragment newPage() {
        return new PageFragment();
    }

    public static class PageFragment extends TopicPageFragment {
        @Override
        @SuppressWarnings("unchecked")
        protected BaseAdapter createAdapter(ArrayList<?> list, int firstImage, int imageCount, int height) {
            // The unchecked cast assumes the list holds Integer items.
            return new StickerPickerAdapter(getActivity(), (ArrayList<Integer>) list, firstImage, imageCount, height);
        }
    }
}
