package elvevik.nameart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import elvevik.nameart.activities.NameArtMakerActivity;
import unnamed.EditorSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the maker as the launcher does and drives it as a user would: taps on the words shown,
 * touches, dialogs. Shared state of the process is reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /** The colours of the placeholder handle art. */
    protected static final int DELETE_HANDLE = Color.rgb(220, 30, 30);
    protected static final int EDIT_HANDLE = Color.rgb(30, 90, 220);
    protected static final int RESIZE_HANDLE = Color.rgb(30, 160, 60);

    protected ActivityController<NameArtMakerActivity> makerController;
    protected NameArtMakerActivity maker;

    @Before
    public void resetSharedState() throws Exception {
        clearStatic(EditorSettings.class, "instance");
        clearStatic(Picasso.class, "singleton");
        NameArtMakerActivity.activeItem = null;
        NameArtMakerActivity.stickerIds.clear();
        NameArtMakerActivity.brushView = null;
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected NameArtMakerActivity startMaker() {
        makerController = Robolectric.buildActivity(NameArtMakerActivity.class).setup().visible();
        maker = makerController.get();
        idle();
        return maker;
    }

    /**
     * Brings the maker back to the front, as when a screen that it started closes.
     */
    protected void returnToMaker() {
        makerController.pause().stop().restart().start().resume();
        idle();
    }

    /**
     * Adds a text item: taps Text, then hands the text over as the text editor does, through
     * EditorSettings.
     */
    protected void addText(String text) {
        tap(maker, "Text");
        shadowOf(maker).getNextStartedActivity();
        EditorSettings.getInstance().setItemText(text);
        returnToMaker();
    }

    /**
     * Starts the screen that the activity asked for last, and checks that it is the given one.
     */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return next;
    }

    /**
     * Runs what the main looper has due, a frame's time ahead, so new views are laid out.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Lets image loads and animations finish.
     */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * Taps the view that shows the given word.
     */
    protected static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A word inside a clickable tab taps the tab.
            return view.isClickable() || !(view.getParent() instanceof View) ? view : (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /**
     * Puts a finger down at the first point, moves it through the others and lifts it at the last.
     */
    protected static void drag(View view, float... points) {
        touch(view, MotionEvent.ACTION_DOWN, points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
        }
        try {
            Thread.sleep(20); // as a finger takes; a text item keeps a drag that lasts over 10 ms
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        touch(view, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
    }

    /**
     * The grid of the pager's page whose first cell is the list's item at firstIndex.
     */
    protected static GridView page(ViewPager pager, int firstIndex) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            if (grid.getAdapter().getItemId(0) == firstIndex) return grid;
        }
        throw new AssertionError("no page from " + firstIndex);
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void press(int button) {
        latestDialog().getButton(button).performClick();
        idle();
    }

    /**
     * Touches pure red on the open colour wheel (angle 0, outer ring) and presses OK.
     */
    protected static void pickRed() {
        View wheel = ((ViewGroup) latestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        float radius = Math.min(wheel.getWidth(), wheel.getHeight()) / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f + radius * 0.95f, wheel.getHeight() / 2f);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    protected static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    protected static int countPixels(Bitmap bitmap, int color) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            if (pixel == color) count++;
        }
        return count;
    }

    protected static int countPixels(View view, int color) {
        return countPixels(render(view), color);
    }

    /**
     * The middle of the box around the pixels of the given colour that the view draws.
     */
    protected static float[] centreOf(View view, int color) {
        Bitmap bitmap = render(view);
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = -1, bottom = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        assertNotEquals("nothing drawn in that colour", -1, right);
        return new float[]{(left + right) / 2f, (top + bottom) / 2f};
    }
}
