package com.solvolio.digitallibrary;

import android.graphics.Rect;

import com.google.common.base.Preconditions;
import com.solvolio.utility.UsedByNative;

import java.io.Closeable;
import java.util.Arrays;
import java.util.List;

@UsedByNative
final class LogosResourceDisplayRegion extends ResourceDisplayRegion implements Closeable {
    /**
     * This region owns the native pointer. It becomes 0 after close.
     */
    private long m_nativePointer;
    private final LogosResourceTextRange m_range;
    private final LogosResourceDisplay m_resourceDisplay;

    /**
     * Creates a new instance of {@link LogosResourceDisplayRegion}.
     * @param nativePointer          The native pointer that is owned by this object; used to free the native resources.
     * @param rects                  The rects of the region that bound the text.
     * @param action                 The action to use for display actions.
     * @param startPosition          The starting text position.
     * @param endPosition            The ending text position.
     * @param milestones    The anchors in the given region.
     * @param resourceDisplay        This {@link LogosResourceDisplayRegion}'s owner {@link ResourceDisplay}.
     * @param isInvertedRegion       Whether the region is inverted.
     * @param isTruncated            Whether the region's rendering may be truncated.
     */

    LogosResourceDisplayRegion(long nativePointer, Rect[] rects, ResourceDisplayAction action, LogosResourcePosition startPosition, LogosResourcePosition endPosition, List<Milestone> milestones, ResourceDisplay resourceDisplay, boolean isInvertedRegion, boolean isTruncated)  {
        super(rects, action, milestones, resourceDisplay.getDrmRestrictions(), isInvertedRegion, isTruncated);

        m_range = new LogosResourceTextRange(startPosition, endPosition);
        m_nativePointer = nativePointer;
        // An owner that is not a LogosResourceDisplay is stored as null, which makes both
        // selection text methods return an empty string.
        if (resourceDisplay instanceof LogosResourceDisplay) {
            m_resourceDisplay = (LogosResourceDisplay)resourceDisplay;
        } else {
            m_resourceDisplay = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            close();
        }
        finally {
            super.finalize();
        }
    }

    @Override
    public LogosResourceTextRange getTextRange() {
        return m_range;
    }

    @Override
    public void close() {
        // Close is idempotent. The finalizer calls it again as a fallback without freeing twice.
        if(m_nativePointer != 0){
            nativeFree(m_nativePointer);
        }
        m_nativePointer = 0;
    }

    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append("LogosResourceDisplayRegion(");
        buffer.append("textRange=").append(m_range).append(",");
        buffer.append("rects=").append(Arrays.toString(getRects())).append(",");
        buffer.append("milestones=").append(getMilestones().size());
        buffer.append(")");
        return buffer.toString();
    }

    @Override
    public String getSelectionPlainText(boolean includePMassociatedInlineText) {
        String plainText = "";
        // A closed region or a missing owner yields "", never null.
        if (m_nativePointer != 0 && m_resourceDisplay != null) {
            plainText = nativeGetSelectionPlainText(m_nativePointer, m_resourceDisplay, includePMassociatedInlineText);
        }
        return plainText;
    }

    @Override
    public String getSelectionRichText() {
        return getSelectionRichText(false);
    }

    @Override
    public String getSelectionRichText(boolean includePMassociatedInlineText) {
        String richText = "";
        if (m_nativePointer != 0 && m_resourceDisplay != null) {
            richText = nativeGetSelectionRichText(m_nativePointer, m_resourceDisplay, includePMassociatedInlineText);
        }
        return richText;
    }

    @Override
    public long getNativePointer() {
        // Throws once the region has been closed.
        Preconditions.checkState(m_nativePointer != 0);
        return m_nativePointer;
    }

    // *** Native Methods ***
    private native void nativeFree(long nativePointer);
    private native String nativeGetSelectionRichText(long nativePointer, LogosResourceDisplay resourceDisplay, boolean includePMassociatedInlineText);
    private native String nativeGetSelectionPlainText(long nativePointer, LogosResourceDisplay resourceDisplay, boolean includePMassociatedInlineText);
}
