package com.solvolio.utility.android;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory image cache for Volley's ImageLoader, bounded to an eighth of the VM's maximum heap
 * and sized by the bitmaps' bytes.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache() {
        super(getDefaultCacheSizeInKiloBytes());
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    private static int getDefaultCacheSizeInKiloBytes() {
        int maxMemoryInKiloBytes = (int) (Runtime.getRuntime().maxMemory() / 1024);
        return maxMemoryInKiloBytes / 8;
    }
}
