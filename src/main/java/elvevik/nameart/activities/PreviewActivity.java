/*
 * Builds the list's adapter once, in onCreate, from a one-element array.
 */
package elvevik.nameart.activities;

import android.os.Bundle;
import android.widget.ListView;

import elvevik.nameart.R;
import unnamed.AppStrings;
import unnamed.BaseActivity;
import unnamed.GalleryAdapter;

/**
 * Shows the image that the maker saved last, whose path AppStrings.savedImagePath holds.
 */
public class PreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ListView list = (ListView) findViewById(R.id.list_saved);
        // A path saved after creation is not shown until onCreate runs again.
        list.setAdapter(new GalleryAdapter(this, new String[]{AppStrings.savedImagePath}));
    }
}
