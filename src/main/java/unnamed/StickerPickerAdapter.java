/*
 * Shows a window of drawable resource ids as a picker grid, and tapping an image adds a new
 * sticker view showing that image to the editor. getCount clips offset plus limit at the list's
 * end and getView clamps offset plus position into range. Each tap creates an ImageItemView with a
 * random id whose sign is flipped when negative, records the id in
 * NameArtMakerActivity.stickerIds, adds the view to NameArtMakerActivity.container and then calls
 * hideStickerControls.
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
import java.util.Random;

import elvevik.nameart.R;
import elvevik.nameart.activities.NameArtMakerActivity;

public class StickerPickerAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private ArrayList<Integer> items;
	/**
	 * Resource id of the most recently tapped image; null until the first tap.
	 */
	public Integer selected;
	/**
	 * Replaced by a new view on every tap, so it refers to the last sticker added.
	 */
	public ImageItemView stickerView;
	private int offset = 0;
	private int limit = -1;
	private int size = 0;
	private int height = 0;
	/**
	 * Id given to the last sticker added.
	 */
	public int randomId;
	public StickerPickerAdapter(Activity context, ArrayList<Integer> items,
                                int offset, int limit, int height) {
		super();
		this.items = items;
		this.context = context;
		this.offset = offset;
		this.limit = limit;
		// Built here so the field is non-null before any tap.
		this.stickerView = new ImageItemView(this.context);
		this.size = (this.items != null) ? this.items.size() : 0;
		this.height = height;
	}

	@Override
	public int getCount() {
		int count = this.limit;

		// Example: size 6, offset 4, limit 4 gives 8 >= 6, so only 2 cells are shown.
		if (this.offset + this.limit >= this.size) {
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
		return this.offset + position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		PickerGridHolder holder = null;
		int size = items.size();
		final int clickedIndex;

		if (view == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			view = inflater.inflate(R.layout.stickergriditem, null);
			holder = new PickerGridHolder();
			holder.image = (ImageView) view.findViewById(R.id.imgGridItem);
		} else {
			holder = (PickerGridHolder) view.getTag();
		}

		if (holder != null) {
			int i = this.offset + position;

			if (i < 0) {
				i = 0;
			}

			// Keeps i within 0 to size-1 for a non-empty list.
			if (i >= size) {
				i = size - 1;
			}

			Picasso.with(context).load(this.items.get(i).intValue()).into(holder.image);
			clickedIndex = i;
			holder.image.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Each tap builds a separate view, so tapping the same image twice adds two
					// stickers.
					stickerView = new ImageItemView(context);
					selected = items.get(clickedIndex);
					stickerView.setImageResource(selected);
					randomId = new Random().nextInt();
					if(randomId < 0) randomId = -randomId;
					stickerView.setId(randomId);
					NameArtMakerActivity.stickerIds.add(randomId);
					// Tapping the sticker later shows its control items.
					stickerView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((ImageItemView) v).setControlItemsHidden(false);
						}
					});
					// Adds the sticker to the static container held by NameArtMakerActivity.
					NameArtMakerActivity.container.addView(stickerView);
					NameArtMakerActivity.hideStickerControls();
				}
			});

			Log.println(Log.ASSERT, "mArrayList.get(j)", String.valueOf(this.items.get(i)));

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, height / context.getResources().getInteger(
							R.integer.num_rows1));
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			int col = context.getResources().getInteger(R.integer.num_cols);
			int position2;
			if (position > col) {
				if ((position / context.getResources().getInteger(
						R.integer.num_rows1)) != 0) {

					position2 = (position / context.getResources().getInteger(
							R.integer.num_rows1))
							+ (position % context.getResources().getInteger(
									R.integer.num_rows1));
				} else {
					position2 = (position / context.getResources().getInteger(
							R.integer.num_rows1));
				}

				position2 = position2 % (getCount());
			} else {
				position2 = (position % (getCount()));
			}
			if (position % col == 0 || position % col == 1 || position % col == 2) {
			} else {
				if ((position % col == col - 2) || position2 > 1 && position2 < col - 2) {
				} else {
					if ((position % col == col - 1)) {

					}
				}
			}

			int tot = ((getCount() - 1) / context.getResources().getInteger(
					R.integer.num_cols));
			int temp = 0;
			context.getResources().getInteger(R.integer.num_cols);
			if (tot > 1) {
				temp = tot
						* context.getResources().getInteger(R.integer.num_cols);
			} else if (tot == 0
					&& getCount() <= context.getResources().getInteger(
							R.integer.num_cols) || tot <= 1
					&& (getCount() <= context.getResources().getInteger(
							R.integer.num_cols))) {

			} else if (tot <= 1
					&& (getCount() > context.getResources().getInteger(
							R.integer.num_cols))) {

				temp = 1
						* context.getResources().getInteger(R.integer.num_cols);
			}
		}

		// Keeps the holder with the view so reuse skips the findViewById lookup.
		view.setTag(holder);

		return view;
	}

	class PickerGridHolder {
		ImageView image;
	}

	/**
	 * Logs a clicked view's tag if present; the image listeners set in getView handle the actual
	 * picks.
	 */
	@Override
	public void onClick(View v) {
		if (v != null && v.getTag() != null) {
			Log.e("", "Position item click ===> " + v.getTag());
		}
	}

}
