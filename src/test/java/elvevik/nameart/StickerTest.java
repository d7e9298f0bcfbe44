/*
 * Robolectric tests of stickers and the magic brush on the maker screen. Sticker tabs fill the
 * shared viewPagger1 pager with a StickerPagerAdapter and put one dot per page in llDots1. List
 * entries fill the list_stickers grid instead. A tap on either appends an ImageItemView to the
 * container. Other tests cover the handles shown on tap, dragging, resizing and deleting. The
 * brush tests read NameArtMakerActivity's static fields brushStyle, brushView, brushBitmapOne and
 * magicImage directly. Whether a sticker's controls are drawn is judged by counting pixels in the
 * delete handle's colour.
 */
package elvevik.nameart;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;

import elvevik.nameart.activities.NameArtMakerActivity;
import unnamed.ImageItemView;
import unnamed.MatrixPagerAdapter;
import unnamed.StickerPagerAdapter;
import unnamed.TopicPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StickerTest extends AppTestBase {

    /**
     * Looked up on every call, so it only works after startMaker has created the activity.
     */
    private ViewGroup container() {
        return maker.findViewById(R.id.container);
    }

    /**
     * New stickers are appended, so the last child is the newest; the instanceof check fails the
     * test if something else was added last.
     */
    private ImageItemView lastSticker() {
        View last = container().getChildAt(container().getChildCount() - 1);
        assertTrue(last instanceof ImageItemView);
        return (ImageItemView) last;
    }

    @Test
    public void eachStickerTabPagesItsSetAndATapAddsASticker() throws Exception {
        startMaker();
        String[] tabs = {"Stickers", "Frames", "Feathers", "Strokes", "Smileys", "Couples"};
        // Pages round up: 40 stickers at 6 a page make 6 full pages plus one of 4, so 7, and 15
        // make 2 full plus one of 3.
        int[] pages = {6, 3, 7, 7, 6, 6}; // sets of 33, 15, 40, 40, 31 and 31 at 6 a page
        ViewPager pager = maker.findViewById(R.id.viewPagger1);
        LinearLayout dots = maker.findViewById(R.id.llDots1);
        for (int i = 0; i < tabs.length; i++) {
            tap(maker, tabs[i]);
            assertEquals(View.VISIBLE, maker.findViewById(R.id.rl_features).getVisibility());
            assertTrue(pager.getAdapter() instanceof StickerPagerAdapter);
            // The tab name is the failure message, so a wrong count names its tab.
            assertEquals(tabs[i], pages[i], pager.getAdapter().getCount());
            assertEquals(pages[i], dots.getChildCount());
            // Runs before page 0's grid is read, because the loop clicks that grid's children
            // next.
            settle();
            int children = container().getChildCount();
            // Child 1 of the first page's grid is the set's second sticker.
            click(page(pager, 0).getChildAt(1));
            assertEquals(children + 1, container().getChildCount());
            // The new sticker's main view must hold a decoded bitmap, not an empty drawable.
            assertTrue(((BitmapDrawable) ((android.widget.ImageView) lastSticker().getMainView()).getDrawable()).getBitmap() != null);
        }
        // earlier is the Couples sticker from the last loop round; another one is added so that
        // earlier is no longer the last child.
        ImageItemView earlier = lastSticker();
        click(page(pager, 0).getChildAt(2));
        click(earlier); // the tapped sticker shows its handles, not the latest one
        assertTrue(countPixels(earlier, DELETE_HANDLE) > 0);
        assertEquals(0, countPixels(lastSticker(), DELETE_HANDLE));
        // Moving to page 2 must move the selection from dot 0 to dot 2.
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isSelected());
        assertTrue(!dots.getChildAt(0).isSelected());
    }

    @Test
    public void stickerListsShowTheirSetAndATapAddsASticker() {
        startMaker();
        String[] lists = {"Frame list", "Feather list", "Stroke list", "Smiley list", "Couple list"};
        int[] sizes = {15, 40, 40, 31, 31};
        GridView grid = maker.findViewById(R.id.list_stickers);
        for (int i = 0; i < lists.length; i++) {
            tap(maker, lists[i]);
            assertEquals(View.VISIBLE, maker.findViewById(R.id.stickers_thump).getVisibility());
            assertEquals(lists[i], sizes[i], grid.getAdapter().getCount());
            int children = container().getChildCount();
            // The grid reports position 3 with id 3; no item view is needed for the click.
            grid.performItemClick(null, 3, 3);
            assertEquals(children + 1, container().getChildCount());
            // Each added sticker's view id must also be the last entry of the static stickerIds
            // list.
            assertEquals(lastSticker().getId(), (int) NameArtMakerActivity.stickerIds.get(NameArtMakerActivity.stickerIds.size() - 1));
        }
        tap(maker, "All stickers");
        ViewPager stickers = maker.findViewById(R.id.viewPagger1);
        assertEquals(View.VISIBLE, maker.findViewById(R.id.rl_features).getVisibility());
        assertEquals(6, stickers.getAdapter().getCount()); // the general set of 33
        assertEquals(6, ((LinearLayout) maker.findViewById(R.id.llDots1)).getChildCount());
        // The general sticker set also hides the bottom bar, as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, maker.findViewById(R.id.bottomBar).getVisibility());
        tap(maker, "Frames"); // later panels still fill the sticker pager
        assertEquals(3, stickers.getAdapter().getCount());
        // The other pager, viewPagger, keeps its TopicPagerAdapter while stickers use viewPagger1.
        assertTrue(((ViewPager) maker.findViewById(R.id.viewPagger)).getAdapter() instanceof TopicPagerAdapter);
    }

    @Test
    public void stickerShowsControlsOnTapAndMovesResizesAndDeletes() {
        startMaker();
        tap(maker, "Frame list");
        ((GridView) maker.findViewById(R.id.list_stickers)).performItemClick(null, 0, 0);
        idle();
        ImageItemView sticker = lastSticker();
        ((GridView) maker.findViewById(R.id.list_stickers)).performItemClick(null, 1, 1);
        idle();
        assertEquals(0, countPixels(sticker, DELETE_HANDLE)); // hidden once added
        click(sticker);
        assertTrue(countPixels(sticker, DELETE_HANDLE) > 0);
        assertEquals(0, countPixels(lastSticker(), DELETE_HANDLE)); // only the tapped one

        float x = sticker.getX();
        // A drag from (60, 60) to (100, 80) must move x by 100 - 60 = 40, within half a pixel.
        drag(sticker, 60, 60, 100, 80);
        assertEquals(x + 40, sticker.getX(), 0.5f);

        int width = sticker.getWidth();
        // Child 3 acts as the resize handle; dragging it from 10 to 40 must widen the sticker by
        // 30.
        View resize = sticker.getChildAt(3);
        drag(resize, 10, 10, 40, 40);
        assertEquals(width + 30, sticker.getWidth());

        // Touching the photo hides the controls again.
        touch(maker.findViewById(R.id.image), android.view.MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(0, countPixels(sticker, DELETE_HANDLE));
        click(sticker);
        // The sticker is tapped first so its controls show; child 2 then deletes it, detaching it
        // from its parent.
        click(sticker.getChildAt(2));
        assertNull(sticker.getParent());
    }

    @Test
    public void magicBrushStampsKeepsStrokesAndBrushZeroClears() throws Exception {
        startMaker();
        tap(maker, "Magic");
        ViewPager pager = maker.findViewById(R.id.viewPagger1);
        assertTrue(pager.getAdapter() instanceof MatrixPagerAdapter);
        assertEquals(2, pager.getAdapter().getCount()); // eleven icons at 9 a page
        assertEquals(2, ((LinearLayout) maker.findViewById(R.id.llDots1)).getChildCount());
        settle();
        GridView page = page(pager, 0);
        // The first page is full, holding 9 of the 11 brushes.
        assertEquals(9, page.getAdapter().getCount());
        click(page.getChildAt(1));
        // Position 1 on the first page selects brush style 1.
        assertEquals(1, NameArtMakerActivity.brushStyle);
        RelativeLayout area = maker.findViewById(R.id.lvl);
        View brush = NameArtMakerActivity.brushView;
        // Choosing a brush puts its drawing view into the lvl area.
        assertEquals(area, brush.getParent());
        float[] stroke = new float[60];
        // Sixty values rising by 3 from 20 to 197; the render check counts them as thirty stamps.
        for (int i = 0; i < stroke.length; i++) stroke[i] = 20 + i * 3;
        drag(brush, stroke);
        Bitmap first = NameArtMakerActivity.brushBitmapOne;
        // The stamp colour is sampled from the centre of brushBitmapOne and must then appear in
        // the area.
        int stamp = first.getPixel(first.getWidth() / 2, first.getHeight() / 2);
        assertTrue(countPixels(area, stamp) > 0);
        long start = System.nanoTime();
        render(brush); // thirty stamps drawn without waiting on the UI thread
        // 150_000_000 ns is a 150 ms budget for rendering the brush view.
        assertTrue(System.nanoTime() - start < 150_000_000L);

        // Picking another brush replaces brushView, yet magicImage's bitmap must keep the earlier
        // stamps.
        click(page.getChildAt(2));
        assertNotEquals(brush, NameArtMakerActivity.brushView);
        Bitmap kept = ((BitmapDrawable) NameArtMakerActivity.magicImage.getDrawable()).getBitmap();
        assertTrue(countPixels(kept, stamp) > 0);

        // Position 0 clears: magicImage's bitmap becomes null and the brush view leaves the area
        // (index -1).
        click(page.getChildAt(0));
        assertNull(((BitmapDrawable) NameArtMakerActivity.magicImage.getDrawable()).getBitmap());
        assertEquals(-1, area.indexOfChild(NameArtMakerActivity.brushView));

        // The Brushes tab shows both the magic header and the brush grid.
        tap(maker, "Brushes");
        assertEquals(View.VISIBLE, maker.findViewById(R.id.ll_magic_h).getVisibility());
        assertEquals(View.VISIBLE, maker.findViewById(R.id.grid_magic).getVisibility());
    }

    @Test
    public void lastBrushPageSelectsBrushesByTheirIndexInTheWholeList() throws Exception {
        startMaker();
        tap(maker, "Magic");
        ViewPager pager = maker.findViewById(R.id.viewPagger1);
        pager.setCurrentItem(1);
        settle();
        GridView page = page(pager, 9);
        // The second page holds 11 - 9 = 2 brushes.
        assertEquals(2, page.getAdapter().getCount());
        click(page.getChildAt(1));
        // Position 1 on the second page is brush 9 + 1 = 10 of the whole list, not style 1.
        assertEquals(10, NameArtMakerActivity.brushStyle);
    }
}
