/*
 * Strokes build up in drawPath while the finger is down and are drawn onto canvasBitmap through
 * drawCanvas on lift, then the path is reset. onDraw paints the bitmap and then the live path over
 * it. drawCanvas exists only after the first onSizeChanged, so touches and refresh need the view
 * to have been laid out. Colour, brush size and erase mode all go to the one drawPaint, so they
 * apply to every stroke drawn afterwards.
 */
package elvevik.nameart.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import elvevik.nameart.R;

/**
 * Finger painting surface. Strokes follow the finger in the current colour and brush size and are
 * kept on the view's own bitmap; in erase mode a stroke clears what it crosses.
 */
public class DrawingView extends View {
    private final Path drawPath = new Path();
    private final Paint drawPaint = new Paint();
    private final Paint canvasPaint = new Paint(Paint.DITHER_FLAG);
    private Canvas drawCanvas;
    private Bitmap canvasBitmap;
    /**
     * Only stored and returned; it never sets the stroke width itself.
     */
    private float lastBrushSize;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint.setColor(Color.BLACK);
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        lastBrushSize = getResources().getInteger(R.integer.medium_size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change starts a new blank bitmap, so strokes committed before it are not kept.
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
        canvas.drawPath(drawPath, drawPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(x, y);
                // Commits the finished stroke to the bitmap and resets the path, so onDraw stops
                // drawing it live.
                drawCanvas.drawPath(drawPath, drawPaint);
                drawPath.reset();
                break;
            default:
                // Other actions are not consumed and trigger no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Takes a colour string such as "#FF0000".
     */
    public void setColor(String newColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        drawPaint.setColor(Color.parseColor(newColor));
        invalidate();
    }

    /**
     * The size is in dp.
     */
    public void setBrushSize(float newSize) {
        // Converts dp to pixels, e.g. 10 dp at density 2 gives a 20 px stroke.
        drawPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newSize,
                getResources().getDisplayMetrics()));
    }

    public void setLastBrushSize(float lastSize) {
        lastBrushSize = lastSize;
    }

    public float getLastBrushSize() {
        return lastBrushSize;
    }

    public void setErase(boolean isErase) {
        // Passing false removes the CLEAR mode, so painting resumes with the current colour.
        drawPaint.setXfermode(isErase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    /**
     * Clears every stroke.
     */
    public void refresh() {
        // CLEAR wipes the bitmap to transparent pixels.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }
}
