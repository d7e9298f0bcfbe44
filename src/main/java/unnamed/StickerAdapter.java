/*
 * Shows a list of drawable resource ids as image cells, one cell per id. Each cell comes from the
 * sticker_item layout and gets its resource loaded into the img_editing image through Picasso.
 * Item ids are the list positions themselves.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import elvevik.nameart.R;

public class StickerAdapter extends BaseAdapter {
    ArrayList<Integer> resourceIds;
    Context context;
    private LayoutInflater inflater;
    /**
     * Holds only the image view of the latest getView call and is overwritten on every call.
     */
    ImageView imageView;

    public StickerAdapter(final Context context, final ArrayList<Integer> list) {
        super();
        this.context = context;
        // The list is stored as given, so later changes to it show up in getCount and getView.
        this.resourceIds = list;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.resourceIds.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.resourceIds.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // A new cell is inflated only when no recycled view is offered, so a reused cell keeps
            // its layout and gets a new image.
            convertView = this.inflater.inflate(R.layout.sticker_item, null);
        }
        this.imageView = convertView.findViewById(R.id.img_editing);
        Picasso.with(this.context).load(this.resourceIds.get(position)).into(imageView);
        System.gc();
        return convertView;
    }
}
