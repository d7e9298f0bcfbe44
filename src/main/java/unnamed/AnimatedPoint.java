/*
 * Draws one brush stamp at a fixed canvas point, choosing one of four brush bitmaps by the counter
 * held in DrawView.touchIndex. Each drawFrame call draws the bitmap for the current counter value
 * and advances it through 0, 1, 2, 3 and back to 0, so consecutive points cycle through the four
 * brushes.
 */
package unnamed;

import android.graphics.Canvas;

import elvevik.nameart.activities.NameArtMakerActivity;

public class AnimatedPoint {
    public final float x, y;

    public AnimatedPoint(float x, float y) {
        this.x = x; this.y = y;
    }

    public void drawFrame(Canvas canvas) {
        if(DrawView.touchIndex == 0) {
            DrawView.touchIndex = 1;
            canvas.drawBitmap(NameArtMakerActivity.brushBitmapOne, x, y, null);
            delay(10);
        } else if(DrawView.touchIndex == 1) {
            DrawView.touchIndex = 2;
            delay(10);
            canvas.drawBitmap(NameArtMakerActivity.brushBitmapTwo, x, y, null);
        } else if(DrawView.touchIndex == 2) {
            DrawView.touchIndex = 3;
            delay(10);
            canvas.drawBitmap(NameArtMakerActivity.brushBitmapThree, x, y, null);
        } else if(DrawView.touchIndex == 3) {
            DrawView.touchIndex = 0;
            delay(10);
            canvas.drawBitmap(NameArtMakerActivity.brushBitmapFour, x, y, null);
        } else {
            // Reached only when touchIndex holds a value outside 0 to 3; nothing is drawn in that
            // case.
            System.gc();
        }

    }

    /**
     * Starts a new thread that sleeps for the given number of milliseconds; the call itself
     * returns right away.
     */
    public void delay(final int delay){
        new Thread(new Runnable(){
            public void run(){
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        // Each coordinate is followed by a comma and space, so (3, 4) gives "3.0, 4.0, ".
        return x + ", " + y + ", ";
    }
}
