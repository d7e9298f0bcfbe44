/*
 * Robolectric tests of TextEditorActivity, which openEditor opens from the maker's Text button
 * before typing into et_input. Font, colour and pattern choices must change the input's typeface
 * or paint shader, and the same objects must show up in the EditorSettings singleton. Save, Undo
 * and the colour close must store or restore the pattern as asserted, and Add must hand the result
 * to NameArtMakerActivity.activeItem. Patterns are detected by counting pixels in each pattern's
 * background colour.
 */
package elvevik.nameart;

import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import elvevik.nameart.activities.NameArtMakerActivity;
import elvevik.nameart.activities.TextEditorActivity;
import unnamed.EditorSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TextEditorTest extends AppTestBase {
    private static final int PATTERN_2 = Color.rgb(0, 170, 255); // the background of Patterns/p2.png
    private static final int PATTERN_3 = Color.rgb(40, 200, 90); // the background of Patterns/p3.png

    /**
     * Both are set by openEditor, which every test calls first.
     */
    private TextEditorActivity editor;
    private EditText input;

    private void openEditor(String text) {
        startMaker();
        tap(maker, "Text");
        // startNext launches the activity whose intent the Text tap queued.
        editor = startNext(maker, TextEditorActivity.class);
        input = editor.findViewById(R.id.et_input);
        input.setText(text);
    }

    @Test
    public void fontTapSetsTheInputsAndTheSettingsTypeface() {
        openEditor("Anna");
        GridView fonts = editor.findViewById(R.id.gv_fonts);
        // The font grid lists 13 fonts.
        assertEquals(13, fonts.getAdapter().getCount());
        fonts.performItemClick(null, 4, 4);
        assertNotNull(EditorSettings.getInstance().getTypeface());
        // assertSame requires the very same Typeface object in the settings and the input, not an
        // equal one.
        assertSame(EditorSettings.getInstance().getTypeface(), input.getTypeface());

        tap(editor, "Add");
        returnToMaker();
        // After Add, the maker's active item must carry that same typeface object.
        assertSame(input.getTypeface(), NameArtMakerActivity.activeItem.getType());
    }

    @Test
    public void colorsPanelFillsTheTextWithThePickedColour() {
        openEditor("Anna");
        tap(editor, "Colors");
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_colors).getVisibility());
        // Opening the colours panel hides the font grid with GONE.
        assertEquals(View.GONE, editor.findViewById(R.id.gv_fonts).getVisibility());
        tap(editor, "Pick");
        pickRed();
        // The picked red is applied as a LinearGradient shader, and more than 100 red pixels must
        // show.
        assertTrue(input.getPaint().getShader() instanceof LinearGradient);
        assertTrue(countPixels(input, Color.RED) > 100);
    }

    @Test
    public void patternPanelAppliesPatternsAndTileModesAndSaveCarriesItToTheCanvas() throws Exception {
        openEditor("Anna");
        tap(editor, "Pattern");
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_pattern).getVisibility());
        // Opening the panel already applies a BitmapShader, with mirror tiling checked by default.
        Shader first = input.getPaint().getShader();
        assertTrue(first instanceof BitmapShader);
        assertTrue(((RadioButton) editor.findViewById(R.id.rbp_mirror1)).isChecked());

        ((GridView) editor.findViewById(R.id.gv_pattern)).performItemClick(null, 1, 1);
        // Picking position 1 must build a new shader showing the second pattern's colour.
        Shader second = input.getPaint().getShader();
        assertNotSame(first, second);
        assertTrue(countPixels(input, PATTERN_2) > 100);
        // Switching the tile mode to repeat builds yet another shader.
        click(editor.findViewById(R.id.rbp_repeat2));
        assertNotSame(second, input.getPaint().getShader());

        tap(editor, "Save");
        // Save confirms with a "DONE" toast and stores the input's current shader object in the
        // settings.
        assertEquals("DONE", ShadowToast.getTextOfLatestToast());
        assertSame(input.getPaint().getShader(), EditorSettings.getInstance().getShader());
        tap(editor, "Add");
        returnToMaker();
        // Clearing edit mode hides the item's frame before its pixels are counted.
        NameArtMakerActivity.activeItem.setInEdit(false);
        assertTrue(countPixels(NameArtMakerActivity.activeItem, PATTERN_2) > 100);
    }

    /**
     * After a save, the pattern cancel puts the saved pattern back over one tried since, and the
     * colours' close applies the pattern last tried again.
     */
    @Test
    public void cancelsRestoreTheSavedPattern() {
        openEditor("Anna");
        tap(editor, "Pattern");
        GridView patterns = editor.findViewById(R.id.gv_pattern);
        patterns.performItemClick(null, 1, 1);
        tap(editor, "Save");

        tap(editor, "Pattern");
        // A third pattern is tried after the save, then undone.
        patterns.performItemClick(null, 2, 2);
        assertTrue(countPixels(input, PATTERN_3) > 100);
        tap(editor, "Undo");
        // Undo hides the panel with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.ll_pattern).getVisibility());
        assertEquals(0, countPixels(input, PATTERN_3));
        assertTrue(countPixels(input, PATTERN_2) > 100);

        patterns.performItemClick(null, 2, 2);
        tap(editor, "Colors");
        tap(editor, "Pick");
        // The negative button dismisses the colour dialog without picking a colour.
        press(android.content.DialogInterface.BUTTON_NEGATIVE);
        tap(editor, "Close");
        assertEquals(View.VISIBLE, editor.findViewById(R.id.gv_fonts).getVisibility());
        assertTrue(countPixels(input, PATTERN_3) > 100);
    }

    @Test
    public void cancelClosesWithoutAddingText() {
        openEditor("Anna");
        tap(editor, "Cancel");
        assertTrue(editor.isFinishing());
        // Cancel finishes the editor with no text in the settings, so the maker gains no active
        // item.
        assertNull(EditorSettings.getInstance().getItemText());
        returnToMaker();
        assertNull(NameArtMakerActivity.activeItem);
    }

    /**
     * The editor opens on the panel used last; its font grid still lists the fonts.
     */
    @Test
    public void reopenedAfterThePatternPanelTheFontGridStillListsFonts() {
        openEditor("Anna");
        tap(editor, "Pattern");
        tap(editor, "Add");
        returnToMaker();
        tap(maker, "Text");
        editor = startNext(maker, TextEditorActivity.class);
        // The Fonts tab is tapped because the editor reopens on the pattern panel.
        tap(editor, "Fonts");
        assertEquals(13, ((GridView) editor.findViewById(R.id.gv_fonts)).getAdapter().getCount());
    }
}
