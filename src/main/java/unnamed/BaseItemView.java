/*
 * Lays out the subclass's view with a border over it and two handle images at opposite corners.
 * The handles are sized to a quarter of the 120 dp starting frame. The frame and the resize handle
 * share lastX and lastY, which hold raw screen coordinates. Raw coordinates keep each delta steady
 * while the view moves or grows under the finger.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import elvevik.nameart.R;

/**
 * Movable frame around the view that getMainView gives. Unless its controls are hidden it shows
 * a border, a delete handle that removes it from its parent and a resize handle. Dragging the
 * frame moves it.
 */
public abstract class BaseItemView extends FrameLayout {
    private final View border;
    private final ImageView deleteHandle, resizeHandle;
    private final int minSize;
    private float lastX, lastY;

    public BaseItemView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 this gives 48 px handles, a 96 px minimum side and a 240 px starting frame.
        int handle = (int) (24 * density);
        minSize = handle * 2;
        setLayoutParams(new ViewGroup.LayoutParams((int) (120 * density), (int) (120 * density)));
        setClickable(true);

        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Insetting by half a handle puts each handle's centre on a corner of the main view's
        // edge.
        inner.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        // Runs inside the superclass constructor, before the subclass's field initialisers and
        // constructor body, so getMainView cannot rely on them.
        addView(getMainView(), inner);

        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * density), Color.RED);
        border = new View(context);
        border.setBackground(frame);
        // The copy keeps the same margins, and being added later, the border is drawn over the
        // main view.
        addView(border, new LayoutParams(inner));

        deleteHandle = new ImageView(context);
        deleteHandle.setImageResource(R.drawable.icon_delete);
        addView(deleteHandle, new LayoutParams(handle, handle, Gravity.TOP | Gravity.START));
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(BaseItemView.this);
            }
        });

        resizeHandle = new ImageView(context);
        resizeHandle.setImageResource(R.drawable.icon_resize);
        addView(resizeHandle, new LayoutParams(handle, handle, Gravity.BOTTOM | Gravity.END));
        resizeHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    // A 30 px rightward drag adds 30 to the width, never going below minSize.
                    lp.width = Math.max(minSize, lp.width + (int) (event.getRawX() - lastX));
                    lp.height = Math.max(minSize, lp.height + (int) (event.getRawY() - lastY));
                    setLayoutParams(lp);
                }
                // Recording on every action makes the first move's delta start at the touch-down
                // point.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consumes the events, so the frame's own onTouchEvent does not also move it.
                return true;
            }
        });
    }

    /**
     * The view shown inside the frame. Called once, from the constructor.
     */
    public abstract View getMainView();

    public void setControlItemsHidden(boolean hidden) {
        // GONE also takes the handles out of touch handling while hidden.
        int visibility = hidden ? View.GONE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        resizeHandle.setVisibility(visibility);
    }

    /**
     * Moves the frame with the finger. A touch that does not move stays a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // The frame is clickable, so the superclass still reports clicks and consumes the gesture.
        return super.onTouchEvent(event);
    }
}
