package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for the image cropper library's view: shows a picture with a crop window inset by a
 * tenth from each of its edges, marked with guidelines at its thirds when they are ON, and crops
 * the picture's pixels inside that window.
 */
public class CropImageView extends ImageView {

    /**
     * The library's enum also has OFF and ON_TOUCH.
     */
    public enum Guidelines { ON }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped picture's Uri. */
        public Uri getUri() {
            return uri;
        }

        /** The error, if cropping failed. */
        public Exception getError() {
            return error;
        }
    }

    private final Paint paint = new Paint();
    private Bitmap picture;
    private Guidelines guidelines;

    public CropImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        picture = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** The crop window in the picture's pixels. */
    public Rect getCropRect() {
        // The window is fixed at a tenth inset here; in the library the user drags and resizes it.
        int insetX = picture.getWidth() / 10, insetY = picture.getHeight() / 10;
        return new Rect(insetX, insetY, picture.getWidth() - insetX, picture.getHeight() - insetY);
    }

    public Bitmap getCroppedImage() {
        Rect window = getCropRect();
        return Bitmap.createBitmap(picture, window.left, window.top, window.width(), window.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (picture == null) {
            return;
        }
        RectF window = new RectF(getCropRect());
        getImageMatrix().mapRect(window);
        window.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(window, paint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3, y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, paint);
                canvas.drawLine(window.left, y, window.right, y, paint);
            }
        }
    }
}
