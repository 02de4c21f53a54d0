package unnamed;

import android.content.DialogInterface;

/**
 * Stand-in for the colour picker library's listener of the positive button: the selected colour
 * and all the colours picked.
 */
public interface ColorPickerClickListener {

    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
