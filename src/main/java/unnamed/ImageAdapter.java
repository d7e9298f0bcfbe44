/*
 * Lists image names from one asset subfolder and loads each into a row with Picasso. The folder is
 * read from the shared EditorSettings at every bind, so changing it there changes where all rows
 * load from, even for an adapter already built.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import elvevik.nameart.R;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> images;

    public ImageAdapter(Context context, ArrayList<String> imageList){
        this.context = context;
        this.images = imageList;
    }

    public int getCount()
    {
        return images.size();
    }

    public Object getItem(int pos)
    {
        return images.get(pos);
    }

    public long getItemId(int pos)
    {
        return images.get(pos).length();
    }

    public View getView(int pos,View view, ViewGroup parent)
    {
        view = View.inflate(context, R.layout.item_images, null);
        ImageView image = view.findViewById(R.id.picture);
        Picasso.with(context).load(Uri.parse("file:///android_asset/" + EditorSettings.getInstance().getAssetFolder() + "/" + images.get(pos))).into(image);

        if (pos == 0 && EditorSettings.getInstance().getAssetFolder() != "Patterns") {
            view.findViewById(R.id.text).setVisibility(View.VISIBLE);
        }

        return view;
    }
}
