package com.solvolio.commonlogos.resourcedisplay;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.ResourceSelectionDrawingInfo;
import com.solvolio.commonlogos.ResourceView;
import com.solvolio.commonlogos.SelectionActionItem;
import com.solvolio.commonlogos.SelectionActionPopup;
import com.solvolio.commonlogos.SelectionDrawingInfo;
import com.solvolio.commonlogos.SelectionKind;
import com.solvolio.digitallibrary.MarkupOverlayView;
import com.solvolio.digitallibrary.ResourceDisplayRegion;
import com.solvolio.digitallibrary.ResourceDisplayRenderer;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle;
import com.solvolio.documents.contracts.notes.NoteInfo;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.ArrayUtility;
import com.solvolio.utility.StringUtility;
import com.solvolio.core.utility.ApplicationUtility;

import java.util.Arrays;
import java.util.List;

/**
 * Manager class to abstract the logic behind Resource selection, for touch events in particular.
 * This class is also responsible for the logic around the SelectionActionPopup.
 * The caller is responsible for calling {@link #makeInteractiveSelection(ResourceDisplayRegion)}.
 * The SelectionActionPopup displays actions that the user can choose.
 */
public final class SelectionModel
{
    private static final String TAG = "SelectionModel";

    /**
     * Callbacks needed to be implemented by the clients of SelectionModel.
     */
    public interface SelectionActionImpl
    {
        // Get the calling activity, for performing menu actions and interacting with views.
        @Nullable
        Activity getActivity();

        // Things we can do to the current active ResourceView.
        @Nullable
        SelectionActionPopup getSelectionPopup();

        @Nullable
        ResourceDisplayRenderer getActiveRenderer();

        Point getResourcePoint(final MotionEvent me);

        Rect getResourceRect();
        Rect getResourceScreenRect();

        void interceptTouchEvents(final boolean activate);

        /**
         * updateDragSelection passes the fixed endpoint as startPoint and the dragged one as
         * endPoint, both clamped inside getResourceRect().
         */
        void tryMoveSelectionEndpoints(final Point startPoint, final Point endPoint, final SelectionKind selectionKind);

        List<SelectionActionItem> createSelectionActionItems(final ResourceDisplayRegion region, final TextSelectionData textSelectionData);
        List<SelectionActionItem> createHighlightActionItems(final List<NoteInfo> editNotes);

        boolean closeSelectionPopup();

        /**
         * Shows a dialog asking the user to sign in.
         */
        boolean showSignInDialog(int reason);

        void clear();

        void createAndShowSelectionActionMenu();
    }

    /**
     * Selection endpoints placed into generic terms to make them easier to target in dragging behavior.
     */
    public enum SelectionEndpoint
    {
        /**
         * NO_SELECTION is returned when a touch hits neither handle or there is no selection.
         */
        START,
        END,
        NO_SELECTION,
    }

    private final SelectionActionImpl m_selectionActionImpl;
    private final Resources m_resources;
    /**
     * This is fixed at construction and decides which rect edges anchor each handle and which way
     * drag offsets apply.
     */
    private final boolean m_rightToLeft;

    // The current drawing info being set for the active document.
    private SelectionDrawingInfo m_selectionDrawingInfo;
    public SelectionDrawingInfo getSelectionDrawingInfo() { return m_selectionDrawingInfo; }

    // Getter for the current ResourceView that is directly accessed by this class.
    @Nullable
    public ResourceView getActiveResourceView() {
        ResourceDisplayRenderer activeResourceDisplayRenderer = m_selectionActionImpl.getActiveRenderer();
        // Only a ResourceView renderer is used. Any other renderer, or none, gives null.
        return (activeResourceDisplayRenderer instanceof ResourceView) ? (ResourceView) activeResourceDisplayRenderer : null;
    }

    /*
     * Hold a boolean saying whether or not we're intercepting touch events.
     */
    private boolean m_interceptingTouchEvents;

    /*
     * Keep track of if the user is dragging a selection handle and, if so, which one.
     */
    private SelectionEndpoint m_draggingOrigin;

    /*
     * Keep track of an offset for a dragged selection handle. We want to move the selection
     * handle relative to the point that was initially touched. To make this work we record an
     * offset for the initial touch point.
     */
    private int m_dragOffsetX;
    /**
     * Both offsets are set only by startDragSelection and read by dragEndPoints.
     */
    private int m_dragOffsetY;

    /*
     * Keep track of the location on the screen of the selection endpoint that is not moving while
     * the moving endpoint is dragged.
     */
    private Point m_dragStartOtherPoint;

    public SelectionModel(final SelectionActionImpl selectionActionImpl, final Resources resources, final boolean rightToLeft)
    {
        m_selectionActionImpl = selectionActionImpl;
        m_resources = resources;
        m_rightToLeft = rightToLeft;
    }

    /**
     * This is true for any drawing info, whatever its kind.
     */
    public boolean hasSelection() { return m_selectionDrawingInfo != null; }

    public void interceptTouchEvents(final boolean activate) {
        // The local flag is updated before delegating, so isInterceptingTouchEvents() reports the
        // requested state.
        m_interceptingTouchEvents = activate;
        m_selectionActionImpl.interceptTouchEvents(activate);
    }

    public boolean isInterceptingTouchEvents() {
        return m_interceptingTouchEvents;
    }

    public SelectionActionPopup getSelectionPopup() {
        return m_selectionActionImpl.getSelectionPopup();
    }

    public void createAndShowSelectionActionMenu() {
        m_selectionActionImpl.createAndShowSelectionActionMenu();
    }

    /**
     * Creates a highlight for the current selection, or asks the user to sign in if not authenticated.
     */
    public void createHighlightForSelection() {
        Log.i(TAG, "createHighlightForSelection textRange=" + m_selectionDrawingInfo.getRegion().getTextRange()
                + ", markupStyle=" + (m_selectionDrawingInfo instanceof MarkupOverlayView ? ((MarkupOverlayView) m_selectionDrawingInfo).getMarkupStyle() : null));
        IHighlightingManager highlightingManager = LogosServices.getHighlightingManager();
        boolean isAuthenticated = com.lansavio.account.OurAccountManager.getInstance().isAuthenticated();
        boolean handled;
        // Only a MarkupOverlayView carries a markup style. Any other drawing info is left
        // unhighlighted and logged as unhandled.
        if (isAuthenticated) {
            handled = m_selectionDrawingInfo instanceof MarkupOverlayView;
            if (handled) {
                highlightingManager.createHighlightForTextRange(m_selectionDrawingInfo.getRegion().getTextRange(),
                        ((MarkupOverlayView) m_selectionDrawingInfo).getMarkupStyle());
            }
        } else {
            // A signed-out user is prompted, and the selection is cleared whatever the dialog
            // returns.
            handled = m_selectionActionImpl.showSignInDialog(R.string.highlights);
            updateSelection(null, SelectionKind.NONE);
        }

        if (!handled) {
            Log.e(TAG, "Failed to respond to createHighlightForSelection isAuthenticated=" + isAuthenticated);
        }
    }

    public void clearSelection() {
        m_selectionActionImpl.clear();
        // With a null region the kind has no effect, and the selection always becomes empty.
        trySetSelectionInternal(null, SelectionKind.RENDER_ONLY);
    }

    public Point getResourcePoint(final MotionEvent me) {
        return m_selectionActionImpl.getResourcePoint(me);
    }

    public boolean closeSelectionPopup() {
        return m_selectionActionImpl.closeSelectionPopup();
    }

    /**
     * Creates a selection for a specific region in the Resource.
     * This continues to render the selection via {@link #getSelectionDrawingInfo()} until
     * {@link #trySetSelectionInternal(ResourceDisplayRegion, SelectionKind)} is called again.
     *
     * @param region region of the selection.
     */
    public void makeInteractiveSelection(@NonNull final ResourceDisplayRegion region) {
        trySetSelectionInternal(region, SelectionKind.INTERACTIVE);
    }

    public void makeRenderOnlySelection(@NonNull final ResourceDisplayRegion region) {
        trySetSelectionInternal(region, SelectionKind.RENDER_ONLY);
    }

    public void makeTouchDragSelection(@NonNull final ResourceDisplayRegion region) {
        trySetSelectionInternal(region, SelectionKind.TOUCH_DRAG);
    }

    void makeHighlightSelection(@NonNull final ResourceDisplayRegion region, VisualMarkupNamedStyle markupStyle) {
        // The selection is set first so that a drawing info exists. The style is then applied to
        // it, overwriting the style of a reused MarkupOverlayView. The instanceof check also
        // covers a null drawing info.
        trySetSelectionInternal(region, SelectionKind.TOUCH_DRAG_HIGHLIGHT);

        SelectionDrawingInfo drawingInfo = getSelectionDrawingInfo();
        if (drawingInfo instanceof MarkupOverlayView) {
            MarkupOverlayView markupOverlayView = (MarkupOverlayView) drawingInfo;
            markupOverlayView.setMarkupStyle(markupStyle);
        }
    }

    /**
     * Updates the current selection to the given kind, after a gesture has completed.
     *
     * @param kind the kind of selection to update to.
     */
    public void updateSelection(@Nullable final ResourceDisplayRegion region, @NonNull final SelectionKind kind) {
        trySetSelectionInternal(region, kind);
    }

    /**
     * Start dragging a selection endpoint.
     *
     * @param touchPoint Initial point at which the drag started.
     * @param endpoint One of the selection endpoints that was touched
     */
    public void startDragSelection(@NonNull final Point touchPoint, SelectionEndpoint endpoint) {
        // This does nothing without a selection, leaving any previous drag state in place.
        if (m_selectionDrawingInfo != null) {
            Rect[] selectionRects = m_selectionDrawingInfo.getRegion().getRects();
            // The region must hold at least one rect. A single rect serves as both first and last.
            Rect firstRect = selectionRects[0];
            Rect lastRect = selectionRects[selectionRects.length - 1];

            m_draggingOrigin = endpoint;
            // The offset is the distance from the touch to the dragged handle's edge x and its
            // rect's vertical centre. In left-to-right text, with the last rect's right at 200,
            // centre y at 50 and a touch at (210,58), the offset is (10,8). The fixed point is the
            // leading edge of the other end's rect.
            if (endpoint == SelectionEndpoint.END) {
                if (m_rightToLeft) {
                    // In right-to-left text the end handle sits on the last rect's left edge, and
                    // the fixed start is the first rect's right edge.
                    m_dragOffsetX = touchPoint.x - lastRect.left;
                    m_dragOffsetY = touchPoint.y - Math.round(lastRect.exactCenterY());
                    m_dragStartOtherPoint = new Point(firstRect.right, Math.round(firstRect.exactCenterY()));
                } else {
                    m_dragOffsetX = touchPoint.x - lastRect.right;
                    m_dragOffsetY = touchPoint.y - Math.round(lastRect.exactCenterY());
                    m_dragStartOtherPoint = new Point(firstRect.left, Math.round(firstRect.exactCenterY()));
                }
            } else if (endpoint == SelectionEndpoint.START) {
                if (m_rightToLeft) {
                    m_dragOffsetX = touchPoint.x - firstRect.right;
                    m_dragOffsetY = touchPoint.y - Math.round(firstRect.exactCenterY());
                    m_dragStartOtherPoint = new Point(lastRect.left, Math.round(lastRect.exactCenterY()));
                } else {
                    m_dragOffsetX = touchPoint.x - firstRect.left;
                    m_dragOffsetY = touchPoint.y - Math.round(firstRect.exactCenterY());
                    m_dragStartOtherPoint = new Point(lastRect.right, Math.round(lastRect.exactCenterY()));
                }
            } else {
                // m_draggingOrigin is still recorded as given, so dragEndPoints then sets neither
                // point.
                Log.e(TAG, "selectionEnd should be set to either START or END");
            }
        }
    }

    /**
     * Update selection during touch drag.
     *
     * @param touchPoint The new touch point on the screen.
     * @param selectionKind The kind of selection to update to.
     */
    public void updateDragSelection(@NonNull final Point touchPoint, @NonNull SelectionKind selectionKind) {
        // Without a selection, touch moves are ignored and tryMoveSelectionEndpoints is never
        // called.
        if (hasSelection()) {
            Point start = new Point();
            Point end = new Point();
            dragEndPoints(touchPoint, start, end);
            Rect rect = m_selectionActionImpl.getResourceRect();
            Log.i(TAG, "Request to move selection to start " + start + ", end " + end + ", rect " + rect);
            // Rect.contains excludes the right and bottom edges, so clamping uses right - 1 and
            // bottom - 1. With rect (0,0,100,200), an end of (130,-5) becomes (99,0). A point
            // already inside is unchanged by the clamp.
            if (!rect.contains(start.x, start.y) || !rect.contains(end.x, end.y)) {
                Log.i(TAG, "Selection out of bounds, clamping");
                start.x = Math.min(Math.max(start.x, rect.left), rect.right - 1);
                start.y = Math.min(Math.max(start.y, rect.top), rect.bottom - 1);
                end.x = Math.min(Math.max(end.x, rect.left), rect.right - 1);
                end.y = Math.min(Math.max(end.y, rect.top), rect.bottom - 1);
            }
            m_selectionActionImpl.tryMoveSelectionEndpoints(start, end, selectionKind);
        }
    }

    /**
     * Determine if dragging a selection handle would do anything. If so, which endpoint
     * would be dragged.
     *
     * @param touchPoint Point where the drag would start
     * @return The endpoint that would move if a drag started from the touchPoint.
     */
    public SelectionEndpoint wouldDragExtendSelection(final Point touchPoint) {
        if ((m_selectionDrawingInfo != null) && (touchPoint != null)) {
            Rect[] selectionRegionRects = m_selectionDrawingInfo.getRegion().getRects();
            Rect firstRect = selectionRegionRects[0];
            Rect lastRect = selectionRegionRects[selectionRegionRects.length - 1];

            // Get the rects in overlay coords. We want to return the handle drag target
            // rects.
            Rect startHandleRect = m_selectionDrawingInfo.getStartHandleRect(firstRect);
            // The expanded target is the handle rect grown to include the top corner of the text
            // rect on the handle's side.
            Rect startHandleRectCurrent = startHandleRectExpanded(startHandleRect, firstRect);
            Rect endHandleRect = m_selectionDrawingInfo.getEndHandleRect(lastRect);
            Rect endHandleRectCurrent = endHandleRectExpanded(endHandleRect, lastRect);

            // Check for intersection of drag target rects and the touch point.
            if (endHandleRect.contains(touchPoint.x, touchPoint.y))
                return SelectionEndpoint.END;
            else if (startHandleRect.contains(touchPoint.x, touchPoint.y))
                return SelectionEndpoint.START;
            else if (endHandleRectCurrent.contains(touchPoint.x, touchPoint.y))
                return SelectionEndpoint.END;
            else if (startHandleRectCurrent.contains(touchPoint.x, touchPoint.y))
                return SelectionEndpoint.START;
        }

        return SelectionEndpoint.NO_SELECTION;
    }

    /**
     * Show the highlight action menu for a touch drag highlight selection. Shown when selecting a highlighted region with a settings panel to modify the highlight.
     * @param region             the region highlighted.
     * @param textSelectionData  the data around the highlighted region.
     * @param wordLookupFragment the fragment for showing {@code region} definitions when touching
     *                           the definition button in the selection toolbar.
     */
    public void showHighlightActionMenu(@Nullable final ResourceDisplayRegion region, @NonNull final TextSelectionData textSelectionData, IWordLookupFragment wordLookupFragment) {
        // Nothing is shown without rects to anchor the popup or without edit notes to act on. A
        // null or empty editNotes list both count as none.
        if (region == null || ArrayUtility.isNullOrEmpty(region.getRects()) || textSelectionData.editNotes == null || textSelectionData.editNotes.isEmpty()) {
            return;
        }

        List<SelectionActionItem> items = m_selectionActionImpl.createHighlightActionItems(textSelectionData.editNotes);

        Rect[] rects = region.getRects();
        /*
         * SelectionActionPopup places underneath what we pass as selectRect, otherwise keeps whatever
         * positioning used last...
         */
        Rect selectRect = new Rect(rects[0]);
        Rect boundingRect = m_selectionActionImpl.getResourceScreenRect();
        // Region rects are in resource coordinates. Offsetting by the screen rect's origin
        // converts them to screen coordinates: a rect at (20,30) with bounds at (100,200) becomes
        // (120,230).
        selectRect.offset(boundingRect.left, boundingRect.top);

        // The rects are copied before offset() because offset() mutates in place, and the region's
        // own rects must not move. Here front and back are the first and last text rects rather
        // than the handle rects.
        Rect front = new Rect(rects[0]);
        front.offset(boundingRect.left, boundingRect.top);

        Rect back = new Rect(rects[rects.length - 1]);
        back.offset(boundingRect.left, boundingRect.top);

        getSelectionPopup().showPopup(selectRect, front, back, items, wordLookupFragment);
    }

    /**
     * Show the selection action menu.
     *
     * @param region             the selected region.
     * @param textSelectionData  the data around the selected region.
     * @param wordLookupFragment the fragment for showing {@code region} definitions when touching
     *                           the definition button in the selection toolbar.
     */
    public void showSelectionActionMenu(@Nullable final ResourceDisplayRegion region, @Nullable final TextSelectionData textSelectionData, IWordLookupFragment wordLookupFragment) {
        if (region == null || textSelectionData == null) {
            return;
        }

        List<SelectionActionItem> items = m_selectionActionImpl.createSelectionActionItems(region, textSelectionData);
        final Rect[] rects = region.getRects();
        /*
         * SelectionActionPopup places underneath what we pass as selectRect, otherwise keeps whatever
         * positioning used last...
         */
        Rect selectRect = new Rect(rects[0]);
        Rect boundingRect = m_selectionActionImpl.getResourceScreenRect();
        selectRect.offset(boundingRect.left, boundingRect.top);

        // A current selection must be set, since its drawing info supplies the handle rects used
        // as popup anchors.
        Rect front = m_selectionDrawingInfo.getStartHandleRect(rects[0]);
        front.offset(boundingRect.left, boundingRect.top);

        Rect back = m_selectionDrawingInfo.getEndHandleRect(rects[rects.length - 1]);
        back.offset(boundingRect.left, boundingRect.top);
        getSelectionPopup().showPopup(selectRect, front, back, items, wordLookupFragment);
    }

    /**
     * Sets the current selection to the given region and kind, reusing the existing drawing info where possible.
     */
    private void trySetSelectionInternal(@Nullable final ResourceDisplayRegion region, @NonNull final SelectionKind selectionKind) {
        // A missing view is only logged. The selection state below is still updated.
        ResourceView activeResourceView = getActiveResourceView();
        if (activeResourceView == null) {
            Log.w(TAG, "Cannot set selection. No active resource view to render to.");
        }

        SelectionDrawingInfo selectionDrawingInfo = null;
        if (region != null) {
            // An existing drawing info is reused only when its type fits the kind:
            // ResourceSelectionDrawingInfo for INTERACTIVE, TOUCH_DRAG and RENDER_ONLY,
            // MarkupOverlayView for TOUCH_DRAG_HIGHLIGHT. Any other kind, such as NONE, leaves it
            // null, which clears the selection. A null region always clears it, whatever the kind.
            if ((selectionKind == SelectionKind.INTERACTIVE
                    || selectionKind == SelectionKind.TOUCH_DRAG
                    || selectionKind == SelectionKind.RENDER_ONLY)
                    && (m_selectionDrawingInfo instanceof ResourceSelectionDrawingInfo)) {
                selectionDrawingInfo = m_selectionDrawingInfo;
            } else if (selectionKind == SelectionKind.TOUCH_DRAG_HIGHLIGHT && m_selectionDrawingInfo instanceof MarkupOverlayView) {
                selectionDrawingInfo = m_selectionDrawingInfo;
            } else if (selectionKind == SelectionKind.INTERACTIVE
                    || selectionKind == SelectionKind.TOUCH_DRAG
                    || selectionKind == SelectionKind.RENDER_ONLY) {
                selectionDrawingInfo = ResourceSelectionDrawingInfo.createDefault(m_resources, m_rightToLeft);
            } else if (selectionKind == SelectionKind.TOUCH_DRAG_HIGHLIGHT) {
                selectionDrawingInfo = new MarkupOverlayView(new com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder(ApplicationUtility.getApplicationContext()).build());
            }

            if (selectionDrawingInfo != null) {
                selectionDrawingInfo.setRegion(region);
                selectionDrawingInfo.setKind(selectionKind);

                Rect[] selectionDrawingInfoRects = selectionDrawingInfo.getRects();
                Log.i(TAG, "Setting selection to rects " + (selectionDrawingInfoRects == null ? "null" : StringUtility.join(Arrays.asList(selectionDrawingInfoRects), ",")));
            } else {
                Log.i(TAG, "Setting selection to no selection.");
            }
        }

        // This is assigned even when null, so hasSelection() turns false. It is stored even
        // without an active view; only the rendering is skipped then.
        m_selectionDrawingInfo = selectionDrawingInfo;
        if (activeResourceView != null) {
            activeResourceView.setSelectionDrawingInfo(selectionDrawingInfo);
        }
    }

    /**
     * Computes new endpoint locations after a drag.
     *
     * @param touchPoint Point on the screen where the drag touch occurred.
     * @param start point in the resource for the start of the new selection
     * @param end point in the resource for the end of the selection.
     */
    private void dragEndPoints(@NonNull final Point touchPoint, @NonNull final Point start, @NonNull final Point end) {
        // The dragged endpoint moves by the same amount as the touch point, relative to the
        // offset recorded when the drag started; the other endpoint stays where it was.
        if (m_draggingOrigin == SelectionEndpoint.END) {
            if (m_rightToLeft) {
                end.set(touchPoint.x - m_dragOffsetX, touchPoint.y - m_dragOffsetY);
            } else {
                end.set(touchPoint.x - m_dragOffsetX, touchPoint.y - m_dragOffsetY);
            }
            start.set(m_dragStartOtherPoint.x, m_dragStartOtherPoint.y);
        } else if (m_draggingOrigin == SelectionEndpoint.START) {
            start.set(m_dragStartOtherPoint.x, m_dragStartOtherPoint.y);
            if (m_rightToLeft) {
                end.set(touchPoint.x - m_dragOffsetX, touchPoint.y - m_dragOffsetY);
            } else {
                end.set(touchPoint.x - m_dragOffsetX, touchPoint.y - m_dragOffsetY);
            }
        }
    }

    /**
     * In right-to-left text the start side is the text rect's right edge. Otherwise it is the left
     * edge.
     */
    private Rect startHandleRectExpanded(Rect startHandleRect, Rect itemRect) {
        Rect rr = new Rect(startHandleRect);
        if (m_rightToLeft) {
            rr.union(itemRect.right, itemRect.top);
        } else {
            rr.union(itemRect.left, itemRect.top);
        }
        return rr;
    }

    /**
     * This mirrors startHandleRectExpanded with the opposite corner, the trailing top corner of
     * the last rect.
     */
    private Rect endHandleRectExpanded(Rect endHandleRect, Rect itemRect) {
        Rect rr = new Rect(endHandleRect);
        if (m_rightToLeft) {
            rr.union(itemRect.left, itemRect.top);
        } else {
            rr.union(itemRect.right, itemRect.top);
        }
        return rr;
    }

    /**
     * editNotes may be null. isTextSelection defaults to true.
     */
    public static class TextSelectionData
    {
        /**
         * Is the selection a text selection?
         */
        boolean isTextSelection = true;

        /**
         * Edit notes within selection.
         */
        List<NoteInfo> editNotes;
    }
}
