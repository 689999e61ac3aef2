/*
 * Lazily builds and reuses note indicator bitmaps, one per indicator kind and color, all drawn
 * with the background color and size fixed at construction. The map is read and written only
 * inside the synchronized getBitmap, which also rebuilds an entry whose bitmap has been recycled.
 */
package com.solvolio.documents.contracts.notes;

import android.graphics.Bitmap;

import com.google.common.collect.Maps;
import com.solvolio.digitallibrary.LogosBitmap;

import java.util.Map;

public final class NoteIndicatorBitmapCache
{
    private final int m_backgroundColor;
    private final int m_size;

    private final Map<String, LogosBitmap> m_bitmapCache = Maps.newHashMap();

    public NoteIndicatorBitmapCache(int backgroundColor, int size)
    {
        m_backgroundColor = backgroundColor;
        m_size = size;
    }

    public synchronized LogosBitmap getBitmap(NoteIndicatorKind kind, int color)
    {
        String bitmapName = getBitmapName(kind, color);
        LogosBitmap result = m_bitmapCache.get(bitmapName);
        // A recycled bitmap can no longer be drawn, so it is rebuilt and stored under the same key
        // instead of being returned.
        if (result == null || result.isRecycled())
        {
            Bitmap bitmap = kind.createBitmap(m_backgroundColor, color, m_size);
            result = new LogosBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), bitmapName);
            m_bitmapCache.put(bitmapName, result);
        }
        return result;
    }

    public int getBackgroundColor()
    {
        return m_backgroundColor;
    }

    public int getSize()
    {
        return m_size;
    }

    private static String getBitmapName(NoteIndicatorKind kind, int color)
    {
        // The colon keeps keys distinct, e.g. a kind whose getValue() is 1 with color 23 gives
        // "NoteIndicator1:23", while 12 with color 3 gives "NoteIndicator12:3".
        return "NoteIndicator" + kind.getValue() + ":" + color;
    }
}
