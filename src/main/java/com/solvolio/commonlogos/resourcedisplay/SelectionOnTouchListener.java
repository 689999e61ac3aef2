package com.solvolio.commonlogos.resourcedisplay;

import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.digitallibrary.ResourceDisplaySettings;

/**
 * Helper class to facilitate "chaining" OnTouchListeners
 */
abstract class SelectionOnTouchListener implements View.OnTouchListener
{
    /**
     * 20 dp converted to pixels once, when the class loads.
     */
    private  static final int START_TOUCH_DRAG_THRESHOLD = LengthUtility.scaleDipToPx(20);
    protected SelectionModel m_selectionModel;
    private final View.OnTouchListener m_parentTouchListener;
    private final String m_name;

    /**
     * Creates a new SelectionOnTouchListener
     * @param parentTouchListener The OnTouchListener to pass touch events to that this OnTouchListener does not intercept
     * @param selectionModel Reference to the SelectionModel
     * @param name Helpful id for debugging
     */
    SelectionOnTouchListener(View.OnTouchListener parentTouchListener,
                             SelectionModel selectionModel,
                             String name)
    {
        m_selectionModel = selectionModel;
        m_parentTouchListener = parentTouchListener;
        m_name = name;
    }

    /**
     * Intercepts any touch events handled by onTouchCore and passes
     * all other events to the parent touch listener
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Events handled here stop the chain. Others go to the parent, or return false if there is
        // none.
        boolean handled = onTouchCore(v, event);

        if(!handled)
        {
            if(m_parentTouchListener == null) return false;
            else return m_parentTouchListener.onTouch(v, event);
        }

        Log.i("SelectionOnTouchListener", "OnTouchEvent handled by " + m_name + " GestureDectector.");

        return handled;
    }

    /**
     * The core logic to intercept touch events
     * @return True if event was handled, false if it should be passed along to the parent touch listener, if specified.
     */
    protected abstract boolean onTouchCore(View v, MotionEvent event);

    /**
     * True only when not already capturing and either axis has moved more than the threshold. The
     * axes are checked separately, not as a distance: at 40 px, a move of (41, 0) qualifies but
     * (30, 30) does not.
     */
    protected boolean shouldStartTouchDrag(Point startPoint, Point currentPoint) {

        int xdiff = Math.abs(startPoint.x - currentPoint.x);
        int ydiff = Math.abs(startPoint.y - currentPoint.y);

        Log.d("SelectionOnTouchListener", "shouldStartTouchDrag" +
                " xdiff=" + xdiff + "start=" + startPoint +", current.x=" + currentPoint.x);

        return  !m_selectionModel.isInterceptingTouchEvents() &&
                (xdiff > START_TOUCH_DRAG_THRESHOLD || ydiff > START_TOUCH_DRAG_THRESHOLD);
    }

    /**
     * Vertical movement is checked before horizontal. Up or left picks START. Down, right or small
     * moves pick END. For example, 50 px down and 60 px left gives END.
     */
    protected ResourceDisplaySettings.TextSelectionEndpoint getTouchDragSelectionEndpoint(
            Point startPoint, Point currentPoint) {

        //move to bottom of annotation
        if(currentPoint.y - startPoint.y > START_TOUCH_DRAG_THRESHOLD)
            return ResourceDisplaySettings.TextSelectionEndpoint.END;
        //move to top of annotation
        else if(startPoint.y - currentPoint.y > START_TOUCH_DRAG_THRESHOLD)
            return ResourceDisplaySettings.TextSelectionEndpoint.START;
        //move to start of annotation
        else if(startPoint.x - currentPoint.x > START_TOUCH_DRAG_THRESHOLD)
            return ResourceDisplaySettings.TextSelectionEndpoint.START;

        return ResourceDisplaySettings.TextSelectionEndpoint.END;
    }
}
