/*
 * Tests the name-art maker screen as a user sees it. This covers the empty square canvas at start,
 * adding text through the text editor, and moving, resizing, re-editing and deleting a text item
 * by its drawn handles. It also covers the font pager, the colour wheel, erasing, and how Back
 * closes layers before asking to leave. Handles are found by rendering the item and locating the
 * placeholder colours, so touches land wherever the item drew them. The active text item is read
 * from NameArtMakerActivity.activeItem, which AppTestBase clears before each test.
 */
package elvevik.nameart;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import elvevik.nameart.activities.NameArtMakerActivity;
import elvevik.nameart.activities.TextEditorActivity;
import unnamed.EditorSettings;
import unnamed.TextItemView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MakerTest extends AppTestBase {

    @Test
    public void startShowsSquareWhiteCanvasBarsAndFontPagerDots() {
        startMaker();
        View container = maker.findViewById(R.id.container);
        int screenWidth = maker.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, container.getWidth());
        assertEquals(screenWidth, container.getHeight());
        assertEquals(Color.WHITE, ((ColorDrawable) container.getBackground()).getColor());
        assertEquals(View.VISIBLE, maker.findViewById(R.id.bottomBar).getVisibility());
        // 13 fonts at 12 a page: two pages, two dots, the first selected.
        ViewPager pager = maker.findViewById(R.id.viewPagger);
        assertEquals(2, pager.getAdapter().getCount());
        LinearLayout dots = maker.findViewById(R.id.llDots);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
    }

    @Test
    public void addTextGoesThroughTheEditorOntoTheCanvas() {
        startMaker();
        tap(maker, "Text");
        TextEditorActivity editor = startNext(maker, TextEditorActivity.class);
        // Add with an empty input only toasts a warning and keeps the editor open.
        tap(editor, "Add");
        assertEquals("you should add text first", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        ((EditText) editor.findViewById(R.id.et_input)).setText(" Anna ");
        tap(editor, "Add");
        assertTrue(editor.isFinishing());
        returnToMaker();

        TextItemView item = NameArtMakerActivity.activeItem;
        // The input " Anna " comes back trimmed to "Anna", and the new item sits in the canvas
        // container as the active item.
        assertEquals("Anna", item.getText());
        assertSame(maker.findViewById(R.id.container), item.getParent());
        assertTrue(countPixels(item, Color.RED) > 0); // the frame of an item in edit mode
    }

    @Test
    public void textItemMovesScalesReopensTheEditorAndDeletes() {
        startMaker();
        addText("Anna");
        TextItemView item = NameArtMakerActivity.activeItem;
        render(item);
        int x = item.posX;
        // The drag starts 20 above posY and ends 10 above, 30 to the right; only the horizontal
        // move is checked, so posX must end at x + 30.
        drag(item, x, item.posY - 20, x + 30, item.posY - 10);
        assertEquals(x + 30, item.posX);

        // The resize handle is located by its colour in a fresh render; dragging it 60 right and
        // 40 down must raise scale above 1.
        float[] resize = centreOf(item, RESIZE_HANDLE);
        drag(item, resize[0], resize[1], resize[0] + 60, resize[1] + 40);
        assertTrue(item.scale > 1);

        float[] edit = centreOf(item, EDIT_HANDLE);
        // A touch down on the edit handle is enough: it copies the item's text into EditorSettings
        // and starts the editor, which opens showing that text.
        touch(item, MotionEvent.ACTION_DOWN, edit[0], edit[1]);
        assertEquals("Anna", EditorSettings.getInstance().getItemText());
        TextEditorActivity editor = startNext(maker, TextEditorActivity.class);
        EditText input = editor.findViewById(R.id.et_input);
        assertEquals("Anna", input.getText().toString());
        input.setText("Bob");
        tap(editor, "Add");
        returnToMaker();
        // Editing replaces the text while the position and scale left by the earlier gestures stay
        // as they were.
        assertEquals("Bob", NameArtMakerActivity.activeItem.getText());
        assertEquals(x + 30, NameArtMakerActivity.activeItem.posX); // where the drag left it
        assertTrue(NameArtMakerActivity.activeItem.scale > 1);

        item = NameArtMakerActivity.activeItem;
        ViewGroup container = maker.findViewById(R.id.container);
        float[] delete = centreOf(item, DELETE_HANDLE);
        // A touch down on the delete handle removes the item from the canvas at once, with no up
        // event needed.
        touch(item, MotionEvent.ACTION_DOWN, delete[0], delete[1]);
        assertNull(item.getParent());
        assertEquals(-1, container.indexOfChild(item));
    }

    @Test
    public void tapOnEmptyCanvasEndsEditMode() {
        startMaker();
        addText("Anna");
        TextItemView item = NameArtMakerActivity.activeItem;
        assertTrue(countPixels(item, Color.RED) > 0);
        View container = maker.findViewById(R.id.container);
        // A down and an up near the bottom-left corner, away from the item, end edit mode, so the
        // red frame is no longer drawn.
        touch(container, MotionEvent.ACTION_DOWN, 5, container.getHeight() - 5);
        touch(container, MotionEvent.ACTION_UP, 5, container.getHeight() - 5);
        assertEquals(0, countPixels(item, Color.RED));
    }

    @Test
    public void fontLayerPagesAndSetsTheActiveItemsTypeface() throws Exception {
        startMaker();
        tap(maker, "Fonts");
        // Fonts shows the font layer; settle lets the pager build its pages before the first page
        // is looked up by its first index.
        assertEquals(View.VISIBLE, maker.findViewById(R.id.view_layr).getVisibility());
        settle();
        GridView page = page(maker.findViewById(R.id.viewPagger), 0);
        // The first page holds 12 fonts. Tapping a font with no text item only toasts a hint; once
        // text is added, the same cell's typeface goes to the active item.
        assertEquals(12, page.getAdapter().getCount());
        TextView cell = (TextView) page.getChildAt(1);
        click(cell);
        assertEquals("First Add Text..", ShadowToast.getTextOfLatestToast());

        addText("Anna");
        click(cell);
        assertSame(cell.getTypeface(), NameArtMakerActivity.activeItem.getType());

        ((ViewPager) maker.findViewById(R.id.viewPagger)).setCurrentItem(1);
        // Turning to the second page moves the selection from the first dot to the second.
        LinearLayout dots = maker.findViewById(R.id.llDots);
        assertFalse(dots.getChildAt(0).isSelected());
        assertTrue(dots.getChildAt(1).isSelected());
    }

    @Test
    public void colorPickerColoursTheActiveItem() {
        startMaker();
        tap(maker, "Color");
        pickRed(); // with no text yet, the colour waits for the next item
        addText("Anna");
        TextItemView item = NameArtMakerActivity.activeItem;
        // Edit mode is switched off so the red frame is not counted; more than 100 red pixels must
        // then come from the text itself.
        item.setInEdit(false);
        assertTrue(countPixels(item, Color.RED) > 100);

        // The item is first turned blue, to show that a picked colour also recolours an item that
        // already exists.
        item.setTextColor(Color.BLUE);
        tap(maker, "Color");
        pickRed();
        item.setInEdit(false);
        assertTrue(countPixels(item, Color.RED) > 100);
    }

    @Test
    public void eraseAsksThenHidesTextAndClearsThePhoto() {
        startMaker();
        addText("Anna");
        ImageView photo = maker.findViewById(R.id.image);
        photo.setImageResource(R.drawable.s1);
        // The negative button keeps everything; the positive button hides the text item and
        // removes the photo's drawable.
        tap(maker, "Erase");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, NameArtMakerActivity.activeItem.getVisibility());
        assertNotNull(photo.getDrawable());

        tap(maker, "Erase");
        assertEquals("Are you sure you want to erase your work?", shadowOf(latestDialog()).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.INVISIBLE, NameArtMakerActivity.activeItem.getVisibility());
        assertNull(photo.getDrawable());
    }

    @Test
    public void backClosesLayersInTurnThenAsksBeforeLeaving() {
        startMaker();
        // Each press closes one open layer, Cancel for fonts and Back for stickers and paint; only
        // with nothing open does Back ask before leaving.
        tap(maker, "Fonts");
        tap(maker, "Cancel");
        assertEquals(View.GONE, maker.findViewById(R.id.view_layr).getVisibility());
        assertEquals(View.VISIBLE, maker.findViewById(R.id.bottomBar).getVisibility());
        tap(maker, "Stickers");
        maker.onBackPressed();
        assertEquals(View.GONE, maker.findViewById(R.id.rl_features).getVisibility());
        tap(maker, "Paint");
        maker.onBackPressed();
        assertEquals(View.GONE, maker.findViewById(R.id.paint_layout).getVisibility());

        maker.onBackPressed();
        assertEquals("Are you sure you want to leave this work?", shadowOf(latestDialog()).getMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(maker.isFinishing());
        maker.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(maker.isFinishing());
    }

    @Test
    public void makersOwnInputAddsTextOnlyWhenGiven() {
        startMaker();
        tap(maker, "Add");
        assertEquals("you should add text first", ShadowToast.getTextOfLatestToast());
        assertFalse(maker.isFinishing());
        ((EditText) maker.findViewById(R.id.et_input)).setText("Zoe ");
        tap(maker, "Add");
        assertEquals("Zoe", EditorSettings.getInstance().getItemText());
        assertTrue(maker.isFinishing());
    }
}
