package com.solvolio.commonlogos.resourcedisplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.ResourceView;
import com.solvolio.commonlogos.reading.ReadingFragmentInterface;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.commonlogos.view.Flinger;
import com.solvolio.core.android.ContextUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.ContextualizedRange;
import com.solvolio.digitallibrary.DrmRestrictions;
import com.solvolio.digitallibrary.LogosResourcePosition;
import com.solvolio.digitallibrary.LogosResourceTextRange;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.PaddingVisualFilter;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplayRegion;
import com.solvolio.digitallibrary.ResourceFilterData;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;
import com.solvolio.digitallibrary.visualmarkup.inlinesearch.InlineSearchMatchItem;
import com.solvolio.digitallibrary.visualmarkup.inlinesearch.InlineSearchMatchVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanVisualFilter;
import com.solvolio.insights.InsightsOpenTarget;
import com.solvolio.insights.TextSelectionBounds;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;
import com.solvolio.workspace.WorkspaceControlService;

import java.io.Closeable;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

/**
 * Reading display for one resource inside a panel. Background work goes through m_runner, and each
 * unit is tagged with a ReadAsyncWorkKind so that pending work can be checked or cancelled by
 * kind.
 */
public final class ResourcePanelDisplay implements Closeable, SelectionModel.SelectionAction, ResourceScroller
{
    private final QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, ReadAsyncWorkKind>> m_runner;
    private final IResourcePanelDisplayFragment m_panelFragment;
    private final Resource m_resource;
    private ResourcePanelDisplayInlineListener m_inlineListener;
    private ResourceFilterData m_resourceFilterData;

    /**
     * Inline search.
     */
    private List<InlineSearchMatchItem> m_inlineSearchMatches;
    private boolean m_isFilteredDisplayStartAndEndVisible;

    private ViewFlipper m_flipperView;
    private ViewGroup m_resourceContainerView;

    private ResourceDisplay m_resourceDisplay;

    private List<VisualFilter> m_visualFilters;
    private final List<Object> m_visualFilterIgnoreList;
    
    private final SelectionModel m_selectionModel;
    private Milestone m_activeMilestone;

    private boolean m_hasNavigatedToInitialPosition;
    private boolean m_contentWorking;

    private List<UserVisualFilterModel> m_userVisualFilterModels;

    private InlineSearchMatchVisualFilter m_inlineSearchMatchVisualFilter;

    /**
     * Kinds are matched as sets: clear() and onSelectionEnd() cancel only UpdateSelection and
     * ShowInsights, and other work of the same runner is left queued.
     */
    enum ReadAsyncWorkKind
    {
        Draw,
        Initialize,
        Navigate,
        Hit,
        Update,
        UpdatePosition,
        Reload,
        UpdateInsights,
        UpdateMargins,
        UpdatePadding,
        UpdateSelection,
        ShowInsights
    }

    private boolean m_closed;

    private Consumer<Boolean> m_onCanShowInsightsPanel;
    private List<String> m_milestoneDataTypes;

    /**
     * Continuous-scroll mode. Drags move the text through m_navigateByScrollOffset, and flings go
     * to the active view's Flinger. The state object is shared between the listener and
     * onTouchEvent and is reset on every ACTION_DOWN.
     */
    private GestureDetector createScrollingGestureDetector(Context context)
    {
        // A local class holds the flags because the anonymous classes below can capture only
        // effectively final locals. Its fields stay mutable.
        class SharedGestureState {
            public boolean DidScroll;
            public boolean DidFling;
        }
        SharedGestureState m_gestureState = new SharedGestureState();
            
        return new GestureDetector(context, new GestureListener() {

            final WorkspaceControlService controlService = LogosServices.getWorkspaceControlService(ContextUtility.getActivity(m_resourceContainerView.getContext()));

            @Override
            public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY)
            {
                // The third argument is true only for the first scroll event of a gesture, because
                // DidScroll is still false until the next line.
                m_navigateByScrollOffset.scrollBy(Math.round(distanceX), Math.round(distanceY), !m_gestureState.DidScroll, true);
                m_gestureState.DidScroll = true;

                if (this.controlService != null) {
                    this.controlService.sendVerticalScrollEvent((int) distanceY);
                }

                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                ResourceView activeResourceView = m_selectionModel.getActiveResourceView();
                if (activeResourceView == null)
                    return false;

                Flinger flinger = activeResourceView.getFlinger();
                boolean handledByTextFlinger = flinger.startFling(m_flipperView.getHandler(), Math.round(velocityX), Math.round(velocityY));
                // Records only whether the text flinger accepted the fling. A rejected fling
                // leaves the scroll to be completed on ACTION_UP.
                m_gestureState.DidFling = handledByTextFlinger;

                if (this.controlService != null && handledByTextFlinger) {
                    this.controlService.sendVerticalFling(velocityY);
                }

                return true;
            }
        }) {
            @Override
            public boolean onTouchEvent(MotionEvent event)
            {
                // super runs first so that onScroll and onFling have updated the gesture state
                // before it is read below.
                boolean result = super.onTouchEvent(event);

                // A plain drag finishes here. A drag that turned into a fling is finished on the
                // next ACTION_DOWN instead, after the fling has been stopped.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (m_gestureState.DidScroll && !m_gestureState.DidFling)
                        m_navigateByScrollOffset.completeScroll();
                }

                // A new touch interrupts a fling still running from the previous gesture, and its
                // scroll is completed before the flags are cleared.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (m_gestureState.DidFling) {
                        ResourceView activeResourceView = m_selectionModel.getActiveResourceView();
                        if (activeResourceView != null)
                            activeResourceView.getFlinger().forceStopFling();

                        m_navigateByScrollOffset.completeScroll();
                    }
                    m_gestureState.DidScroll = false;
                    m_gestureState.DidFling = false;
                    return result;
                }

                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Lets parent views intercept touches again once the finger is lifted.
                    m_resourceContainerView.requestDisallowInterceptTouchEvent(false);

                    // No drag and no fling must mean this is likely a tap
                    if (m_gestureState.DidFling == false && m_gestureState.DidScroll == false)
                        showInsightsForSelection();
                }

                return result;
            }
        };
    }

    /**
     * Paginated mode. Scrolls and flings move within the active view while its Flinger can scroll.
     * Otherwise a horizontal fling turns the page.
     */
    private GestureDetector createPaginatedGestureDetector(Context context)
    {
        return new GestureDetector(context, new GestureListener() {

            @Override
            public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY)
            {
                // Gestures are dropped after close() and until the first navigation has placed the
                // content.
                if (m_closed || !m_hasNavigatedToInitialPosition)
                    return false;

                if (m_contentWorking)
                    Log.d("ResourcePanelDisplay", "Got a scroll gesture while working");

                // Dropped while display-changing work is queued, so the gesture cannot act on a
                // layout that is about to be replaced.
                if (hasPendingDisplayModifyingWork()) {
                    Log.d("ResourcePanelDisplay", "Ignoring scroll gesture because of pending display-modifying work");
                    return false;
                }

                // Any scrolling should cancel an earlier fling
                ResourceView activeResourceView = m_selectionModel.getActiveResourceView();
                if (activeResourceView == null)
                    return false;
                Flinger flinger = activeResourceView.getFlinger();
                if (!flinger.canScroll())
                    return false;

                // A new scroll cancels any fling still in progress before moving the view.
                flinger.forceStopFling();

                activeResourceView.scrollBy(Math.round(distanceX), Math.round(distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY)
            {
                if (m_closed || !m_hasNavigatedToInitialPosition)
                    return false;

                if (m_contentWorking)
                    Log.d("ResourcePanelDisplay", "Got a fling gesture while working");

                if (hasPendingDisplayModifyingWork()) {
                    Log.d("ResourcePanelDisplay", "Ignoring fling gesture because of pending display-modifying work");
                    return false;
                }

                // check if we can scroll on the activeResourceView
                ResourceView activeResourceView = m_selectionModel.getActiveResourceView();
                // Flinging inside the view takes precedence over page navigation.
                if (activeResourceView != null) {
                    Flinger flinger = activeResourceView.getFlinger();
                    if (flinger.canScroll()) {
                        flinger.startFling(m_selectionModel.getActiveResourceView().getHandler(), Math.round(velocityX), Math.round(velocityY));
                        return true;
                    }
                }

                // Equal magnitudes, including zero velocity on both axes, match neither branch and
                // return false.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX < 0) {
                        Log.d("ResourcePanelDisplay", "Flinging left");

                        // For right-to-left resources the page direction is mirrored, so a left
                        // fling goes to the previous page.
                        if (m_resource.isRightToLeft()) {
                            startNavigatingToPrevious();
                        } else {
                            startNavigatingToNext();
                        }
                        return true;
                    } else if (velocityX > 0) {
                        Log.d("ResourcePanelDisplay", "Flinging right");

                        if (m_resource.isRightToLeft()) {
                            startNavigatingToNext();
                        } else {
                            startNavigatingToPrevious();
                        }
                        return true;
                    }
                } else if (Math.abs(velocityY) > Math.abs(velocityX)) {
                    // An upward fling is only logged, but it is still reported as consumed.
                    if (velocityY < 0) {
                        Log.d("ResourcePanelDisplay", "Flinging up");
                        Rect screenRect = getResourceScreenRect();
                        Log.d("ResourcePanelDisplay", "Fling up at resource point " + m_selectionModel.getResourcePoint(event) + ", screen rect " + screenRect);
                        return true;
                    } else if (velocityY > 0) {
                        Log.d("ResourcePanelDisplay", "Flinging down");
                    }
                }

                return false;
            }
            
        }) {
            @Override
            public boolean onTouchEvent(MotionEvent event)
            {
                boolean result = super.onTouchEvent(event);

                // In this mode every ACTION_UP requests insights, whether or not a scroll or fling
                // happened.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                	showInsightsForSelection();
                }

                return result;
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener wrapGestureDetector(GestureDetector detector)
    {
        // The detector's result becomes the touch listener's "consumed" flag.
        return (v, event) -> detector.onTouchEvent(event);
    }

    /**
     * Keeps the order of m_userVisualFilterModels and skips filters that fail isVisualFilterValid.
     * The inline search filter, if any, is always appended last.
     */
    private List<VisualFilter> getVisualFilters()
    {
        List<VisualFilter> filters = Lists.newArrayList();
    	
    	for (UserVisualFilterModel model : m_userVisualFilterModels) {
    		
    		final VisualFilter filter = model.getVisualFilter();

    		if (!isVisualFilterValid(filter))
    			continue;
    		
    		if (filter instanceof PaddingVisualFilter) {
            	if (m_resourceFilterData != null) {
                    // Context ranges are read under the resource's lock.
                    try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                        List<ContextualizedRange> contextRanges = m_resourceFilterData.getContextRanges();
                        // Padding goes at the end of the last context range. For example, an end
                        // of 120 places the padding at 119, and an end of 0 stays at 0.
                        LogosResourcePosition end = contextRanges.get(contextRanges.size()-1).getTextRange().getEnd();
                        // 'end' is an exclusive bound; when displayed as padding, we want the visual padding to touch the end of the text, or that the text extend into the padding, so offset it by 1
                        LogosResourcePosition endOffset1 = LogosResourcePosition.createPositionFromIndexedOffset(end.getResource(), Math.max(end.getIndexedOffset() - 1, 0));
                        ((PaddingVisualFilter) filter).setPositions(Collections.singletonList(endOffset1));
                    }
                }
            }
    		    		
    		filters.add(filter);
    	}
    	
    	if (m_inlineSearchMatchVisualFilter != null) {
    		filters.add(m_inlineSearchMatchVisualFilter);
    	}

        return filters;
    }

    private boolean isInlineSearchActive()
    {
        // Both a match list and at least one context range are required.
        return m_inlineSearchMatches != null && hasResourceFilterData();
    }

    private boolean hasResourceFilterData()
    {
        return m_resourceFilterData != null && !m_resourceFilterData.getContextRanges().isEmpty();
    }

    /**
     * Returns the end offsets, strictly greater than maxVisibleOffset, of the first reading plan
     * filter that has any such offsets. Returns an empty array if no filter has one.
     */
    private int[] getInlineReadingPlanEndOffsets(int maxVisibleOffset)
    {
        for (VisualFilter visualFilter : m_visualFilters) {
            if (visualFilter instanceof ReadingPlanVisualFilter) {
                final ReadingPlanVisualFilter readingPlanFilter = (ReadingPlanVisualFilter) visualFilter;
                final int[] readingEndOffsets = readingPlanFilter.getAllReadingEndOffsets().stream()
                        .filter(integer -> integer > maxVisibleOffset)
                        .mapToInt(Integer::intValue)
                        .toArray();
                if (readingEndOffsets.length > 0)
                    return readingEndOffsets;
            }
        }
        return new int[0];
    }

    /**
     * Padding filters need context ranges, and reading plan filters are hidden during inline
     * search. The ignore list is matched against the filter's class, not the instance.
     */
    private boolean isVisualFilterValid(VisualFilter filter)
    {
        return filter != null &&
                (!(filter instanceof PaddingVisualFilter) || hasResourceFilterData()) &&
                (!(filter instanceof ReadingPlanVisualFilter) || !isInlineSearchActive()) &&
                !m_visualFilterIgnoreList.contains(filter.getClass());
    }

    /**
     * Reports how far the visible end has moved through the first context range. For example, with
     * a range of 100–300 and a visible end of 250, the ratio is 150/200 = 0.75. A zero-length
     * range, a visible start at or before the range start, or a negative ratio each give 0. A
     * visible end past the range end gives a ratio above 1.
     */
    private void relayPositionInFilter() {
        if (!hasResourceFilterData() || m_inlineListener == null)
            return;

        try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
            ResourceTextRange textRange = m_resourceDisplay.getVisibleRange();
            if (textRange == null)
                return;

            List<ContextualizedRange> contextRanges = m_resourceFilterData.getContextRanges();
            LogosResourceTextRange filterRange = contextRanges.get(0).getTextRange();
            double filterStart = filterRange.getStart().getIndexedOffset();
            double filterLen = filterRange.getEnd().getIndexedOffset() - filterStart;
            double offset = textRange.getEnd().getIndexedOffset() - filterStart;
            double endRatio = filterLen > 0 ? offset / filterLen : 0;
            if (textRange.getStart().getIndexedOffset() <= filterStart || endRatio < 0)
                endRatio = 0;
            m_inlineListener.inlinePositionChanged(endRatio, m_isFilteredDisplayStartAndEndVisible);
        }
    }

    /**
     * Sets the flag true only when the visible range covers the whole first context range. It
     * leaves the flag unchanged when there are no context ranges or no visible range.
     */
    private void checkIfInlineStartOrEndOffScreen() {
        if (!hasResourceFilterData())
            return;

        try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
            ResourceTextRange textRange = m_resourceDisplay.getVisibleRange();
            if (textRange == null)
                return;

            List<ContextualizedRange> contextRanges = m_resourceFilterData.getContextRanges();
            LogosResourceTextRange filterRange = contextRanges.get(0).getTextRange();
            int filterStart = filterRange.getStart().getIndexedOffset();
            int filterEnd = filterRange.getEnd().getIndexedOffset();
            int offsetStart = textRange.getStart().getIndexedOffset();
            int offsetEnd = textRange.getEnd().getIndexedOffset();

            m_isFilteredDisplayStartAndEndVisible = offsetStart <= filterStart && offsetEnd >= filterEnd;
        }
    }

    /**
     * This is a fraction of the full display height, not of the view's height. For example, 200 px
     * of bars on a 2000 px display gives 0.1.
     */
    private float getAudioControlFractionOfHeight() {
        ReadingFragmentInterface readingFragment = getReadingFragment();
        if (readingFragment == null)
            return 0;

        final int bottomBarsHeightPx = readingFragment.getBottomBarsHeightPx();
        if (bottomBarsHeightPx <= 0)
            return 0;

        return (float) bottomBarsHeightPx / ApplicationUtility.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    private ReadingFragmentInterface getReadingFragment() {
        // Assumes the host activity implements ReadingFragmentInterface, otherwise the cast
        // throws. A null result is treated as having no bottom bars.
        return (ReadingFragmentInterface) m_panelFragment.getActivity();
    }

    private boolean canExportMedia(DrmRestrictions restrictions)
    {
        // A null restrictions value means unrestricted. Otherwise text copy, image copy and
        // printing must all be allowed.
        return restrictions == null ||
                (restrictions.canCopyAllText() && restrictions.canCopyAllImages() && restrictions.canPrintAll());
    }

    @Override
    public void clear()
    {
        EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateSelection, ReadAsyncWorkKind.ShowInsights));
    }

    @Override
    public void interceptTouchEvents(boolean active) {
        getFlipperView().requestDisallowInterceptTouchEvent(active);
    }

    @Override
    public void onSelectionEnd() {
        // Pending selection and insights work is cancelled before the selection is cleared.
        // Insights then fall back to the active milestone before the fragment is told.
        if (EnumAsyncWorkUnit.hasPendingUncancelledWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateSelection))) {
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateSelection));
        }
        EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.ShowInsights));
        m_selectionModel.clearSelection();
        if (m_activeMilestone != null)
            setInsightsToMilestone(m_activeMilestone);
        m_panelFragment.onSelectionEnd();
    }

    @Override
    public void hideInsightsPopover() {
        m_panelFragment.hideInsightsPopover();
    }

    private void showInsightsForSelection()
    {
        // Runs as ShowInsights so that clear() and onSelectionEnd() can cancel it while it is
        // still queued.
        run(new EnumAsyncWorkUnit<Void, ReadAsyncWorkKind>(ReadAsyncWorkKind.ShowInsights) {  
            
            @Override
            protected Void doInBackground()
            {
                m_selectionModel.showSelectionMenu();
                    
                return null;
            }              
        });
    }

    @Override
    public void showInsights(TextSelectionBounds textSelectionBounds, ResourceDisplayRegion resourceDisplayRegion) {
        showInsights(textSelectionBounds, resourceDisplayRegion, null);
    }

    public void showInsights(TextSelectionBounds textSelectionBounds, ResourceDisplayRegion resourceDisplayRegion, InsightsOpenTarget target) {
        // The region is updated before the fragment shows insights, so it opens on the new bounds.
        updateInsightsRegion(resourceDisplayRegion, textSelectionBounds, target);
        m_panelFragment.showInsights();
    }

    /**
     * Answers at once if milestone data types are already loaded. Otherwise the callback is
     * stored, and only the most recent one is kept.
     */
    public void canShowInsightsPanel(Consumer<Boolean> onCanShowInsightsPanel) {
        if (m_milestoneDataTypes != null) {
            dispatchCanShowInsightsPanel(onCanShowInsightsPanel);
            m_onCanShowInsightsPanel = null;
            return;
        }
        m_onCanShowInsightsPanel = onCanShowInsightsPanel;
    }

    private void dispatchCanShowInsightsPanel(Consumer<Boolean> callback) {
        if (callback == null)
            return;
        // Insights can be shown when the resource has Bible milestones or when there is a current
        // selection.
        final boolean canShow = getHasBibleMilestones() || m_selectionModel.getHasSelection();
        callback.accept(canShow);
    }
}
