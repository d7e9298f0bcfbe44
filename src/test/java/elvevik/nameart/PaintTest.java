/*
 * Tests the paint layer's drawing view by dragging strokes over it and counting pixels of the
 * expected colour in a render. Tool buttons open dialogs, and chooseSize clicks a tool and then a
 * size view in the dialog that tool opened.
 */
package elvevik.nameart;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PaintTest extends AppTestBase {

    private View drawing() {
        return maker.findViewById(R.id.drawing);
    }

    @Test
    public void strokesDrawInTheSwatchColourAndNewDrawingClearsThem() {
        startMaker();
        tap(maker, "Paint");
        assertEquals(View.VISIBLE, maker.findViewById(R.id.paint_layout).getVisibility());
        assertEquals(View.VISIBLE, drawing().getVisibility());
        click(((ViewGroup) maker.findViewById(R.id.paint_colors)).getChildAt(0)); // red
        drag(drawing(), 20, 20, 150, 150, 300, 40);
        assertTrue(countPixels(drawing(), Color.RED) > 100);

        // New drawing asks first: the negative button keeps the strokes, and the positive button
        // clears them.
        click(maker.findViewById(R.id.buttonNew));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(countPixels(drawing(), Color.RED) > 100);
        click(maker.findViewById(R.id.buttonNew));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, countPixels(drawing(), Color.RED));
    }

    private void chooseSize(int button, int size) {
        click(maker.findViewById(button));
        click(ShadowDialog.getLatestDialog().findViewById(size));
    }

    /**
     * The eraser clears along its stroke; a swatch then paints again at the brush dialog's size.
     */
    @Test
    public void eraserClearsAndSwatchRestoresTheBrushSize() {
        startMaker();
        tap(maker, "Paint");
        // A large black stroke 280 pixels long must cover more than 20 * 250 = 5000 pixels, which
        // means it is about 18 pixels thick or more.
        chooseSize(R.id.buttonBrush, R.id.large_brush);
        drag(drawing(), 20, 100, 300, 100);
        int wide = countPixels(drawing(), Color.BLACK);
        assertTrue(wide > 20 * 250);

        // A small eraser that crosses the stroke vertically at x = 160 must remove some of the
        // black.
        chooseSize(R.id.buttonErase, R.id.small_brush);
        drag(drawing(), 160, 20, 160, 200);
        assertTrue(countPixels(drawing(), Color.BLACK) < wide);

        // The first swatch is red; its stroke must again pass 5000 pixels, so the brush is back at
        // the large size and not at the eraser's small one.
        click(((ViewGroup) maker.findViewById(R.id.paint_colors)).getChildAt(0));
        drag(drawing(), 20, 250, 300, 250);
        assertTrue(countPixels(drawing(), Color.RED) > 20 * 250);
    }
}
