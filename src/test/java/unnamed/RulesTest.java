package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import elvevik.nameart.AppTestBase;
import elvevik.nameart.activities.NameArtMakerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the jobs: the text item's resize gesture, the brush's point rule and the pagers'
 * page arithmetic.
 */
public class RulesTest extends AppTestBase {

    /**
     * The resize handle's move, seen from the item's centre, scales by the change of distance and
     * rotates by the change of angle; a step that would make the text narrower than 70 px is undone.
     */
    @Test
    public void resizeHandleScalesRotatesAndKeepsAMinimumSize() {
        startMaker();
        addText("Hi");
        TextItemView item = NameArtMakerActivity.activeItem;
        float[] centre = centreOf(item, Color.RED); // the frame around the text
        float[] handle = centreOf(item, RESIZE_HANDLE);
        float dx = handle[0] - centre[0], dy = handle[1] - centre[1];

        item.rotateAndScale(-dx * 0.99f, -dy * 0.99f); // nearly onto the centre: undone
        assertEquals(1, item.scale, 0.001);
        assertEquals(0, item.rotation, 0.001);

        item.rotateAndScale(dx, dy); // twice as far, same direction
        assertEquals(2, item.scale, 0.05);
        assertEquals(0, item.rotation, 0.5);

        centre = centreOf(item, Color.RED);
        handle = centreOf(item, RESIZE_HANDLE);
        dx = handle[0] - centre[0];
        dy = handle[1] - centre[1];
        item.rotateAndScale(-dy, dx); // a step square to the handle's line: 45 degrees clockwise
        assertEquals(2 * Math.sqrt(2), item.scale, 0.1);
        assertEquals(45, item.rotation, 1);
    }

    @Test
    public void touchOutsideTheTextIsLeftToTheCanvasAndHidesTheFrame() {
        startMaker();
        addText("Anna");
        TextItemView item = NameArtMakerActivity.activeItem;
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3, item.getHeight() - 3, 0);
        assertFalse(item.dispatchTouchEvent(down));
        assertEquals(0, countPixels(item, Color.RED));
    }

    /**
     * A brush point is kept when x or y differs from the last one; a tap without a move stamps
     * once, and lifting after a drag adds nothing.
     */
    @Test
    public void brushKeepsPointsThatMoveOnEitherAxis() {
        startMaker();
        DrawView view = new DrawView(maker);
        float[][] gesture = {{10, 10}, {20, 20}, {30, 20}, {40, 35}, {40, 35}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            touch(view, actions[i], gesture[i][0], gesture[i][1]);
        }
        assertEquals(3, view.points.size());
        assertEquals(30, view.points.get(1).getX(), 0);
        assertEquals(40, view.points.get(2).getX(), 0);

        touch(view, MotionEvent.ACTION_DOWN, 80, 90);
        touch(view, MotionEvent.ACTION_UP, 80, 90);
        assertEquals(4, view.points.size());
    }

    private static Bundle page(android.support.v4.app.FragmentStatePagerAdapter adapter, int position) {
        return adapter.getItem(position).getArguments();
    }

    private static <T> ArrayList<T> items(int count, T item) {
        return new ArrayList<>(Collections.nCopies(count, item));
    }

    /**
     * Pages round up; only a last page that is not full is shorter; the grids count the window.
     */
    @Test
    public void pagersSplitListsIntoPagesAndGridsShowTheirWindow() {
        startMaker();
        FragmentManager fm = maker.getSupportFragmentManager();
        TopicPagerAdapter fonts = new TopicPagerAdapter(fm, items(25, "a.ttf"), maker.getResources());
        assertEquals(3, fonts.getCount());
        assertEquals(24, page(fonts, 2).getInt("firstImage"));
        assertEquals(1, page(fonts, 2).getInt("imageCount"));
        TopicPagerAdapter full = new TopicPagerAdapter(fm, items(24, "a.ttf"), maker.getResources());
        assertEquals(2, full.getCount());
        assertEquals(12, page(full, 1).getInt("imageCount"));
        assertEquals(0, new TopicPagerAdapter(fm, new ArrayList<String>(), maker.getResources()).getCount());
        assertEquals(1, new MatrixPagerAdapter(fm, null, maker.getResources()).getCount());
        assertEquals(1, page(new MatrixPagerAdapter(fm, null, maker.getResources()), 0).getInt("imageCount"));
        assertEquals(1, page(new TopicPagerAdapter(fm, null, maker.getResources()), 0).getInt("imageCount"));

        StickerPagerAdapter stickers = new StickerPagerAdapter(fm, items(33, 1), maker.getResources());
        assertEquals(6, stickers.getCount());
        assertEquals(30, page(stickers, 5).getInt("firstImage"));
        assertEquals(3, page(stickers, 5).getInt("imageCount"));
        assertTrue(stickers.getItem(0) instanceof StickerPagerAdapter.PageFragment);
        MatrixPagerAdapter brushes = new MatrixPagerAdapter(fm, items(11, 1), maker.getResources());
        assertEquals(2, page(brushes, 1).getInt("imageCount"));
        assertTrue(brushes.getItem(0) instanceof MatrixPageFragment);

        assertEquals(6, new StickerPickerAdapter(maker, items(33, 1), 24, 6, 100).getCount());
        assertEquals(3, new StickerPickerAdapter(maker, items(33, 1), 30, 6, 100).getCount());
        assertEquals(1, new FontGridAdapter(maker, items(25, "a.ttf"), 24, 12, 100).getCount());
        assertEquals(27, new FontGridAdapter(maker, items(25, "a.ttf"), 24, 12, 100).getItemId(3));
    }
}
