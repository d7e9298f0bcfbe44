package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Builds a dialog whose view is a colour wheel: the hue follows the angle and the saturation the
 * ring, with density rings. A touch selects the colour under the finger; OK hands the selected
 * colour, the initial one until a touch, to the listener.
 */
public class ColorPickerBuilder {
    /**
     * Each ring is split into sectors of this many degrees, each of one hue.
     */
    private static final int SECTOR = 10;

    private final AlertDialog.Builder builder;
    private final WheelView wheel;

    private ColorPickerBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        wheel = new WheelView(context);
        builder.setView(wheel);
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerBuilder initialColor(int color) {
        wheel.selectedColor = color;
        return this;
    }

    public ColorPickerBuilder wheelType(ColorPickerStyle.WheelType wheelType) {
        return this;
    }

    public ColorPickerBuilder density(int density) {
        wheel.density = density;
        return this;
    }

    public ColorPickerBuilder setPositiveButton(String text, final ColorSelectListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorSelected(dialog, wheel.selectedColor, new Integer[]{wheel.selectedColor});
            }
        });
        return this;
    }

    public ColorPickerBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        return builder.create();
    }

    static class WheelView extends View {
        int density = 8;
        int selectedColor;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        WheelView(Context context) {
            super(context);
            setMinimumHeight((int) (240 * context.getResources().getDisplayMetrics().density));
        }

        private float radius() {
            return Math.min(getWidth(), getHeight()) / 2f;
        }

        private int colorOf(int sector, int ring) {
            return Color.HSVToColor(new float[]{sector * SECTOR, (ring + 1f) / density, 1f});
        }

        /**
         * The colour of the ring sector at (x, y), or null outside the wheel.
         */
        Integer colorAt(float x, float y) {
            float dx = x - getWidth() / 2f;
            float dy = y - getHeight() / 2f;
            double distance = Math.hypot(dx, dy);
            if (distance > radius()) {
                return null;
            }
            int ring = Math.min(density - 1, (int) (distance / radius() * density));
            double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
            return colorOf((int) (angle / SECTOR), ring);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // Outer rings first, so each inner ring is drawn over the middle of the one around it.
            for (int ring = density - 1; ring >= 0; ring--) {
                float r = radius() * (ring + 1) / density;
                oval.set(cx - r, cy - r, cx + r, cy + r);
                for (int sector = 0; sector < 360 / SECTOR; sector++) {
                    paint.setColor(colorOf(sector, ring));
                    canvas.drawArc(oval, sector * SECTOR, SECTOR, true, paint);
                }
            }
            paint.setColor(selectedColor);
            canvas.drawCircle(cx, cy, radius() / density / 2, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Integer color = colorAt(event.getX(), event.getY());
            if (color != null) {
                selectedColor = color;
                invalidate();
            }
            return true;
        }
    }
}
