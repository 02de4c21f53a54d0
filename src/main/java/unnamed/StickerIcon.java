/*
 * Wraps a drawable and uses its intrinsic size for both drawing and hit testing, always centred on
 * a point that BO_StickerView passes in, so what is drawn and what is touched line up.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon that BO_StickerView draws at a corner of its current sticker: delete, zoom or flip.
 */
public class StickerIcon {

    public Drawable drawable;

    public StickerIcon(Drawable drawable) {
        this.drawable = drawable;
    }

    /** Draws the icon centred on (x, y). */
    public void draw(Canvas canvas, float x, float y) {
        // Integer halves: a 41 px icon gets halves of 20 and is drawn 40 px wide.
        int halfWidth = drawable.getIntrinsicWidth() / 2;
        int halfHeight = drawable.getIntrinsicHeight() / 2;
        // The casts truncate the position toward zero before the bounds are set.
        drawable.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
        drawable.draw(canvas);
    }

    /** Whether a touch at (touchX, touchY) falls on the icon when it is centred on (x, y). */
    public boolean isTouched(float x, float y, float touchX, float touchY) {
        // Float halves with inclusive edges: a 48 px icon centred on (100, 100) accepts x from 76
        // to 124. A drawable with no intrinsic size reports -1, which gives halves of -0.5, so it
        // is never touched.
        return Math.abs(touchX - x) <= drawable.getIntrinsicWidth() / 2f
                && Math.abs(touchY - y) <= drawable.getIntrinsicHeight() / 2f;
    }
}
