/*
 * Shows saved images in a list by decoding each file path into a row's bitmap. A position serves
 * as both its item and its id, and rows are reused when the list passes back a view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import elvevik.nameart.R;

public class GalleryAdapter extends BaseAdapter {
    private String[] paths;
    /**
     * Static, so each new adapter replaces the inflater seen by all instances.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;

    public GalleryAdapter(Activity activity, String[] data) {

        this.activity = activity;
        paths = data;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {

        return paths.length;
    }

    public Object getItem(int position) {

        return position;
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if(convertView == null) {
            vi = inflater.inflate(R.layout.list_gallary, null);
        }
        ImageView img = (ImageView) vi.findViewById(R.id.imgSaved);
        // Decodes the whole file on every bind; decodeFile returns null for an unreadable path,
        // leaving the image empty.
        img.setImageBitmap(BitmapFactory.decodeFile(paths[position]));
        return vi;
    }
}
