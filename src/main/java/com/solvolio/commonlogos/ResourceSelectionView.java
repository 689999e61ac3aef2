/*
 * Draws a selection overlay by handing the painting to a SelectionDrawingInfo, and works out which
 * part of the screen must be redrawn when the selection changes. setSelectionDrawingInfo swaps in
 * a new info and invalidates only the union of the old and new highlight and handle areas.
 * scrollBy shifts the stored rects vertically, and onDraw paints them and keeps system gestures
 * away from the two handles. setPadding passes the left padding to the current info and keeps it
 * for any info set later.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.solvolio.core.utility.ThreadUtility;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * An overlay view that draws a selection.
 * </p>
 */
public class ResourceSelectionView extends View {

    /**
     * When true, setSelectionDrawingInfo logs every call.
     */
    private static boolean LOGGING = false;

    /**
     * The same array the current info returns from getRects, so moving those rects also moves
     * these; null when there is no selection or it is empty.
     */
    private Rect[] m_selectionRects;
    private SelectionDrawingInfo m_selectionDrawingInfo;
    /**
     * Last left padding given to setPadding; each new info receives it before it is drawn.
     */
    private int m_leftPadding = 0;

    /**
     * The constructor.
     * @param context The <code>Context</code>.
     */
    public ResourceSelectionView(Context context) {
        super(context);
    }

    /**
     * The constructor.
     * @param context The <code>Context</code>.
     * @param attrs The <code>AttributeSet</code>.
     */
    public ResourceSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectionDrawingInfo(SelectionDrawingInfo selectionDrawingInfo) {
        if (LOGGING) {
            Log.d("ResourceSelectionView", "setSelection(" + selectionDrawingInfo + ")");
        }
        // An empty rect array is treated as null, so switching between null and empty counts as no
        // change.
        Rect[] selectionRects = (selectionDrawingInfo == null || selectionDrawingInfo.getRects().length == 0)
                ? null : selectionDrawingInfo.getRects();

        // A redraw is needed when the info object differs or its rects differ by value, since
        // Arrays.equals compares each Rect with equals.
        if (m_selectionDrawingInfo != selectionDrawingInfo || !Arrays.equals(m_selectionRects, selectionRects)) {
            if (selectionDrawingInfo != null) {
                selectionDrawingInfo.setLeftPadding(m_leftPadding);
            }
            // The dirty area starts empty and collects the old rects and handles first, so the old
            // selection is erased as well as the new one painted. For example, old rect
            // (0,0,10,10) and new rect (20,0,30,10) give (0,0,30,10) plus the handle areas.
            Rect rect = new Rect();
            if (m_selectionRects != null) {
                for (Rect r : m_selectionRects) {
                    rect.union(r);
                }
                if (m_selectionDrawingInfo != null) {
                    // Index 0 and the last index are valid here because empty arrays were turned
                    // into null above.
                    rect.union(m_selectionDrawingInfo.getStartHandleRect(m_selectionRects[0]));
                    rect.union(m_selectionDrawingInfo.getEndHandleRect(m_selectionRects[m_selectionRects.length - 1]));
                }
            }
            m_selectionDrawingInfo = selectionDrawingInfo;
            m_selectionRects = selectionRects;
            if (selectionRects != null) {
                for (Rect r : selectionRects) {
                    rect.union(r);
                }
                if (m_selectionDrawingInfo != null) {
                    rect.union(m_selectionDrawingInfo.getStartHandleRect(m_selectionRects[0]));
                    rect.union(m_selectionDrawingInfo.getEndHandleRect(m_selectionRects[m_selectionRects.length - 1]));
                }
            }
            if (!rect.isEmpty()) {
                // invalidate may only be called on the UI thread; from any other thread the same
                // area is posted instead.
                if (ThreadUtility.isUIThread()) {
                    invalidate(rect);
                } else {
                    postInvalidate(rect.left, rect.top, rect.right, rect.bottom);
                }
            }
        }
    }

    /**
     * Move the selection by given amount.
     * @param deltaY The vertical delta of the move.
     */
    public void scrollBy(int deltaY) {
        if (m_selectionDrawingInfo == null) {
            return;
        }

        // getRects returns the stored array, so these offsets change the selection itself rather
        // than a copy.
        Rect[] rects = m_selectionDrawingInfo.getRects();
        for (Rect r : rects) {
            r.offset(0, deltaY);
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (m_selectionDrawingInfo != null) {
            m_selectionDrawingInfo.draw(canvas);

            // Drawing rects already include the left padding, so the handle areas match what is on
            // screen.
            Rect[] selectionRects = m_selectionDrawingInfo.getDrawingRects();
            if (selectionRects != null && selectionRects.length != 0) {
                // Restrict the system gesture exclusion to the start and end selection handles
                Rect startHandleRect = ResourceSelectionDrawingInfo.getExpandedHandleRect(m_selectionDrawingInfo.getStartHandleRect(selectionRects[0]));
                Rect endHandleRect  = ResourceSelectionDrawingInfo.getExpandedHandleRect(m_selectionDrawingInfo.getEndHandleRect(selectionRects[selectionRects.length-1]));
                List<Rect> exclusionRects = Arrays.asList(startHandleRect, endHandleRect);
                ViewCompat.setSystemGestureExclusionRects(this, exclusionRects);
            }
        }
    }

    @Override
    public void setPadding(int leftPadding, int topPadding, int rightPadding,
                           int bottomPadding){
        // The override keeps only the left value and does not call super, so the View's own
        // padding stays unchanged.
        if (m_selectionDrawingInfo != null){
            m_selectionDrawingInfo.setLeftPadding(leftPadding);
        }
        m_leftPadding = leftPadding;
    }
}
