/*
 * Keeps an ordered list of stickers, each a bitmap plus a matrix that places it in view
 * coordinates, and paints them in list order. One sticker at a time is current, and it alone gets
 * the corner icons and takes moves. Each gesture is decided on ACTION_DOWN: delete or flip act at
 * once; otherwise zooming is set, or the sticker under the finger becomes current. Later
 * ACTION_MOVE events scale or translate current by comparing the finger with lastX and lastY,
 * which every handled event updates. Any change ends with invalidate so onDraw repaints.
 */
package com.ixviria.oldapp.Sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.StickerIcon;

/**
 * The view over the picture that holds the stickers and draws them, so a snapshot of the layout
 * around it holds them too. A finger drags the sticker it touches. A view created after the static
 * icons are set draws them at the current sticker's corners: a tap on delete (top left) removes
 * the sticker, on flip (top right) mirrors it, and a drag on zoom (bottom right) scales it.
 */
public class BO_StickerView extends View {

    /**
     * The final fields below copy these statics when an instance is built, so changing them later
     * never reaches an existing view; a null icon is neither drawn nor hit-tested.
     */
    public static StickerIcon deleteIcon, zoomIcon, flipIcon;

    public final StickerIcon delete = deleteIcon, zoom = zoomIcon, flip = flipIcon;
    /**
     * List order is paint order: later entries are drawn over earlier ones, which is why stickerAt
     * searches from the end.
     */
    public final List<Sticker> stickers = new ArrayList<>();
    /**
     * Null when nothing is selected; onDraw then draws no icons and onTouchEvent stops consuming
     * events.
     */
    public Sticker current;
    /**
     * Set only on ACTION_DOWN; it decides whether the moves of that gesture scale or translate.
     */
    public boolean zooming;
    /**
     * The previous event's position; each move acts on the difference from it and then replaces
     * it.
     */
    public float lastX, lastY;

    public BO_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the sticker at the centre of the view and makes it the current one. */
    public void addSticker(Bitmap bitmap) {
        current = new Sticker(bitmap);
        // Centres the bitmap: a 400 x 300 view and a 100 x 50 bitmap give a translation of (150,
        // 125). Before layout the width and height are 0, so the sticker's centre lands on the
        // view's top left corner.
        current.matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        stickers.add(current);
        invalidate();
    }

    /** Takes only the size its parent sets, so it covers the picture without growing the layout. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize(0, spec) yields the spec's size only for EXACTLY; for AT_MOST and
        // UNSPECIFIED it yields 0, so the view needs a match_parent or fixed size.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            // The matrix maps the bitmap's own 0..width, 0..height space into the view, and a null
            // paint draws with default settings.
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
        }
        if (current != null) {
            // The axis-aligned box of the placed bitmap, so the icons stay on the same screen
            // corners after a flip.
            RectF bounds = current.bounds();
            if (delete != null) delete.draw(canvas, bounds.left, bounds.top);
            if (flip != null) flip.draw(canvas, bounds.right, bounds.top);
            if (zoom != null) zoom.draw(canvas, bounds.right, bounds.bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared on every new gesture so a zoom never carries into the next touch.
                zooming = false;
                if (current != null) {
                    RectF bounds = current.bounds();
                    // Delete is tested before flip and zoom, so where icons overlap, as on a
                    // sticker smaller than its icons, delete wins.
                    if (delete != null && delete.isTouched(bounds.left, bounds.top, x, y)) {
                        stickers.remove(current);
                        current = null;
                        invalidate();
                        return true;
                    }
                    if (flip != null && flip.isTouched(bounds.right, bounds.top, x, y)) {
                        // preScale mirrors in the bitmap's own space about its centre, before the
                        // existing transform, so the sticker flips in place without moving.
                        current.matrix.preScale(-1, 1, current.bitmap.getWidth() / 2f, current.bitmap.getHeight() / 2f);
                        invalidate();
                        // Returning true keeps the gesture here and current stays selected.
                        return true;
                    }
                    // The zoom icon is only tested on the current sticker; a touch on it keeps
                    // current unchanged below.
                    zooming = zoom != null && zoom.isTouched(bounds.right, bounds.bottom, x, y);
                }
                if (!zooming) {
                    // A touch on empty area sets current to null, which hides the icons and makes
                    // ACTION_DOWN return false, so the rest of that gesture is not delivered here.
                    current = stickerAt(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return current != null;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return false;
                }
                if (zooming) {
                    RectF bounds = current.bounds();
                    // The ratio of the finger's distance from the sticker's centre now to that at
                    // the last event: moving from 50 px to 60 px away scales by 1.2.
                    float scale = (float) (Math.hypot(x - bounds.centerX(), y - bounds.centerY())
                            / Math.hypot(lastX - bounds.centerX(), lastY - bounds.centerY()));
                    // Scaling about the current centre keeps the centre fixed in the view while
                    // the size changes.
                    current.matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
                } else {
                    // Going from (100, 100) to (130, 90) shifts the sticker 30 px right and 10 px
                    // up, in view coordinates.
                    current.matrix.postTranslate(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
        }
        // Other actions, such as UP and CANCEL, change nothing and keep the events while a sticker
        // is selected.
        return current != null;
    }

    /** The topmost sticker under (x, y), or null. */
    public Sticker stickerAt(float x, float y) {
        // Walks from the last added sticker down, the reverse of paint order, so the one drawn on
        // top wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).bounds().contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    public static class Sticker {
        public final Bitmap bitmap;
        public final Matrix matrix = new Matrix();

        public Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** Where the sticker stands in the view. */
        public RectF bounds() {
            // A new RectF on each call, so callers may change the result without touching the
            // sticker.
            RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(bounds);
            return bounds;
        }
    }
}
