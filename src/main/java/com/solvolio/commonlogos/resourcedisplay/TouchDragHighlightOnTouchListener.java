/*
 * Turns a press-and-drag on a START_TOUCH_DRAG selection into a highlight. Once the finger moves
 * past the base class threshold, a drag starts and the selection becomes a highlight in the active
 * markup style. Later moves extend it, and release saves a persistent highlight. The model's
 * intercept flag and the activity's SwipeDragSelection flag mark the drag as owned by the
 * resource, and events not consumed go to the parent listener through the base class.
 */
package com.solvolio.commonlogos.resourcedisplay;

import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.SelectionDrawingInfo;
import com.solvolio.commonlogos.SelectionKind;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.core.android.ContextUtility;
import com.solvolio.digitallibrary.MarkupOverlayView;

/**
 * Handles touch drag interactions for selecting a range of text for highlighting.
 */
class TouchDragHighlightOnTouchListener extends SelectionOnTouchListener {

    /**
     * Resource point of the first move of a gesture. It is cleared on up or cancel, on
     * unrecognized actions while not intercepting, and on any event without a qualifying
     * selection.
     */
    private Point m_startPoint;

    @Override
    public boolean onTouchCore(View v, MotionEvent event) {
        SelectionDrawingInfo selection = m_selectionModel.getSelectionDrawingInfo();

        SwipeDragSelection swipeDrag =
                LogosServices.getSwipeDragSelection(ContextUtility.getActivity(v.getContext()));

        // Only TOUCH_DRAG_HIGHLIGHT and START_TOUCH_DRAG selections are handled here.
        if (selection != null &&
                (selection.getKind() == SelectionKind.TOUCH_DRAG_HIGHLIGHT ||
                 selection.getKind() == SelectionKind.START_TOUCH_DRAG)) {

            switch(event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Presses are never consumed, so the parent listener still sees them.
                    return false;

                case MotionEvent.ACTION_MOVE:
                    Point point = m_selectionModel.getResourcePoint(event);

                    if (selection.getKind() == SelectionKind.START_TOUCH_DRAG) {

                        if(m_startPoint == null) {
                            m_startPoint = point;
                        }

                        // For example, with the start at (100,100) and a move to (100,150), the
                        // drag starts if 20 dp scales to fewer than 50 px, and because y grew, the
                        // END endpoint is dragged.
                        if (shouldStartTouchDrag(m_startPoint, point)) {
                            m_selectionModel.interceptTouchEvents(true);

                            m_selectionModel.startDragSelection(point,
                                    getTouchDragSelectionEndpoint(m_startPoint, point));

                            m_selectionModel.makeHighlightSelection(
                                    selection.getRegion(),
                                    LogosServices.getHighlightingManager().getActiveMarkupStyle());

                            // Reread because makeHighlightSelection changes the model's selection,
                            // so the kind check below sees what the model now holds.
                            selection = m_selectionModel.getSelectionDrawingInfo();
                        }
                    }
                    if (m_selectionModel.isInterceptingTouchEvents() && selection.getKind() == SelectionKind.TOUCH_DRAG_HIGHLIGHT) {
                        if(point == null)
                            point = m_selectionModel.getResourcePoint(event);

                        m_selectionModel.updateDragSelection(point, SelectionKind.TOUCH_DRAG_HIGHLIGHT);
                    }

                    // Marks the drag as handled by the resource on every qualifying move, even
                    // before the threshold is passed; the move itself is consumed only while
                    // intercepting.
                    swipeDrag.setTouchDragSelectionHandledByResource(true);
                    return m_selectionModel.isInterceptingTouchEvents();

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    m_startPoint = null;

                    // Only a highlight drag that is still intercepting and whose drawing info is a
                    // MarkupOverlayView is saved; any other up or cancel passes on unconsumed.
                    if (m_selectionModel.isInterceptingTouchEvents() &&
                            selection.getKind() == SelectionKind.TOUCH_DRAG_HIGHLIGHT &&
                            selection instanceof MarkupOverlayView) {
                        // Interception stops before the highlight is created, the temporary
                        // selection is ended and the drag is ended, and after that the shared
                        // resource flag is cleared.
                        m_selectionModel.interceptTouchEvents(false);

                        // Create the persistent highlight.
                        m_selectionModel.createHighlightForSelection( (MarkupOverlayView) selection);

                        // End the temporary selection and the drag.
                        m_selectionModel.endSelection();
                        m_selectionModel.endDragSelection();

                        swipeDrag.setTouchDragSelectionHandledByResource(false);

                        return true;
                    }

                    return false;

                default:
                    // Other actions are consumed while a drag is active; otherwise the start point
                    // is reset and the event passes on.
                    Log.i("TouchDragHighlightOnTouchListener", "onTouchCore MotionEvent.action=" + event.getActionMasked());

                    if (m_selectionModel.isInterceptingTouchEvents())
                        return true;

                    m_startPoint = null;

                    return false;
            }
        }

        m_startPoint = null;

        return false;
    }

    TouchDragHighlightOnTouchListener(View.OnTouchListener parentTouchListener,
                                      SelectionModel selectionModel) {

        super(parentTouchListener, selectionModel, "TouchDragHighlightOnTouchListener");
    }
}
