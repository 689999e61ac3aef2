/*
 * Draws a text selection as filled highlight rectangles with a drag handle at each end, and
 * computes where those handles sit. The constructor is private, so createDefault builds instances,
 * loading the highlight color and both handle drawables. setKind decides whether handles show.
 * draw fills the base class's drawing rectangles and places the handles with getStartHandleRect
 * and getEndHandleRect. In right-to-left text the two drawables swap roles, so the start handle
 * uses the right drawable and sits right of the first box.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.solvolio.core.utility.ApplicationUtility;

public final class ResourceSelectionDrawingInfo
        extends SelectionDrawingInfo
{
    //region Static

    public static ResourceSelectionDrawingInfo createDefault(Resources resources, boolean isRightToLeft)
    {
        Paint selectionPaint = new Paint();
        selectionPaint.setColor(resources.getColor(com.solvolio.sharedresourcedisplay.R.color.text_highlight_color));
        Drawable selectionHandleLeft = ResourcesCompat.getDrawable( resources,com.solvolio.sharedresourcedisplay.R.drawable.commonnormal_text_select_handle_left, null );
        Drawable selectionHandleRight = ResourcesCompat.getDrawable( resources,com.solvolio.sharedresourcedisplay.R.drawable.commonnormal_text_select_handle_right, null );
        return new ResourceSelectionDrawingInfo(selectionHandleLeft, selectionHandleRight, selectionPaint, isRightToLeft);
    }

    /**
     * Grows a copy of the handle rectangle by the touch-target inset on every side, leaving the
     * argument unchanged: a 40x40 rect with an inset of 8 pixels becomes 56x56. The dimension is
     * truncated to whole pixels.
     */
    public static Rect getExpandedHandleRect( Rect handleRect ) {
        Context context = ApplicationUtility.getApplicationContext();
        int expansion = (int)context.getResources().getDimension(com.solvolio.sharedresourcedisplay.R.dimen.selection_handle_touch_target_inset);

        Rect expanded = new Rect(handleRect);
        expanded.inset(-expansion, -expansion);
        return expanded;
    }

    //endregion

    //region SelectionDrawingInfo

    // For the start handle, return the rectangle for "block before the first box of the selection".
    @Override
    public Rect getStartHandleRect(Rect firstBox) {

        // Width and height come from the drawable that draw uses for the start handle in this
        // direction, so the bounds match that drawable's own size.
        int handleWidth = m_rightToLeftText ? m_selectionHandleRight.getIntrinsicWidth() : m_selectionHandleLeft.getIntrinsicWidth();
        int handleHeight = m_rightToLeftText ? m_selectionHandleRight.getIntrinsicHeight() : m_selectionHandleLeft.getIntrinsicHeight();
        int left, right;

        // The handle is placed directly below the box.
        if ( m_rightToLeftText )
        {
            left = firstBox.right;
            right = firstBox.right + handleWidth;
        }
        else
        {
            left = firstBox.left - handleWidth;
            right = firstBox.left;
        }
        int bottom = firstBox.bottom;
        int top = bottom + handleHeight;

        // Android y grows downward, so the local named bottom becomes the Rect's top edge and top
        // becomes its bottom, handleHeight lower. A left-to-right example: box (100,50,200,80)
        // with a 30x40 handle gives (70,80,100,120).
        return new Rect(left, bottom, right, top);
    }

    // For the end handle, return the rectangle for "block directly after the last box of the selection".
    @Override
    public Rect getEndHandleRect(Rect lastBox) {

        // Mirror of getStartHandleRect: in right-to-left text the end handle uses the left
        // drawable and sits left of the last box, otherwise the right drawable sits right of it.
        int handleWidth = m_rightToLeftText ? m_selectionHandleLeft.getIntrinsicWidth() : m_selectionHandleRight.getIntrinsicWidth();
        int handleHeight = m_rightToLeftText ? m_selectionHandleLeft.getIntrinsicHeight() : m_selectionHandleRight.getIntrinsicHeight();
        int left, right;

        // The handle is placed directly below the box.
        if ( m_rightToLeftText )
        {
            left = lastBox.left - handleWidth;
            right = lastBox.left;
        }
        else
        {
            left = lastBox.right;
            right = lastBox.right + handleWidth;
        }
        int bottom = lastBox.bottom;
        int top = bottom + handleHeight;

        return new Rect(left, bottom, right, top);
    }

    //region Draw

    @Override
    public void draw( Canvas canvas )
    {
        // RENDER_ONLY still paints the highlight, but setKind never turns handles on for it.
        if ( hasSelection() && (getKind() == SelectionKind.INTERACTIVE || getKind() == SelectionKind.RENDER_ONLY || getKind() == SelectionKind.TOUCH_DRAG || getKind() == SelectionKind.START_TOUCH_DRAG) )
        {
            for ( Rect rect : getDrawingRects() )
                canvas.drawRect( rect, m_selectionPaint );

            if ( shouldShowHandles() )
            {
                Rect[] drawingRects = getDrawingRects();

                // The drawable given to each end here must be the one getStartHandleRect and
                // getEndHandleRect measure, or the bounds would not fit the drawable.
                if ( m_rightToLeftText )
                {
                    m_selectionHandleRight.setBounds( getStartHandleRect( drawingRects[ 0 ] ) );
                    m_selectionHandleRight.draw( canvas );

                    m_selectionHandleLeft.setBounds( getEndHandleRect( drawingRects[ drawingRects.length - 1 ] ) );
                    m_selectionHandleLeft.draw( canvas );
                }
                else
                {
                    m_selectionHandleLeft.setBounds( getStartHandleRect( drawingRects[ 0 ] ) );
                    m_selectionHandleLeft.draw( canvas );

                    m_selectionHandleRight.setBounds( getEndHandleRect( drawingRects[ drawingRects.length - 1 ] ) );
                    m_selectionHandleRight.draw( canvas );
                }
            }
        }
    }

    //endregion
    //region Kind

    @Override
    public boolean setKind(SelectionKind kind)
    {
        boolean bChanged = super.setKind(kind);
        // showHandles comes first in the OR so it always runs; with bChanged first, a true result
        // from super would short-circuit and leave m_showHandles stale.
        bChanged = showHandles(kind == SelectionKind.INTERACTIVE || kind == SelectionKind.TOUCH_DRAG || kind == SelectionKind.START_TOUCH_DRAG) || bChanged;
        return bChanged;
    }

    public boolean showHandles(boolean show)
    {
        // Returns whether the flag changed, so setKind reports a change even when only the handle
        // visibility moved.
        boolean bChanged = m_showHandles != show;
        m_showHandles = show;
        return bChanged;
    }

    public boolean shouldShowHandles()
    {
        return m_showHandles;
    }

    //endregion

    //region Direction

    /**
     * Get whether the text is right-to-left for the selected view.
     * @return whether the text is right-to-left
     */
    public boolean getRightToLeftText()
    {
        return m_rightToLeftText;
    }

    //endregion
    //endregion

    //region Constructor

    private ResourceSelectionDrawingInfo(
            Drawable selectionHandleLeft,
            Drawable selectionHandleRight,
            Paint selectionPaint,
            boolean rightToLeftText) {
        m_selectionHandleLeft = selectionHandleLeft;
        m_selectionHandleRight = selectionHandleRight;
        m_selectionPaint = selectionPaint;
        m_rightToLeftText = rightToLeftText;
    }

    //endregion

    //region Members

    private final Drawable m_selectionHandleLeft;
    private final Drawable m_selectionHandleRight;
    private final Paint m_selectionPaint;
    /**
     * Starts false, so handles stay hidden until setKind or showHandles turns them on.
     */
    private boolean m_showHandles;
    private final boolean m_rightToLeftText;

    //endregion
}
