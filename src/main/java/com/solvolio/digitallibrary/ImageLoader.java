/*
 * Fetches image bytes for display from a per-resource cache directory on disk. On a cache miss,
 * and only when the device is connected, it downloads through ResourceService and writes the
 * result back to that directory. loadImageData addresses images by path inside a resource and
 * holds a per-resource lock around the work. loadImageDataForUri takes a full URI, can ask the
 * server for a width scaled to the screen, and falls back to a light-gray placeholder when nothing
 * loads while offline. Both paths end in loadImageDataCore, which returns null on every failure.
 */
package com.solvolio.digitallibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.TrafficStats;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.common.io.Files;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.TryResult;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.file.UriUtility;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.digitallibrary.web.LibraryApiUtility;
import com.solvolio.digitallibrary.web.ResourceService;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.UsedByNative;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

@SuppressWarnings("unused")
@UsedByNative
public final class ImageLoader {
    /**
     * Placeholder height is width × 0.5625, truncated: a 2400-pixel width gives a 1350-pixel
     * height.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final float WIDTH_TO_HEIGHT_RATIO = 0.5625f; // 9:16 ratio for placeholder image

    public ImageLoader(ResourceManager resourceManager, String resourceId, String version) {
        m_resourceId = resourceId;
        File resourceFileInfo = resourceManager.getResourceVersionCacheDirectory(m_resourceId, version);
        // Images for a resource version are cached in its baggage subdirectory.
        m_fileDir = new File(resourceFileInfo, "baggage");
    }

    /**
     * Leaves m_resourceId null, so loadImageData runs without taking a resource lock.
     */
    public ImageLoader(File fileDir) {
        m_fileDir = fileDir;
    }

    @SuppressWarnings("deprecation")
    public byte[] loadImageData(String imagePath) {
        Uri mediaPath = Uri.parse(LogosBaseUri.getBaseUri().libraryServerSecure).buildUpon()
                .appendEncodedPath(
                        "media/" +
                        LibraryApiUtility.urlEncodeResourceId(m_resourceId) +
                        "/" +
                        UriUtility.encodePathFragment(imagePath))
                .build();

        // The encoded path doubles as the cache file name inside m_fileDir.
        String imageUrl = UriUtility.encodePathFragment(imagePath);
        byte[] resultData;
        if (m_resourceId != null) {
            // The lock stays held through both the cache read and any download, and
            // try-with-resources releases it even if loading throws.
            try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resourceId)) {
                resultData = loadImageDataCore(mediaPath, imagePath, imageUrl, null);
            }
        }
        else {
            resultData = loadImageDataCore(mediaPath, imagePath, imageUrl, null);
        }

        return resultData;
    }

    public byte[] loadImageDataForUri(String imagePath, boolean shouldScaleImageWidth) {
        Uri mediaPath = Uri.parse(imagePath);
        // The cache file name is the decimal hash code of the parsed URI, not the URI text.
        String imageUrl = Integer.toString(mediaPath.hashCode()); // change the file name
        int finalWidth = calculateRequestImageWidth();
        String widthStr = null;
        if(shouldScaleImageWidth) {
            widthStr = Integer.toString(finalWidth);
        }

        final byte[] result = loadImageDataCore(mediaPath, imagePath, imageUrl, widthStr);
        // The placeholder is used only when loading failed while offline; a failed download while
        // connected still returns null.
        if (result == null && !ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
            return loadPlaceholderImageData(finalWidth);
        }
        return result;
    }

    @SuppressWarnings("RedundantIfStatement")
    private int calculateRequestImageWidth() {
        Context context = ApplicationUtility.getApplicationContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses the longer screen side, so the requested width is the same in portrait and
        // landscape.
        int displayWidth =
                displayMetrics.heightPixels < displayMetrics.widthPixels ?
                        displayMetrics.widthPixels :
                        displayMetrics.heightPixels;
        final int STANDARD_STEP = 100;
        // Rounds up to the next multiple of 100: a longer side of 2340 gives (2340 + 99) / 100 =
        // 24, then 2400, while an exact 2400 stays 2400.
        int finalWidth = ((displayWidth + (STANDARD_STEP - 1)) / STANDARD_STEP) * STANDARD_STEP;
        return finalWidth;
    }

    private byte[] loadImageDataCore(Uri mediaPath, String imagePath, String imageUrl, String scaledWidth) {
        byte[] result = null;
        // The result of mkdirs is ignored; the exists check below decides whether a cache
        // directory is available, including when it already existed.
        m_fileDir.mkdirs();
        if(!m_fileDir.exists()) {
            Log.e(TAG, "Error creating image file directory: " + m_fileDir);
            return null;
        }

        ResourceService client = null;
        try {
            File imageFileInfo = new File(m_fileDir, imageUrl);
            if (imageFileInfo.exists()) {
                TryResult<byte[]> readResult = FileUtility.readFile(imageFileInfo);
                // An unreadable cached file does not end the load: control falls through to a
                // fresh download that overwrites it.
                if (readResult.success) {
                    return readResult.result;
                }
            }

            // Checked after the cache lookup, so cached images still load offline.
            if (!ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
                return null;
            }

            client = new ResourceService();
            result = client.getMedia(mediaPath, m_resourceId, imagePath, scaledWidth);
            if (result != null) {
                Files.write(result, imageFileInfo);
                // A write that leaves no file behind counts as failure, so the caller gets null
                // rather than data that could not be cached.
                if (!imageFileInfo.exists()) {
                    Log.w(TAG, "File could not be written: " + m_resourceId + " " + imagePath);
                    result = null;
                }
            }
            else {
                Log.w(TAG, "No image data for " + m_resourceId + " " + imagePath);
            }
        } catch (IOException e) {
            Log.e(TAG, "Error loading image", e);
            result = null;
        }
        finally {
            // Runs on every exit after the client is created, including the IOException path;
            // earlier returns never create one.
            if (client != null) {
                client.close();
            }
        }

        return result;
    }

    private byte[] loadPlaceholderImageData(int width) {
        try {
            // A placeholder file already in the app cache directory is reused whatever width is
            // requested.
            File imageFileInfo = new File(ApplicationUtility.getApplicationContext().getCacheDir(),"notePlaceholderImage.jpg");
            if (imageFileInfo.exists()) {
                TryResult<byte[]> readResult = FileUtility.readFile(imageFileInfo);
                if (readResult.success) {
                    return readResult.result;
                }
            }

            // Create the placeholder on a separate thread and wait for it
            Runnable placeholderCreatorRunnable = new PlaceholderCreatorRunnable(width);
            Thread thread = new Thread(placeholderCreatorRunnable);
            thread.start();
            try {
                // If the wait is interrupted, join ends early and getValue may still be null,
                // which this method then returns.
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return ((PlaceholderCreatorRunnable) placeholderCreatorRunnable).getValue();
        } catch (Exception e) {
            Log.e(TAG, "Error loading placeholder image", e);
        }
        return null;
    }

    private class PlaceholderCreatorRunnable implements Runnable {
        PlaceholderCreatorRunnable(int width) {
            this.width = width;
            this.height = (int)(this.width * WIDTH_TO_HEIGHT_RATIO);
        }

        @Override
        public void run() {
            TrafficStats.setThreadStatsTag(1);
            Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColor(Color.LTGRAY);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            byte[] byteArray = stream.toByteArray();
            this.data = byteArray;
        }

        public byte[] getValue() {
            return this.data;
        }

        /**
         * Written on the worker thread and read by the calling thread after join.
         */
        private volatile byte[] data = null;
        private int width;
        private int height;
    }

    private String m_resourceId;
    private final File m_fileDir;

    private static final String TAG = "ImageLoader";
}
