package unnamed;

import android.content.DialogInterface;

/**
 * Called by the colour picker's positive button with the colour selected on the wheel.
 */
public interface ColorSelectListener {
    void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
