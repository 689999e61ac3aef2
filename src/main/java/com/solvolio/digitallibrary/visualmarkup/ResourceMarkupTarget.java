/*
 * Wraps a native markup target tied to one ResourceDisplayRegion and collects the
 * ResourceMarkupTextRange objects to apply there. Ranges are kept in a list in the order they are
 * added. close frees the native target and then closes every collected range, and each range in
 * turn closes its markup.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.solvolio.digitallibrary.ResourceDisplayRegion;
import com.solvolio.utility.UsedByNative;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

@UsedByNative
public final class ResourceMarkupTarget implements Closeable
{
    public ResourceMarkupTarget(ResourceDisplayRegion targetRegion)
    {
        m_native = nativeInit();
        m_targetRegion = targetRegion;
    }

    public ResourceDisplayRegion getTargetRegion()
    {
        return m_targetRegion;
    }

    public void addMarkupRange(ResourceMarkupTextRange markupTextRange)
    {
        // Null ranges are dropped silently, so the list holds only non-null entries.
        if (markupTextRange != null)
        {
            m_markupTextRanges.add(markupTextRange);
        }
    }

    @Override
    public void close()
    {
        nativeFree(m_native);

        // Closing a range closes its ResourceMarkup, so markup handed over through addMarkupRange
        // is released by this target.
        for (ResourceMarkupTextRange markup : m_markupTextRanges)
        {
            markup.close();
        }
    }

    public long getNativeMarkupTarget()
    {
        return m_native;
    }

    /**
     * Private index-based accessors over the range list. The index must be between 0 and count
     * minus 1, or List.get throws IndexOutOfBoundsException.
     */
    private int getMarkupTextRangeCount()
    {
        return m_markupTextRanges.size();
    }

    private ResourceMarkupTextRange getMarkupTextRangeAt(int index)
    {
        return m_markupTextRanges.get(index);
    }

    private native long nativeInit();
    private static native boolean nativeClassInit();
    private static native void nativeFree(long nativePointer);

    static
    {
        if (!nativeClassInit())
        {
            throw new IllegalStateException("failed to init native code.");
        }
    }

    private List<ResourceMarkupTextRange> m_markupTextRanges = new ArrayList<>();
    private long m_native;
    private final ResourceDisplayRegion m_targetRegion;
}
