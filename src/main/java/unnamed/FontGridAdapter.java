/*
 * Shows one page of font names from a shared list as grid cells, each label rendered in its own
 * font loaded from the assets folder "fonts/". The page is the slice starting at firstIndex with
 * up to count entries; getCount trims the last page and getView maps a cell position back to a
 * list index. Tapping a label applies its typeface to the item currently active in
 * NameArtMakerActivity. Views are recycled through a ViewHolder kept in each view's tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import elvevik.nameart.R;
import elvevik.nameart.activities.NameArtMakerActivity;

public class FontGridAdapter extends BaseAdapter implements View.OnClickListener {

	private ArrayList<String> fontNames;
	private Context context;
	private int firstIndex = 0;
	private int count = -1;
	private int total = 0;
	private int gridHeight = 0;

	public FontGridAdapter(
			Activity activity,
			ArrayList<String> fontNames,
			int firstIndex,
			int count,
			int gridHeight) {

		this.fontNames = fontNames;
		this.context = activity;
		this.firstIndex = firstIndex;
		this.count = count;
		// A null list counts as empty here.
		this.total = fontNames != null ? fontNames.size() : 0;
		this.gridHeight = gridHeight;

	}

	public int getCount() {
		// Example: total 10, firstIndex 8, count 6 gives 8+6 >= 10, so 10-8 = 2 cells; with
		// firstIndex 0 the full 6 are shown.
		return (firstIndex + count >= total) ? (total - firstIndex) : count;
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		// Ids are absolute indexes into the full font list, not positions within the page.
		return firstIndex + i;
	}

	@Override
	public View getView(final int position, View currentView, ViewGroup viewGroup) {
		// The full list size, unlike the per-page count field.
		final int size = fontNames.size();
		ViewHolder holder;
		// A new view gets a fresh holder; its tag is set at the end of this method so that a
		// recycled view yields the same holder.
		if (currentView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			currentView = inflater.inflate(R.layout.griditem, null);
			holder = new ViewHolder();

			holder.label = (TextView) currentView.findViewById(R.id.txtGridItem);
		} else {

			holder = (ViewHolder) currentView.getTag();
		}

		if (holder != null) {
			// Page position plus the page start gives the list index, which is then clamped to the
			// last valid index of the list.
			int j = firstIndex + position;
			if (j < 0) j = 0;
			if (j >= size) j = size - 1;
			Log.println(Log.ASSERT, "mArrayList.get(j)",fontNames.get(j));
			// The typeface is created from assets on every bind, including when a recycled view is
			// rebound to another font.
			holder.label.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontNames.get(j)));
			// The listener reads the label's typeface at click time, so it applies whichever font
			// the recycled cell currently shows.
			final ViewHolder finalHolder = holder;
			holder.label.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no active item there is nothing to restyle, so the user is prompted to
					// add text first.
					if (NameArtMakerActivity.activeItem == null) {
						Toast.makeText(context, "First Add Text..", Toast.LENGTH_SHORT).show();
					} else {
						NameArtMakerActivity.activeItem.setType(finalHolder.label.getTypeface());
					}
				}
			});

			RelativeLayout.LayoutParams	lp;

			lp= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					gridHeight/ context.getResources().getInteger(R.integer.num_rows));
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			int col = context.getResources().getInteger(R.integer.num_cols);

			int cell_id = (position>col) ?
					((position/context.getResources().getInteger(R.integer.num_rows) != 0) ? (position/context.getResources().getInteger(R.integer.num_rows))+position%context.getResources().getInteger(R.integer.num_rows) : (position/context.getResources().getInteger(R.integer.num_rows))) % (getCount())    :
					position % (getCount());


			if (position % col == 0) {
			} else if (position % col == 1) {
			} else if (position % col == 2) {
			} else if (cell_id > 1 && cell_id < col-2) {
			} else if (position % col == col - 2) {
			} else if (position % col == (col - 1)) {
			}

			int max = (getCount()-1) / context.getResources().getInteger(R.integer.num_cols);
			int parent = max * context.getResources().getInteger(R.integer.num_cols);

			if (max > 1) {
				parent = context.getResources().getInteger(R.integer.num_cols) * max;
			} else if ((max == 0 && getCount() <= context.getResources().getInteger(R.integer.num_cols)) || max > 1) {

			} else if (max <= 1 && getCount() > context.getResources().getInteger(R.integer.num_cols)) {
				parent = context.getResources().getInteger(R.integer.num_cols)*max;
			}
		}


		currentView.setTag(holder);
		return currentView;
	}

	@Override
	public void onClick(View v) {
		// Only logs the tag of a clicked view; font selection is handled by the listeners set in
		// getView.
		if (v != null && v.getTag() != null) {
			String position = String.valueOf(v.getTag());
			Log.e("", "Position item click ===> " + position);
		}

	}

	class ViewHolder {
		TextView label;
	}

}
