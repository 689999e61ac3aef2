/*
 * Turns a press-and-drag on a START_TOUCH_DRAG selection into a TOUCH_DRAG range selection and
 * extends it as the finger moves. On release it becomes an interactive selection with its menu
 * shown. A START_TOUCH_DRAG that ends without passing the drag threshold is simply switched to
 * INTERACTIVE. The model's intercept flag and the activity's SwipeDragSelection flag track the
 * drag across events. The model's final selection kind is cleared at each new press and set to
 * INTERACTIVE when a drag completes.
 */
package com.solvolio.commonlogos.resourcedisplay;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.SelectionDrawingInfo;
import com.solvolio.commonlogos.SelectionKind;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.core.android.ContextUtility;

/**
* Handles touch drag interactions for selecting a range of text for applying annotation-ish behaviors.
*/
public class TouchDragSelectionOnTouchListener extends SelectionOnTouchListener {

    /**
     * Resource point of the first move of a gesture; the drag threshold and the choice of endpoint
     * are both measured from it.
     */
    private Point m_startPoint;

    @Override
    public boolean onTouchCore(View v, MotionEvent event) {
        SelectionDrawingInfo selection = m_selectionModel.getSelectionDrawingInfo();

        // Kind captured before this event is handled; the up branch tests this value, not a kind
        // changed during the same event.
        SelectionKind lastSelectionKind =
                selection == null ? SelectionKind.NONE : selection.getKind();

        SwipeDragSelection swipeDrag =
                LogosServices.getSwipeDragSelection(ContextUtility.getActivity(v.getContext()));

        if (lastSelectionKind == SelectionKind.START_TOUCH_DRAG ||
                lastSelectionKind == SelectionKind.TOUCH_DRAG) {

            switch(event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new press clears the final selection kind and is passed on to the parent
                    // listener.
                    m_selectionModel.setFinalSelectionKind(null);

                    return false;
                case MotionEvent.ACTION_MOVE:
                    Point point = m_selectionModel.getResourcePoint(event);
                    if (m_startPoint == null) {
                        m_startPoint = point;
                    }

                    if (selection.getKind() == SelectionKind.START_TOUCH_DRAG) {
                        if(m_startPoint == null) {
                            m_startPoint = point;
                        }

                        // For example, with the start at (200,80) and a move to (170,85), x fell
                        // by 30 and y changed by only 5, so if 20 dp scales to fewer than 30 px
                        // the drag starts on the START endpoint.
                        if (shouldStartTouchDrag(m_startPoint, point)) {
                            m_selectionModel.interceptTouchEvents(true);

                            m_selectionModel.startDragSelection(point,
                                    getTouchDragSelectionEndpoint(m_startPoint, point));

                            m_selectionModel.makeTouchDragSelection(selection.getRegion());

                            // Reread so the TOUCH_DRAG kind set by makeTouchDragSelection is seen
                            // by the check below.
                            selection = m_selectionModel.getSelectionDrawingInfo();
                        }
                    }

                    if (m_selectionModel.isInterceptingTouchEvents() &&
                            selection.getKind() == SelectionKind.TOUCH_DRAG) {

                        m_selectionModel.updateDragSelection(point, SelectionKind.TOUCH_DRAG);
                    }

                    // Marks the gesture as owned by the resource on every move in this state; the
                    // move is consumed only while intercepting.
                    swipeDrag.setTouchDragSelectionHandledByResource(true);
                    return m_selectionModel.isInterceptingTouchEvents();

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:

                    m_startPoint = null;

                    // The shared flag is cleared on every up or cancel in this state, whether or
                    // not a drag was active.
                    swipeDrag.setTouchDragSelectionHandledByResource(false);

                    // A completed drag becomes an interactive selection over the drawn region, and
                    // the event is consumed.
                    if (m_selectionModel.isInterceptingTouchEvents() &&
                        lastSelectionKind == SelectionKind.TOUCH_DRAG) {

                        m_selectionModel.interceptTouchEvents(false);
                        m_selectionModel.showSelectionMenu();
                        m_selectionModel.setFinalSelectionKind(SelectionKind.INTERACTIVE);

                        m_selectionModel.makeInteractiveSelection(selection.getRegion());
                        m_selectionModel.endDragSelection();

                        return true;
                    }

                    // A tap or short press that never passed the threshold keeps the selection but
                    // makes it interactive, and the event still goes to the parent.
                    if (lastSelectionKind == SelectionKind.START_TOUCH_DRAG) {
                        m_selectionModel.updateSelectionKind(SelectionKind.INTERACTIVE);
                    }

                    return false;

                default: {
                    // Other actions are consumed while a drag is active; otherwise the start point
                    // is reset.
                    if (m_selectionModel.isInterceptingTouchEvents())
                        return true;

                    m_startPoint = null;

                    return false;
                }
            }
        } else if (lastSelectionKind == SelectionKind.INTERACTIVE) {

            // With an interactive selection, a new press clears the final kind, just as it does
            // for the drag kinds.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

                m_selectionModel.setFinalSelectionKind(null);
            }
        }

        // Any event outside the handled kinds resets the start point and is passed on.
        m_startPoint = null;

        return false;
    }

    TouchDragSelectionOnTouchListener(View.OnTouchListener parentTouchListener,
                                      SelectionModel selectionModel) {

        super(parentTouchListener, selectionModel, "TouchDragSelectionOnTouchListener");
    }
}
