/*
 * Draws the current markup style over the selection rectangles supplied by SelectionDrawingInfo.
 * The constructor creates a Sinai client and then a native component bound to that client's
 * handle. setMarkupStyle passes style changes to the native side, and draw points the client's
 * renderer at the canvas before the native side paints the rectangles. close releases the native
 * component.
 */
package com.solvolio.digitallibrary;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvolio.commonlogos.SelectionDrawingInfo;
import com.solvolio.commonlogos.notes.NoteIndicatorPreferences;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkup;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupInternalStyle;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle;
import com.solvolio.utility.UsedByNative;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.Closeable;

/**
 * MarkupOverlayView draws the current markup style over the selection drawing rects
 */

@UsedByNative
public class MarkupOverlayView extends SelectionDrawingInfo implements Closeable {
    @Nullable
    private VisualMarkupNamedStyle m_markupStyle;
    /**
     * Handle of the native component; 0 after close or when creation failed.
     */
    private long m_nativePointer;
    private AndroidSinaiClient m_sinaiClient;

    private static final boolean LOG_DEBUG = false;
    private static final String TAG = "MarkupOverlayView";

    public MarkupOverlayView(@NonNull ResourceDisplaySettings displaySettings) {
        // Device density is used for both the horizontal and vertical DPI.
        int dpi = LengthUtility.getDeviceDensityDpi();
        m_sinaiClient = new AndroidSinaiClient(dpi, dpi, displaySettings.getColorMap(), null);
        // Either native handle being 0 means creation failed; the constructor throws so no
        // half-initialized view is returned.
        if (m_sinaiClient.getNative() == 0) {
            throw new NullPointerException("Failed to create Sinai client for markup display!");
        }
        m_nativePointer = nativeInit(m_sinaiClient.getNative());
        if (m_nativePointer == 0) {
            throw new NullPointerException("Failed to initialize native component of markup display!");
        }
    }


    @Override
    public void close() {
        // Resetting the handle to 0 makes any later close call do nothing.
        if (m_nativePointer != 0) {
            nativeFree(m_nativePointer);
            m_nativePointer = 0;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The renderer has to target this canvas before native drawing starts.
        m_sinaiClient.getRenderer().setCanvas(canvas, WorkState.NONE);
        nativeDraw(m_nativePointer, getDrawingRects());
    }

    @Override
    public Rect getEndHandleRect(Rect paragraphBounds) {
        // The start and end handle rectangles are the paragraph bounds unchanged.
        return paragraphBounds;
    }

    @Override
    public Rect getStartHandleRect(Rect paragraphBounds) {
        return paragraphBounds;
    }

    @Nullable
    public VisualMarkupNamedStyle getMarkupStyle() {
        return m_markupStyle;
    }

    public void setMarkupStyle(@Nullable VisualMarkupNamedStyle markupStyle) {
        // Nothing happens when the style is unchanged, meaning both are null or the current one
        // equals the new one. A change from a style to null does go through and clears the native
        // markup.
        if ((m_markupStyle == null && markupStyle == null) ||
                (m_markupStyle != null && m_markupStyle.equals(markupStyle))) {
            return;
        }
        m_markupStyle = markupStyle;
        ResourceMarkup resourceMarkup = m_markupStyle == null ? null : m_markupStyle.getResourceMarkup();

        // Internal highlight styles are drawn in the active note indicator color; any other style
        // sends the default color, and the flag is false.
        boolean useNoteIndicatorColor = VisualMarkupInternalStyle.isInternalHighlightStyle(markupStyle);
        int defaultColor = NoteIndicatorPreferences.INSTANCE.getDefaultColor();
        int activeNoteColor = useNoteIndicatorColor ? NoteIndicatorPreferences.INSTANCE.getActiveNoteColor(ApplicationUtility.getApplicationContext()) : defaultColor;
        nativeSetMarkup(m_nativePointer, resourceMarkup, useNoteIndicatorColor, activeNoteColor);
    }

    private native long nativeInit(long androidSinaiClientObj);
    private native void nativeSetMarkup(@NonNull long nativePointer, @Nullable ResourceMarkup markup, boolean useSelectionColor, long selectionColor);
    private native void nativeDraw(@NonNull long nativePointer, @NonNull Rect[] contentRects);
    private native void nativeFree(long nativePointer);
}
