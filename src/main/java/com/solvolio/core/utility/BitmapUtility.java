/*
 * Decodes bitmaps from resources, files and byte arrays, and scales, centers and borders a bitmap
 * onto a new canvas. File and byte decoding take two passes: the first reads only the bounds, then
 * calculateSampleSize picks a downsampling factor by comparing the image's pixel count with the
 * display's pixel area from ApplicationUtility, so those paths need ApplicationUtility.init first.
 * scaleAndCropImage draws with a single static stroke Paint, set up in the static initializer, and
 * rewrites its color and width on each call.
 */
package com.solvolio.core.utility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

/**
 * This wrapper class contains useful and commonly used Bitmap and Drawable methods.
 */
public final class BitmapUtility {
    private BitmapUtility() {}

    /**
     * Returns null when decoding fails, so callers must check before use.
     */
    public static BitmapDrawable createDrawableFromResource(Resources resources, int resourceId) {
        Bitmap bitmap = createFromResource(resources, resourceId, new BitmapFactory.Options());
        if (bitmap == null) {
            return null;
        }

        return new BitmapDrawable(resources, bitmap);
    }

    public static Bitmap createFromResource(Resources resources, int resourceId) {
        return createFromResource(resources, resourceId, new BitmapFactory.Options());
    }

    public static Bitmap createFromResource(
        Resources resources, int resourceId, BitmapFactory.Options options) {
        // The caller's options object is changed in place.
        options.inPurgeable = true;

        return BitmapFactory.decodeResource(resources, resourceId, options);
    }

    public static Bitmap createFromFile(File file) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        final String filePath = file.getAbsolutePath();

        //
        // First decode with inJustDecodeBounds = true to check dimensions
        //
        options.inPurgeable = true;
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this returns no bitmap but fills outWidth and outHeight.
        // The flag must be cleared before the second decode, or that decode would also return no
        // pixels.
        BitmapFactory.decodeFile(filePath, options);

        //
        // Calculate inSampleSize.
        //
        options.inSampleSize = calculateSampleSize(options.outHeight * options.outWidth);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap createFromBytes(byte[] bytes, BitmapFactory.Options options) {
        options.inPurgeable = true;

        //
        // First decode with inJustDecodeBounds = true to check dimensions
        //
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        //
        // Calculate inSampleSize.
        //
        options.inSampleSize = calculateSampleSize(options.outHeight * options.outWidth);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static BitmapDrawable createTintedDrawableFromResource(
        Resources resources, int resourceId, int tintId) {
        BitmapDrawable bitmap = createDrawableFromResource(resources, resourceId);
        if (bitmap != null) {
            // tintId is a color resource id; SRC_ATOP paints the color only where the image
            // already has pixels.
            bitmap.setColorFilter(resources.getColor(tintId), PorterDuff.Mode.SRC_ATOP);
        }

        return bitmap;
    }

    public static Bitmap scaleAndCropImage(
        Bitmap bitmap,
        int desiredWidth,
        int desiredHeight,
        boolean crop,
        boolean hasBorder,
        float borderWidth,
        int borderColor,
        boolean scaleToBorder) {
        if (bitmap == null) {
            return null;
        }

        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        float targetWidth = desiredWidth;
        float targetHeight = desiredHeight;
        PointF scaleOrigin = new PointF(0, 0);
        // Half the border width, rounded down: a width of 5 gives an offset of 2.
        float borderOffset = hasBorder ? (float)Math.floor(borderWidth / 2) : 0;

        // this will shrink image size to allow border to be added on-screen
        if (hasBorder) {
            // Shrinks the drawing area by twice the border width: a width of 5 turns 200 into 190.
            float allBorders = (float)Math.floor(borderWidth * 2);
            scaleOrigin = new PointF(borderOffset, borderOffset);
            desiredWidth -= allBorders;
            desiredHeight -= allBorders;
        }

        // dimensions don't match
        if ((desiredWidth != bitmapWidth) || (desiredHeight != bitmapHeight)) {
            float widthScale = desiredWidth / (float)bitmapWidth;
            float heightScale = desiredHeight / (float)bitmapHeight;
            // The smaller scale fits the whole image. For example, 400x200 into 100x100 gives
            // scales 0.25 and 0.5, so the target is 100x50.
            float scale = widthScale < heightScale ? widthScale : heightScale;

            targetWidth = (float)Math.floor(bitmapWidth * scale);
            targetHeight = (float)Math.floor(bitmapHeight * scale);
            // The output canvas then matches the scaled image, so the centering offsets below come
            // out as 0.
            if (scaleToBorder) {
                desiredWidth = (int)targetWidth;
                desiredHeight = (int)targetHeight;
            }

            // center crop
            if (crop) {
                // Continuing the example, the vertical offset is floor((100 - 50) * 0.5) = 25,
                // which centers the image on the canvas.
                if (widthScale < heightScale) { // vertical crop
                    scaleOrigin.y = (float)Math.floor((desiredHeight - targetHeight) * 0.5);
                } else if (widthScale > heightScale) { // horizontal crop
                    scaleOrigin.x = (float)Math.floor((desiredWidth - targetWidth) * 0.5);
                }
            }

            // this will put desired image inside a small border
            if (hasBorder) {
                // Clamps the origin so the image never starts under the border stroke.
                if (scaleOrigin.x < borderOffset) {
                    scaleOrigin.x = borderOffset;
                }

                if (scaleOrigin.y < borderOffset) {
                    scaleOrigin.y = borderOffset;
                }
            }
        }

        // cropped image is the resized image
        if (!hasBorder && (bitmapWidth == desiredWidth) && (bitmapHeight == desiredHeight)) {
            return bitmap;
        }

        // draw resized image inside cropped image with border
        Bitmap croppedBitmap = Bitmap.createBitmap(
            desiredWidth, desiredHeight, bitmap.getConfig());

        Canvas canvas = new Canvas(croppedBitmap);
        // rect is the path of the stroke, which is centered on its edges; bounds is inset by the
        // offset so the image sits inside the stroke.
        RectF rect = new RectF(scaleOrigin.x, scaleOrigin.y,
            scaleOrigin.x + targetWidth - borderWidth,
            scaleOrigin.y + targetHeight - borderWidth);
        RectF bounds = new RectF(rect);
        bounds.inset(borderOffset, borderOffset);
        canvas.drawBitmap(bitmap, new Rect(0, 0,
            bitmap.getWidth(), bitmap.getHeight()), bounds, null);

        if (hasBorder) {
            s_borderPaint.setColor(borderColor);
            s_borderPaint.setStrokeWidth(borderWidth);
            canvas.drawRect(rect, s_borderPaint);
        }

        return croppedBitmap;
    }

    /**
     * Calculate an inSampleSize for use in a {@link android.graphics.BitmapFactory.Options} object
     * when decoding bitmaps using the decode* methods from
     * {@link android.graphics.BitmapFactory}. Images larger than the display get the square root
     * of the ratio between image pixels and display pixels; others get 1.
     */
    private static int calculateSampleSize(int imagePixels) {
        final int displayPixels = ApplicationUtility.getDisplaySizePx();
        int inSampleSize = 1;

        if (imagePixels > displayPixels) {
            // The division is integer division done before the square root. For example,
            // 12,000,000 image pixels against 2,592,000 display pixels gives 4, so the sample size
            // is 2.
            inSampleSize = (int)Math.sqrt(imagePixels / displayPixels);
        }

        return inSampleSize;
    }



    /**
     * One Paint is shared by every call; its color and width are set just before each border is
     * drawn.
     */
    private static Paint s_borderPaint = new Paint();

    static {
        s_borderPaint.setStyle(Paint.Style.STROKE);
    }
}
