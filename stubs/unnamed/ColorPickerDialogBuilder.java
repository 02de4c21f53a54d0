package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the colour picker library's dialog builder. The dialog shows a row of `density`
 * swatches, their colours evenly spaced hues; a tap on one selects its colour and reports it to
 * the change and select listeners. The positive button hands the selected colour to its listener.
 */
public class b20 {

    private final Context context;
    private final AlertDialog.Builder builder;
    private int selectedColor;
    private int density = 10;
    private t10 changeListener;
    private u10 selectListener;

    private b20(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static b20 o(Context context) {
        return new b20(context);
    }

    public b20 m(int title) {
        builder.setTitle(title);
        return this;
    }

    public b20 g(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    /** The wheel's shape; swatches in a row have none, so it changes nothing here. */
    public b20 n(s10.c wheelType) {
        return this;
    }

    public b20 c(int density) {
        this.density = density;
        return this;
    }

    public b20 j(t10 listener) {
        changeListener = listener;
        return this;
    }

    public b20 k(u10 listener) {
        selectListener = listener;
        return this;
    }

    public b20 l(String text, final a20 listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public b20 i(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog b() {
        LinearLayout swatches = new LinearLayout(context);
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1, 1});
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    if (changeListener != null) changeListener.a(color);
                    if (selectListener != null) selectListener.a(color);
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, 96, 1));
        }
        builder.setView(swatches);
        return builder.create();
    }
}
