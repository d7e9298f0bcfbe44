/*
 * Splits a list of integers into pages of rows×cols entries, sized from the num_rowsmatrix and
 * num_colsmatrix resources, and builds one MatrixPageFragment per page. computePages runs once in
 * the constructor, so the page count stays fixed afterwards. Each page receives its start index,
 * its entry count and the whole list in its arguments.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import java.util.ArrayList;

import elvevik.nameart.R;

public class MatrixPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Integer> itemList;
    private Resources resources;
    private int pageSize = 0 ;
    private int pageCount =0;

    public MatrixPagerAdapter(FragmentManager fm, ArrayList<Integer> list, Resources res) {
        super(fm);
        this.itemList = list;
        Log.println(Log.ASSERT, "list",String.valueOf(itemList));
        this.resources = res;
        computePages();
    }


    @Override
    public Fragment getItem(int position) {
        Bundle data = new Bundle();
        int count = pageSize;
        // Page start is pageSize × position; for example with pageSize 12, page 1 starts at index
        // 12.
        data.putInt("firstImage", count * position);

        // Only the last page can be short: 20 items at pageSize 12 leave 20 % 12 = 8 entries
        // there.
        if (position == (pageCount-1) && itemList != null &&
                (itemList.size() % pageSize) > 0) {
            count = itemList.size() %pageSize;
        }

        data.putInt("imageCount", count);
        data.putSerializable("topicList", itemList);

        Fragment fragment = newPage();
        fragment.setArguments(data);

        return fragment;

    }

    /**
     * Package-private hooks, so the fragment type and grid resources can be changed by overriding
     * them.
     */
    Fragment newPage() {
        return new MatrixPageFragment();
    }

    int rowsResource() {
        return R.integer.num_rowsmatrix;
    }

    int columnsResource() {
        return R.integer.num_colsmatrix;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    void computePages() {
        // A null list still yields one page of size 1.
        if (itemList == null) {
            pageSize = 1;
            pageCount = 1;
        }
        else {
            int items = itemList.size();
            int rows = resources.getInteger(rowsResource());
            int cols = resources.getInteger(columnsResource());
            int ps= rows*cols;
            // Ceiling division: 20 items with 3 rows × 4 cols give 20/12 = 1, remainder 8, so 2
            // pages; an empty list gives 0 pages.
            int pc = items/ps;
            if (items % ps != 0) pc++;
            pageSize = ps;
            pageCount = pc;
        }
    }

}
