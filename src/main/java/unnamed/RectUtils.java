package unnamed;

import android.graphics.RectF;

public class RectUtils {
	/**
	 * Scale rectangle
	 * @param rect
	 * 		rectangle to scale
	 * @param scale
	 * 		scale
	 */
	public static void scale(RectF rect, float scale) {
		// The rect grows or shrinks equally on every side around its center. Example: width 100,
		// scale 1.5 moves left by -25 and right by +25, giving width 150.
		final float width = rect.width();
		final float height = rect.height();
		final float left = (width * scale) - width;
		final float top = (height * scale) - height;
		final float right = (width * scale) - width;
		final float bottom = (height * scale) - height;
		rect.left -= left / 2f;
		rect.top -= top / 2f;
		rect.right += right / 2f;
		rect.bottom += bottom / 2f;
	}

	/**
	 * Rotate rectangle
	 * @param rect
	 * 		rectangle to rotate
	 * @param pX
	 * 		pivot x
	 * @param pY
	 * 		pivot y
	 * @param degrees
	 * 		rotation angle
	 */
	public static void rotate(RectF rect, float pX, float pY, float degrees) {
		final float centerX = rect.centerX();
		final float centerY = rect.centerY();
		final float sin = (float) Math.sin(Math.toRadians(degrees));
		final float cos = (float) Math.cos(Math.toRadians(degrees));
		// Rotates the rect's center about the pivot; the rect only moves, keeping its size and
		// axis alignment. Example: center (10, 0), pivot (0, 0), 90 degrees gives about (0, 10).
		final float rotatedX = (centerX - pX) * cos + pX - (centerY - pY) * sin;
		final float rotatedY = (centerX - pX) * sin + (cos * (centerY - pY) + pY);
		rect.offset(rotatedX - centerX, rotatedY - centerY);
	}
}
