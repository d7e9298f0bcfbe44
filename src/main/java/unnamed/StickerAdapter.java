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

/**
 * Adapter over a list of drawable resource ids. The list is held by reference, so later changes to
 * it change getCount and getItem.
 */
public class StickerAdapter extends BaseAdapter {
    ArrayList<Integer> resourceIds;
    Context context;
    private LayoutInflater inflater;
    ImageView imageView;

    public StickerAdapter(final Context context, final ArrayList<Integer> list) {
        super();
        this.context = context;
        this.resourceIds = list;
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.resourceIds.size();
    }

    @Override
    public Object getItem(final int n) {
        return this.resourceIds.get(n);
    }

    @Override
    public long getItemId(final int n) {
        // The position doubles as the id, so ids follow order, not content.
        return n;
    }

    @Override
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        if (inflate == null) {
            // A row view is inflated only when none is recycled; a reused row just gets a new
            // image.
            inflate = this.inflater.inflate(R.layout.sticker_item, (ViewGroup)null);
        }
        this.imageView = (ImageView)inflate.findViewById(R.id.img_editing);
        Picasso.with(this.context).load(this.resourceIds.get(n)).into(imageView);
        System.gc();
        return inflate;
    }
}
