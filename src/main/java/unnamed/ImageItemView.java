/*
 * Item view whose main content is a stretched ImageView, with an owner id string attached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ImageItemView extends BaseItemView {

	private ImageView imageView;
	private String ownerId;

	public ImageItemView(Context context) {
		super(context);
	}

	public void setOwnerId(String id) {
		ownerId = id;
	}

	public String getOwnerId() {
		return ownerId;
	}

	@Override
	public View getMainView() {
		// Created on first call and reused, so repeated calls return the same view.
		if (imageView == null) {
			imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		return imageView;
	}

	/**
	 * The image setters use imageView directly, so getMainView must have created it first.
	 */
	public void setImageBitmap(Bitmap b)
	{
		imageView.setImageBitmap(b);
	}

	public void setImageResource(int b)
	{
		imageView.setImageResource(b);
	}

	public void setImageDrawable(Drawable b)
	{
		imageView.setImageDrawable(b);
	}

	public Bitmap getImageBitmap()
	{
		// Works only when the current drawable is a BitmapDrawable; any other drawable type makes
		// the cast throw.
		Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

		return bitmap;
	}

}
