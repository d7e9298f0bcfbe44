/*
 * Pages a list of topic strings by the num_rows and num_cols resources and creates a
 * TopicPageFragment for each page, passing its start index, entry count and the full list as
 * arguments.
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

public class TopicPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> topicList;
    private Resources resources;
    private int pageSize = 0 ;
    private int pageCount =0;

    public TopicPagerAdapter(FragmentManager fm, ArrayList<String> list, Resources res) {
        super(fm);
        this.topicList = list;
        Log.println(Log.ASSERT, "list",String.valueOf(topicList));
        this.resources = res;
        computePages();
    }


    @Override
    public Fragment getItem(int position) {
        Bundle data = new Bundle();
        int count = pageSize;
        data.putInt("firstImage", count * position);

        // With 25 topics and pageSize 12 there are 3 pages; the last (position 2) starts at 24 and
        // holds 25 % 12 = 1 entry, while full pages keep pageSize.
        if (position == (pageCount-1) && topicList != null &&
                (topicList.size() % pageSize) > 0) {
            count = topicList.size() %pageSize;
        }

        data.putInt("imageCount", count);
        data.putSerializable("topicList", topicList);

        TopicPageFragment fragment = new TopicPageFragment();
        fragment.setArguments(data);

        return fragment;

    }

    @Override
    public int getCount() {
        return pageCount;
    }

    void computePages() {
        // A null list gives one page of size 1, and getItem then passes a null topic list to that
        // page.
        if (topicList == null) {
            pageSize = 1;
            pageCount = 1;
        }
        else {
            int items = topicList.size();
            // These are the same row and column resources FontGridAdapter uses for its cell
            // layout.
            int rows = resources.getInteger(R.integer.num_rows);
            int cols = resources.getInteger(R.integer.num_cols);
            int ps= rows*cols;
            // Rounds up so any remainder adds a page; an empty list gives 0 pages.
            int pc = items/ps;
            if (items % ps != 0) pc++;
            pageSize = ps;
            pageCount = pc;
        }
    }

}
