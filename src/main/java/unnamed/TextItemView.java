/*
 * Draws one piece of text at a position, scale and rotation read from the shared EditorSettings
 * singleton. While editing, it also draws a red rounded frame and delete, edit and resize handles
 * on the frame's corners. A touch down on a handle or on the text picks an action. Moves then
 * either drag the text or, from the resize handle, rotate and scale it. Up or cancel writes
 * position, rotation and scale back to EditorSettings. drawText recomputes the box that the
 * handles and touch tests use, so hit areas follow the last draw.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import elvevik.nameart.R;
import elvevik.nameart.activities.TextEditorActivity;

public class TextItemView extends View {
    /**
     * Pixels added on every side of the measured text box before it is scaled.
     */
    public final int padding;
    /**
     * Half the side of each square handle, chosen by the screen width tier; the handle rects are
     * built from it once in initResources.
     */
    public int handleRadius;
    private Context context;
    public int textSize;
    private Paint bgPaint;
    private boolean inEdit;
    private Bitmap deleteIcon;
    private Bitmap editIcon;
    private Bitmap resizeIcon;
    private boolean firstLayout;
    private boolean showHelpBox;
    private float lastTouchX;
    private float lastTouchY;
    public int posX;
    public int posY;
    private int textAlpha;
    /**
     * Touch mode: 2 after construction and after a saving up, 3 while the body moves, 4 while the
     * resize handle is held, 6 after the edit handle is pressed.
     */
    private int dragMode;
    private RectF deleteRect;
    private Rect deleteSrc;
    private RectF editRect;
    private Rect editSrc;
    /**
     * Padded and scaled box around the text, left unrotated; it serves as pivot for rotation, as
     * anchor for the handles and as the hit area of the body.
     */
    private RectF textBounds;
    private Paint borderPaint;
    private TextPaint textPaint;
    public float rotation;
    private RectF resizeRect;
    private Rect resizeSrc;
    public float scale;
    private Rect textRect;
    private Typeface typeface;
    private String text;
    /**
     * Offsets of the latest move, kept after it so the up branch can test them.
     */
    private float deltaX;
    private float deltaY;
    private OperationListener operationListener;
    /**
     * Set only when a touch down lands on the text body.
     */
    private long touchDownTime;

    public TextItemView(final Context context, final Typeface typeface) {
        super(context);
        this.padding = 5;
        this.handleRadius = 30;
        this.textSize = 120;
        this.bgPaint = new Paint();
        this.inEdit = true;
        this.firstLayout = true;
        this.showHelpBox = true;
        this.lastTouchX = 0.0f;
        this.lastTouchY = 0.0f;
        this.posX = EditorSettings.getInstance().getItemX();
        this.posY = EditorSettings.getInstance().getItemY();
        this.textAlpha = 255;
        this.dragMode = 2;
        this.deleteRect = new RectF();
        this.deleteSrc = new Rect();
        this.editRect = new RectF();
        this.editSrc = new Rect();
        this.textBounds = new RectF();
        this.borderPaint = new Paint();
        this.textPaint = new TextPaint();
        this.rotation = EditorSettings.getInstance().getItemRotation();
        this.resizeRect = new RectF();
        this.resizeSrc = new Rect();
        this.scale = EditorSettings.getInstance().getItemScale();
        this.textRect = new Rect();
        this.context = context;
        // Size tiers from getScreenWidth: 1000 or less gives text 100 and handles 25, 1400 or more
        // gives 180 and 70, anything between keeps 120 and 30.
        if (EditorSettings.getInstance().getScreenWidth() <= 1000) {
            this.textSize = 100;
            this.handleRadius = 25;
        }
        else if (EditorSettings.getInstance().getScreenWidth() >= 1400) {
            this.textSize = 180;
            this.handleRadius = 70;
        }
        // Must run after the size tiers, because initResources builds the handles from
        // handleRadius and the paint from textSize.
        this.loadSettings();
        this.initResources(context, typeface);
    }

    /**
     * Re-reads the shared item state without calling invalidate, so a redraw must be asked for
     * separately.
     */
    public void loadSettings() {
        this.posX = EditorSettings.getInstance().getItemX();
        this.posY = EditorSettings.getInstance().getItemY();
        this.rotation = EditorSettings.getInstance().getItemRotation();
        this.scale = EditorSettings.getInstance().getItemScale();
    }

    private void initResources(final Context context, final Typeface typeface) {
        this.bgPaint.setColor(Color.parseColor("#66ff0000"));
        this.deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_delete);
        this.editIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_edit);
        this.resizeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_resize);
        this.deleteSrc.set(0, 0, this.deleteIcon.getWidth(), this.deleteIcon.getHeight());
        this.editSrc.set(0, 0, this.editIcon.getWidth(), this.editIcon.getHeight());
        this.resizeSrc.set(0, 0, this.resizeIcon.getWidth(), this.resizeIcon.getHeight());
        // Each handle is a 2 × handleRadius square at the origin, for example 60 × 60 for radius
        // 30; drawHandles moves them on every frame.
        this.deleteRect = new RectF(0.0f, 0.0f, this.handleRadius * 2, this.handleRadius * 2);
        this.editRect = new RectF(0.0f, 0.0f, this.handleRadius * 2, this.handleRadius * 2);
        this.resizeRect = new RectF(0.0f, 0.0f, this.handleRadius * 2, this.handleRadius * 2);
        this.textPaint.setColor(Color.parseColor(EditorSettings.getInstance().getTextColor()));
        if (typeface != null) {
            this.typeface = typeface;
            this.textPaint.setTypeface(typeface);
        }
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setAntiAlias(true);
        // Once a shader is set, the paint draws the shader instead of the colour.
        this.textPaint.setShader(EditorSettings.getInstance().getShader());
        // Applied after setColor, because setColor replaces the paint's alpha with the colour's
        // own.
        this.textPaint.setAlpha(this.textAlpha);
        this.borderPaint.setColor(Color.RED);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStrokeWidth(2.0f);
    }

    public void setText(final String text) {
        // Null or empty text makes onDraw skip the text and the handles alike.
        this.text = text;
        this.invalidate();
    }

    public String getText() {
        return this.text;
    }

    public void setTextColor(final int color) {
        // The paint takes its alpha from this colour, while the textAlpha field keeps its old
        // value.
        this.textPaint.setColor(color);
        this.invalidate();
    }

    public Typeface getType() {
        return this.typeface;
    }

    public void setType(final Typeface type) {
        this.typeface = type;
        this.textPaint.setTypeface(type);
        this.invalidate();
    }

    public int getTextAlpha() {
        return this.textAlpha;
    }

    public void setTextAlpha(final int textAlpha) {
        this.textAlpha = textAlpha;
        this.textPaint.setAlpha(textAlpha);
        this.invalidate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // firstLayout is cleared only by a measure pass made while no item is being edited.
        if (this.firstLayout && !EditorSettings.getInstance().isEditingItem()) {
            this.firstLayout = false;
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // textBounds and the handle rects change only through this path, so they keep the
        // positions of the last non-empty draw.
        if (!TextUtils.isEmpty(this.text)) {
            this.drawHandles(canvas);
        }
    }

    private void drawHandles(final Canvas canvas) {
        this.drawSticker(canvas);
        // Half the handle width, for example 60 → 30, so each handle's centre lands on a corner:
        // delete at top-left, edit at bottom-left, resize at bottom-right.
        final int halfHandle = (int)this.deleteRect.width() >> 1;
        this.deleteRect.offsetTo(this.textBounds.left - halfHandle, this.textBounds.top - halfHandle);
        this.editRect.offsetTo(this.textBounds.left - halfHandle, this.textBounds.bottom - halfHandle);
        this.resizeRect.offsetTo(this.textBounds.right - halfHandle, this.textBounds.bottom - halfHandle);
        // Given the same pivot and angle that the frame is drawn with below.
        RectUtils.rotate(this.deleteRect, this.textBounds.centerX(), this.textBounds.centerY(), this.rotation);
        RectUtils.rotate(this.editRect, this.textBounds.centerX(), this.textBounds.centerY(), this.rotation);
        RectUtils.rotate(this.resizeRect, this.textBounds.centerX(), this.textBounds.centerY(), this.rotation);
        // The frame and icons appear only when both flags are true, but the handle rects are moved
        // either way and are still hit-tested.
        if (this.showHelpBox && this.inEdit) {
            canvas.save();
            canvas.rotate(this.rotation, this.textBounds.centerX(), this.textBounds.centerY());
            canvas.drawRoundRect(this.textBounds, 10.0f, 10.0f, this.borderPaint);
            // Restored before the icons are drawn, because their rects were already moved and must
            // not be rotated again.
            canvas.restore();
            canvas.drawBitmap(this.deleteIcon, this.deleteSrc, this.deleteRect, null);
            canvas.drawBitmap(this.editIcon, this.editSrc, this.editRect, null);
            canvas.drawBitmap(this.resizeIcon, this.resizeSrc, this.resizeRect, null);
        }
    }

    private void drawSticker(final Canvas canvas) {
        this.drawText(canvas, this.posX, this.posY, this.scale, this.rotation);
    }

    /**
     * x is the horizontal centre of the text and y its baseline. Besides drawing, this sets
     * textBounds as a side effect.
     */
    public void drawText(final Canvas canvas, final int x, final int y, final float scale, final float rotation) {
        if (!TextUtils.isEmpty(this.text)) {
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textRect);
            // getTextBounds measures from a baseline at the origin, so this centres the box
            // horizontally on x and keeps y as the baseline.
            this.textRect.offset(x - (this.textRect.width() >> 1), y);
            this.textBounds.set(this.textRect.left - this.padding, this.textRect.top - this.padding,
                    this.textRect.right + this.padding, this.textRect.bottom + this.padding);
            // The box is scaled first so that the canvas transforms below pivot on the scaled
            // centre.
            RectUtils.scale(this.textBounds, scale);
            canvas.save();
            canvas.scale(scale, scale, this.textBounds.centerX(), this.textBounds.centerY());
            canvas.rotate(rotation, this.textBounds.centerX(), this.textBounds.centerY());
            // The text is drawn at its unscaled spot, and the canvas scale and rotation place it.
            canvas.drawText(this.text, x, y, this.textPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // The superclass result is the default for events that no handle or body press marks as
        // handled.
        boolean handled = super.onTouchEvent(motionEvent);
        final int action = motionEvent.getAction();
        final float x = motionEvent.getX();
        final float y = motionEvent.getY();
        boolean result = true;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before the body, so a handle that overlaps the text box wins.
                if (this.deleteRect.contains(x, y)) {
                    this.showHelpBox = true;
                    // A delete leaves handled at the superclass value, so whether onSelect also
                    // fires depends on it.
                    if (this.operationListener != null) {
                        this.operationListener.onDelete();
                    }
                }
                else if (this.editRect.contains(x, y)) {
                    this.showHelpBox = true;
                    this.dragMode = 6;
                    // The text, typeface and shader are copied into EditorSettings before the
                    // editor opens, and then this view clears its own text.
                    if (this.getText() != null) {
                        EditorSettings.getInstance().setItemText(this.getText());
                    }
                    EditorSettings.getInstance().setTypeface(this.getType());
                    Log.d("tv", "gradients " + this.textPaint.getShader());
                    EditorSettings.getInstance().setShader(this.textPaint.getShader());
                    EditorSettings.getInstance().setEditingItem(true);
                    this.context.startActivity(new Intent(this.context, TextEditorActivity.class));
                    this.clearText();
                    this.invalidate();
                }
                else if (this.resizeRect.contains(x, y)) {
                    this.showHelpBox = true;
                    this.dragMode = 4;
                    // Starts from the handle centre, not the finger, so the first move delta is
                    // measured from the handle.
                    this.lastTouchX = this.resizeRect.centerX();
                    this.lastTouchY = this.resizeRect.centerY();
                    handled = true;
                }
                else if (this.textBounds.contains(x, y)) {
                    this.showHelpBox = true;
                    this.dragMode = 3;
                    this.lastTouchX = x;
                    this.lastTouchY = y;
                    this.touchDownTime = System.currentTimeMillis();
                    handled = true;
                }
                else {
                    // A down outside every area hides the frame until setShowHelpBox or another
                    // hit shows it again.
                    this.showHelpBox = false;
                    this.invalidate();
                }
                if (this.dragMode == 5) {
                    this.dragMode = 2;
                    result = handled;
                    this.clearText();
                    this.invalidate();
                    break;
                }
                // True for resize and body presses, otherwise the superclass result.
                result = handled;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Any mode other than 4 drags. For example, from last (100,100) a move to (110,95)
                // adds 10 to posX and −5 to posY, and the int cast drops fractions on every move.
                if (this.dragMode != 4) {
                    this.dragMode = 3;
                    this.deltaX = x - this.lastTouchX;
                    this.deltaY = y - this.lastTouchY;
                    this.posX = (int)(this.posX + this.deltaX);
                    this.posY = (int)(this.posY + this.deltaY);
                    this.invalidate();
                    this.lastTouchX = x;
                    this.lastTouchY = y;
                    break;
                }
                this.dragMode = 4;
                this.deltaX = x - this.lastTouchX;
                this.deltaY = y - this.lastTouchY;
                // The delta is measured from the previous point, which is updated afterwards, so
                // the rotation and scale add up step by step.
                this.rotateAndScale(this.deltaX, this.deltaY);
                this.invalidate();
                this.lastTouchX = x;
                this.lastTouchY = y;
                break;
            }
            // ACTION_UP and ACTION_CANCEL save state. Saving needs more than 10 ms since the last
            // body touch, or both deltas above 20.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // touchDownTime changes only on a body press, so for other gestures it still holds
                // an older time.
                if (System.currentTimeMillis() - this.touchDownTime > 10L || (this.deltaX > 20.0f && this.deltaY > 20.0f)) {
                    this.dragMode = 2;
                    EditorSettings.getInstance().setItemX(this.posX);
                    EditorSettings.getInstance().setItemY(this.posY);
                    EditorSettings.getInstance().setItemRotation(this.rotation);
                    EditorSettings.getInstance().setItemScale(this.scale);
                    Log.d("tv", "x = " + this.posX + " y = " + this.posY + " scale = " + this.scale + " rotation = " + this.rotation);
                    // Returning false here also skips onSelect.
                    result = false;
                    break;
                }
                // A quick up or cancel hides the frame and returns before onSelect.
                this.showHelpBox = false;
                this.invalidate();
                // Returns at once, so the code below is skipped for quick ups.
                return result;
            }
            default:
                result = handled;
                break;
        }
        // onSelect fires only for events reported as handled.
        if (result && this.operationListener != null) {
            this.operationListener.onSelect(this);
        }
        return result;
    }

    public void clearText() {
        this.setText(null);
    }

    // Scales by the change of the handle's distance from the centre and rotates by the change of its angle.
    public void rotateAndScale(final float dx, final float dy) {
        final float centerX = this.textBounds.centerX();
        final float centerY = this.textBounds.centerY();
        final float handleX = this.resizeRect.centerX();
        final float handleY = this.resizeRect.centerY();
        final float oldX = handleX - centerX;
        final float oldY = handleY - centerY;
        final float newX = handleX + dx - centerX;
        final float newY = handleY + dy - centerY;
        final float oldLength = (float)Math.sqrt(oldX * oldX + oldY * oldY);
        final float newLength = (float)Math.sqrt(newX * newX + newY * newY);
        // For example, a distance growing from 100 to 150 multiplies scale by 1.5.
        final float factor = newLength / oldLength;
        this.scale *= factor;
        // If the scaled width would drop below 70 pixels, the factor is undone and no rotation is
        // applied for this move.
        if (this.textBounds.width() * this.scale < 70.0f) {
            this.scale /= factor;
        }
        else {
            final double cos = (oldX * newX + oldY * newY) / (oldLength * newLength);
            // Rounding can push the cosine just past ±1, which would make acos return NaN; such a
            // step skips rotating.
            if (cos <= 1.0 && cos >= -1.0) {
                float direction;
                // The sign of the cross product gives the turn direction. With screen y pointing
                // down, positive means clockwise, the same as canvas.rotate.
                if (newY * oldX - newX * oldY > 0.0f) {
                    direction = 1.0f;
                }
                else {
                    direction = -1.0f;
                }
                this.rotation = direction * (float)Math.toDegrees(Math.acos(cos)) + this.rotation;
            }
        }
    }

    public void setShowHelpBox(final boolean showHelpBox) {
        this.showHelpBox = showHelpBox;
        this.invalidate();
    }

    public void setOperationListener(final OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Works together with showHelpBox: the frame and icons need both to be true.
     */
    public void setInEdit(final boolean inEdit) {
        this.inEdit = inEdit;
        this.invalidate();
    }

    /**
     * onDelete fires on a touch down on the delete handle, and onSelect after every event for
     * which onTouchEvent returns true.
     */
    public interface OperationListener
    {
        void onDelete();

        void onSelect(TextItemView tv);
    }
}
