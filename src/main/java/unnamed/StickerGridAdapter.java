/*
 * Shows a window of drawable resource ids as a grid of brush images, and tapping one selects that
 * brush. The window starts at offset and holds up to limit items; getCount clips it at the list's
 * end and getView maps a grid position to offset plus position. Tapping an image passes its list
 * index to NameArtMakerActivity.setBrushStyle. Cell views are reused through a holder kept in each
 * view's tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import elvevik.nameart.R;
import elvevik.nameart.activities.NameArtMakerActivity;

public class StickerGridAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Drawable resource ids; Picasso loads each by its id.
     */
    private ArrayList<Integer> items;
    /**
     * Index in items of the first grid cell.
     */
    private int offset = 0;
    /**
     * Most cells to show; the constructor replaces this -1 default with its argument.
     */
    private int limit = -1;
    private int size = 0;
    private int height = 0;

    public StickerGridAdapter(Activity context, ArrayList<Integer> items,
            int offset, int limit, int height) {
        super();
        this.items = items;
        this.context = context;

        this.offset = offset;
        this.limit = limit;

        // A null list counts as size 0.
        this.size = (this.items != null) ? this.items.size() : 0;

        this.height = height;

    }

    @Override
    public int getCount() {
        // Returns limit unless the window runs past the end. Example: size 10, offset 8, limit 4
        // gives 12 >= 10, so count is 2; with offset 0 it stays 4.
        int count = this.limit;

        if(this.offset + this.limit >= this.size) {
            count = this.size - this.offset;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's index in the whole list, so it does not depend on which window
        // shows it.
        return this.offset + position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        StickerGridHolder holder = null;
        final int clickedIndex;
        // Read fresh on each call, unlike the size field taken at construction.
        int size = items.size();
        // A new cell gets a fresh holder; a reused cell carries its holder in its tag, stored at
        // the end of an earlier call.
        if(view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(R.layout.stickergriditem, null);
            holder = new StickerGridHolder();
            holder.image = (ImageView) view
                    .findViewById(R.id.imgGridItem);
        } else {
            holder = (StickerGridHolder) view.getTag();
        }

        if(holder != null) {
            int i = this.offset + position;

            // Clamps the index into the list. Example: 5 items, offset 4 and position 2 give 6,
            // clamped to 4, so the last item is shown.
            if(i < 0) {
                i = 0;
            }

            if(i >= size) {
                i = size - 1;
            }

            Picasso.with(context).load(this.items.get(i).intValue()).into(holder.image);

            // Copied into a final local so the click listener below captures this cell's index.
            clickedIndex = i;
            Log.println(Log.ASSERT, "mArrayList.get(j)maghiv",
                    String.valueOf(this.items.get(i)));

            // A new listener is set on each bind, replacing any left from an earlier position of a
            // reused cell.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NameArtMakerActivity.setBrushStyle(clickedIndex);
                }
            });
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, height
                            / context.getResources().getInteger(
                                    R.integer.num_rowsmatrix));

            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            int col = context.getResources().getInteger(
                    R.integer.num_colsmatrix);
            int position2;
            if(position > col) {
                if((position / context.getResources().getInteger(
                        R.integer.num_rowsmatrix)) != 0) {

                    position2 = (position / context.getResources().getInteger(
                            R.integer.num_rowsmatrix))
                            + (position % context.getResources().getInteger(
                                    R.integer.num_rowsmatrix));
                } else {
                    position2 = (position / context.getResources().getInteger(
                            R.integer.num_rowsmatrix));
                }

                position2 = position2 % (getCount());
            } else {
                position2 = (position % (getCount()));
            }
            if(position % col == 0 || position % col == 1 || position % col == 2) {
            } else {
                if((position % col == col - 2) || position2 > 1
                        && position2 < col - 2) {
                } else {
                    if((position % col == col - 1)) {
                    }
                }
            }

            int tot = ((getCount() - 1) / context.getResources().getInteger(
                    R.integer.num_colsmatrix));
            int temp = 0;
            context.getResources().getInteger(R.integer.num_colsmatrix);
            if(tot > 1) {
                temp = tot
                        * context.getResources().getInteger(
                                R.integer.num_colsmatrix);
            } else if(tot == 0
                    && getCount() <= context.getResources().getInteger(
                            R.integer.num_colsmatrix) || tot <= 1
                    && (getCount() <= context.getResources().getInteger(
                            R.integer.num_colsmatrix))) {

            } else if(tot <= 1
                    && (getCount() > context.getResources().getInteger(
                            R.integer.num_colsmatrix))) {

                temp = 1
                        * context.getResources().getInteger(
                                R.integer.num_colsmatrix);
            }
        }

        // Stores the holder so a later call reusing this view finds its ImageView without another
        // lookup.
        view.setTag(holder);

        return view;
    }

    class StickerGridHolder {
        ImageView image;
    }

    /**
     * Logs a clicked view's tag when it has one; nothing else happens.
     */
    @Override
    public void onClick(View v) {
        if(v != null && v.getTag() != null) {
            Log.e("", "Position item click ===> " + v.getTag());
        }
    }

}
