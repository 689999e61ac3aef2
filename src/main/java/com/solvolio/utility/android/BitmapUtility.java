package com.solvolio.utility.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.solvolio.core.utility.ApplicationUtility;

import java.io.File;

/**
 * Provides utility functionality for bitmaps.
 * 
 */
public final class BitmapUtility
{
    /**
     * Shared by every call; scaleAndCropImage sets its color and stroke width before each use.
     */
    private static Paint s_borderPaint = new Paint();

    static
    {
        s_borderPaint.setStyle(Style.STROKE);
    }

    /**
     * Creates a bitmap from a resource.
     * 
     * @param id
     *            The resource identifier.
     * @return The bitmap.
     */
    public static Bitmap createFromResource(Resources resources, int id)
    {
        return createFromResource(resources, id, new Options());
    }

    /**
     * Creates a bitmap from a resource.
     * 
     * @param id
     *            The resource identifier.
     * @param options
     *            The bitmap factory options.
     * @return The bitmap.
     */
    public static Bitmap createFromResource(Resources resources, int id, Options options)
    {
        Bitmap bitmap;
        Options localOptions = options;

        // The caller's options object is modified, not copied.
        localOptions.inPurgeable = true;

        bitmap = BitmapFactory.decodeResource(resources, id, localOptions);
        return bitmap;
    }

    public static BitmapDrawable createDrawableFromResource(Resources resources, int id)
    {
        Bitmap bitmap = createFromResource(resources, id, new Options());
        return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
    }

    /**
     * Creates a bitmap from a file.
     * 
     * @param file
     *            The bitmap file.
     * @return The bitmap.
     */
    public static Bitmap createFromFile(File file)
    {
        Options options = new Options();

        String filePath = file.getAbsolutePath();
        options.inPurgeable = true;
        options.inJustDecodeBounds = true;

        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(filePath, options);
        // The argument is a pixel count. For example, 4000 x 3000 = 12,000,000 pixels against a
        // 1,000,000 display gives 3. BitmapFactory rounds non-power-of-two sample sizes down, so 3
        // acts as 2.
        options.inSampleSize = calculateSampleSize(options.outHeight * options.outWidth);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Creates a bitmap from a buffer of bytes.
     * 
     * @param imageData
     *            The buffer.
     * @param options
     *            The bitmap factory options. These options will be filled with bitmap properties.
     * @return The bitmap.
     */
    public static Bitmap createFromBytes(byte[] imageData, Options options)
    {
        // Same two-pass decode as createFromFile. The caller's options keep the fields filled by
        // the decode.
        options.inPurgeable = true;
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        options.inSampleSize = calculateSampleSize(options.outHeight * options.outWidth);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
    }

    /**
     * Creates a bitmap from a buffer of bytes.
     * 
     * @param margin
     *            The minimum horizontal margin of scrolling which is required to read bitmap data. If the screen width with margins is not enough
     *            to be available to fit the bitmap, the image is downscaled to fit just before the screen margins.
     * @return The bitmap.
     */
    public static Bitmap createFromBytes(byte[] imageData, Options options, int margin)
    {
        // Example: a 1080 px wide display with margin 40 gives a limit of 1000. A 2000 x 1500
        // bitmap then has ratio 0.5 and becomes 1000 x 750.
        Bitmap result = createFromBytes(imageData, options);
        if (result != null)
        {
            int horizontalMargins = margin * 2;

            // subtract the minimal margins for scrolling from the screen width
            float widthLimit = ApplicationUtility.getApplicationContext().getResources().getDisplayMetrics().widthPixels
                - horizontalMargins;
            // Only shrinks; bitmaps already within the limit are returned unchanged.
            if (widthLimit < result.getWidth())
            {
                float ratio = widthLimit / result.getWidth();
                result =
                    Bitmap.createScaledBitmap(result, (int)widthLimit,
                        (int)((result.getHeight() * ratio)), false);

                // keep the options in sync with the scaled bitmap
                options.outHeight = result.getHeight();
                options.outWidth = result.getWidth();
            }
        }

        return result;
    }

    public static BitmapDrawable createTintedDrawableFromResource(Resources resources, int resId, int colorId)
    {
        BitmapDrawable result = createDrawableFromResource(resources, resId);
        if (result != null)
            result.setColorFilter(resources.getColor(colorId), Mode.SRC_ATOP);
        return result;
    }

    /**
     * Creates a new bitmap with scaled size and optional cropping.
     * 
     * <p>This function makes a view port of @toWidth x @toHeight. It resizes image preserving aspect ratio to use all the (visible) space of the
     * view port filling it with whole image.
     * 
     * @param from
     *            The image to scale.
     * @param toWidth
     *            The requested width of the image.
     * @param toHeight
     *            The requested height of the image.
     * @param centerImage
     *            A value indicating whether the image should be centered if there is blank space in the view port.
     * @param showImageBorder
     *            A value indicating whether an image border should be drawn.
     * @param borderWidth
     *            The image border width if <b>showImageBorder</b> is <b>true</b>.
     * @param borderColor
     *            The image border color if <b>showImageBorder</b> is <b>true</b>; otherwise, it is ignored.
     * @param exactSize
     *            A value indicating whether the resulting bitmap should take the scaled image size instead of the requested size.
     * @return The scaled bitmap, or null if <b>from</b> is null.
     */
    public static Bitmap scaleAndCropImage(Bitmap from, int toWidth, int toHeight, boolean centerImage,
        boolean showImageBorder, float borderWidth, int borderColor, boolean exactSize)
    {
        Bitmap result = null;
        if (from != null)
        {
            int fromWidth = from.getWidth();
            int fromHeight = from.getHeight();
            float wf = toWidth;
            float hf = toHeight;
            PointF imageOrigin = new PointF(0, 0);
            // Half the border width, floored: a width of 3 gives 1.
            float border = showImageBorder ? (float)Math.floor(borderWidth / 2) : 0;

            if (showImageBorder)
            {
                // The view port shrinks by floor(borderWidth * 2) on each axis, and the output
                // bitmap takes this smaller size. For example, 100 x 80 with width 3 becomes 94 x
                // 74.
                float tripleBorder = (float)Math.floor(borderWidth * 2);
                imageOrigin = new PointF(border, border);
                // shrink the view port to leave room for the border
                toHeight = (int)(hf - tripleBorder);
                toWidth = (int)(wf - tripleBorder);
            }

            if (toWidth != fromWidth || toHeight != fromHeight)
            {
                float widthRatio = toWidth / (float)fromWidth;
                float heightRatio = toHeight / (float)fromHeight;

                // The smaller ratio keeps the whole image inside the view port. For example, 200 x
                // 100 into 94 x 74 gives ratios 0.47 and 0.74, so the image becomes 94 x 47.
                float ratio = widthRatio < heightRatio ? widthRatio : heightRatio;
                wf = (float)Math.floor(fromWidth * ratio);
                hf = (float)Math.floor(fromHeight * ratio);
                // with exactSize the destination bitmap takes the scaled image size
                if (exactSize)
                {
                    toWidth = (int)wf;
                    toHeight = (int)hf;
                }

                // Only the axis with spare room is offset. In the example above, y = floor((74 -
                // 47) / 2) = 13.
                if (centerImage)
                {
                    // center on X or Y axis
                    if (widthRatio < heightRatio)
                        imageOrigin.y = (float)Math.floor((toHeight - hf) * 0.5);
                    else if (widthRatio > heightRatio)
                        imageOrigin.x = (float)Math.floor((toWidth - wf) * 0.5);
                }

                if (showImageBorder)
                {
                    // keep the image inside the border
                    if (imageOrigin.x < border)
                        imageOrigin.x = border;

                    if (imageOrigin.y < border)
                        imageOrigin.y = border;
                }
            }

            // reuse the source bitmap when nothing has to change
            if (!showImageBorder && fromWidth == toWidth && fromHeight == toHeight)
            {
                // The caller receives the same instance it passed in.
                result = from;
            }
            else
            {
                result = Bitmap.createBitmap(toWidth, toHeight, from.getConfig());
                Canvas canvas = new Canvas(result);

                // The stroke rectangle is narrowed by the full border width. The bitmap is then
                // inset by a further half border so the stroke does not cover it.
                RectF destination = new RectF(imageOrigin.x, imageOrigin.y, imageOrigin.x + wf - borderWidth,
                    imageOrigin.y + hf - borderWidth);
                RectF destinationForBitmap = new RectF(destination);
                destinationForBitmap.inset(border, border);
                Rect source = new Rect(0, 0, from.getWidth(), from.getHeight());

                canvas.drawBitmap(from, source, destinationForBitmap, null);

                if (showImageBorder)
                {
                    s_borderPaint.setColor(borderColor);
                    s_borderPaint.setStrokeWidth(borderWidth);
                    canvas.drawRect(destination, s_borderPaint);
                }
            }
        }

        return result;
    }

    /**
     * Returns 1 unless the image has more pixels than the display. Integer division happens before
     * the square root.
     */
    private static int calculateSampleSize(int imgBytes)
    {
        int screenBytes = ApplicationUtility.getDisplaySizePx();

        if (imgBytes > screenBytes)
        {
            // downsample images larger than the display
            return (int)Math.sqrt(imgBytes / screenBytes);
        }

        return 1;
    }

    /**
     * Prevents construction since this class provides only static helper functions.
     */
    private BitmapUtility()
    {
    }
}
