/*
 * Handles touches while an interactive selection is shown: a press on a selection endpoint starts
 * dragging that endpoint, moves extend the drag, and release or cancel ends it and brings the
 * selection menu back. The model's intercept flag carries the drag from one event to the next.
 * While that flag is set, every event is reported as handled, so the chained parent listener does
 * not receive it. Events not handled here go to the parent through the base class.
 */
package com.solvolio.commonlogos.resourcedisplay;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.solvolio.commonlogos.SelectionDrawingInfo;
import com.solvolio.commonlogos.SelectionKind;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.digitallibrary.ResourceDisplaySettings;

/**
 * Handles all interactive selections for resources.
 */
final class ResourceSelectionOnTouchListener extends SelectionOnTouchListener
{
    /**
     * Resource point of the most recent ACTION_DOWN; moves that end farther than the touch slop
     * from it hide the selection menu.
     */
    Point startPoint = null;

    ResourceSelectionOnTouchListener(View.OnTouchListener parentTouchListener,
                                     SelectionModel selectionModel) {

        super(parentTouchListener, selectionModel, "ResourceSelectionOnTouchListener");
    }

    @Override
    public boolean onTouchCore(View v, MotionEvent event)
    {
        boolean eventHandled = false;

        SelectionDrawingInfo selection = m_selectionModel.getSelectionDrawingInfo();
        // Only interactive selections are handled here; with no selection or another kind, false
        // is returned and the base class forwards the event to the parent.
        if (selection != null && selection.getKind() == SelectionKind.INTERACTIVE) {
            switch(event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    Point initialPt = m_selectionModel.getResourcePoint(event);
                    startPoint = initialPt;
                    ResourceDisplaySettings.TextSelectionEndpoint endpointToDrag =
                            m_selectionModel.wouldDragExtendSelection(initialPt);

                    // A press that would not drag an endpoint falls through to the move handling,
                    // which only updates a drag if interception is already on.
                    if (endpointToDrag != ResourceDisplaySettings.TextSelectionEndpoint.NONE) {
                        m_selectionModel.interceptTouchEvents(true);
                        m_selectionModel.startDragSelection(initialPt, endpointToDrag);

                        eventHandled = true;
                        break;
                    }
                    // falls through
                case MotionEvent.ACTION_MOVE:
                    Point point = m_selectionModel.getResourcePoint(event);

                    // Hide the selection menu if scrolling the text in the window.
                    if(startPoint != null) {
                        // Straight-line distance from the press, e.g. moving 3 across and 4 down
                        // gives 5, which hides the menu only when the scaled touch slop is below
                        // 5.
                        float translationSquared = (float)( Math.pow((point.x - startPoint.x), 2) +
                                Math.pow((point.y - startPoint.y), 2));
                        float distance = (float)(Math.sqrt(translationSquared));

                        ViewConfiguration vc = ViewConfiguration.get(v.getContext());
                        int scaledSlop = vc.getScaledTouchSlop();
                        if(distance > scaledSlop)
                            m_selectionModel.hideSelectionMenu();
                    }

                    // While a drag is active the endpoint follows the finger; otherwise the move
                    // falls through, and the up/cancel branch then does nothing because
                    // interception is off.
                    if (m_selectionModel.isInterceptingTouchEvents()) {
                        m_selectionModel.updateDragSelection(point, SelectionKind.INTERACTIVE);
                        eventHandled = true;
                        break;
                    }
                    // falls through
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Ends a drag begun at ACTION_DOWN: interception is cleared, the menu is shown
                    // again, and then the drag is ended.
                    if (m_selectionModel.isInterceptingTouchEvents()) {
                        m_selectionModel.interceptTouchEvents(false);
                        m_selectionModel.showSelectionMenu();
                        m_selectionModel.endDragSelection();

                        eventHandled = true;
                    }
            }

            // Any event that arrives while interception is on is consumed, including actions with
            // no case above, such as a second pointer going down.
            if (m_selectionModel.isInterceptingTouchEvents()) {
                eventHandled = true;
            }
        }

        return eventHandled;
    }
}
