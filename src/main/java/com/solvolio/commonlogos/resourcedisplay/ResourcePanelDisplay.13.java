package com.solvolio.commonlogos.resourcedisplay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.base.Strings;
import com.google.common.collect.Range;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.LoadedPositionResourceLocation;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.PaneLinkOptions;
import com.solvolio.commonlogos.ResourceLocationRequirement;
import com.solvolio.commonlogos.ResourceView;
import com.solvolio.commonlogos.SelectionKind;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionNavigation;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.MacroListener;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplayRegion;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.ResourceError;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.visualmarkup.notes.INotesVisualFilter;
import com.solvolio.insights.InsightsOpenTarget;
import com.solvolio.insights.InsightsRegion;
import com.solvolio.insights.TextSelectionBounds;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Displays one resource in a reading panel. Display work is queued on a runner and run in the
 * background under the per-resource SinaiLock, and the results are applied on the UI thread.
 */
public final class ResourcePanelDisplay implements Closeable,
        SelectionModel.SelectionAction, ResourceScroller
{
    /**
     * Once set, UI callbacks and background tasks return early without changing state.
     */
    private boolean m_closed;

    private final Resource m_resource;

    private final IResourcePanelDisplayParent m_panelParent;
    private final IResourcePanelDisplayFragment m_panelFragment;

    private final QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, ReadAsyncWorkKind>> m_runner;

    /**
     * Null until initialization has produced a display. Every reader checks it and falls back to
     * null, 0 or an exception.
     */
    private /*@Nullable*/ ResourceDisplay m_resourceDisplay;

    /**
     * Set when we've navigated to our initial position, for example to a search hit
     * match.
     */
    private boolean m_hasNavigatedToInitialPosition;

    private final DefaultSettingsModel m_settingsModel;

    /**
     * Non-null only while a license update task is running.
     */
    private /*@Nullable*/ UpdateLicensesTask m_updateLicensesTask;

    private final String m_worksheetSectionId;

    private final SelectionModel m_selectionModel;

    /**
     * Holds the latest insights region. Updates go through updateInsightsRegion, which skips
     * repeats.
     */
    private final MutableStateFlow<InsightsRegion> m_insightsRegion;

    /**
     * True if a thread is working in the background on the content.
     */
    private boolean m_contentWorking;

    /**
     * Asynchronous work units that our class runs in the background.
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
        ShowInsights,
    }

    private void updateInsightsRegion(ResourceDisplayRegion region, TextSelectionBounds textSelectionBounds,
                                      InsightsOpenTarget target)
    {
        InsightsRegion previousInsightsRegion = m_insightsRegion.getValue();
        // An unchanged selection over the same text range is not emitted again, so collectors only
        // see real changes. A non-null target always forces a new emission, even when the bounds
        // and range match the current value.
        if (previousInsightsRegion != null &&
                Objects.equals(textSelectionBounds, previousInsightsRegion.getTextSelectionBounds()) &&
                Objects.equals(region.getTextRange(), previousInsightsRegion.getDisplayRegion().getTextRange()) &&
                target == null)
        {
            return;
        }

        // When there is no notes filter, an empty list is used instead of null, so InsightsRegion
        // always gets a list.
        List noteInfos;
        INotesVisualFilter notesVisualFilter = getNotesVisualFilter();
        if (notesVisualFilter == null)
        {
            noteInfos = new ArrayList<>();
        } else
        {
            noteInfos = notesVisualFilter.findCachedIntersectingNoteInfos(
                    region.getTextRange(), true);
        }

        // tryEmit on a MutableStateFlow does not suspend, so this is safe to call from the UI
        // thread. Collectors see only the latest region.
        m_insightsRegion.tryEmit(new InsightsRegion(
                m_worksheetSectionId,
                textSelectionBounds,
                region,
                this,
                m_selectionModel,
                noteInfos,
                target));
    }

    private void setInsightsToMilestone(final Milestone milestone)
    {
        run(new EnumAsyncWorkUnit<ResourceDisplayRegion, ReadAsyncWorkKind>(ReadAsyncWorkKind.UpdateInsights)
        {
            /*@WorkerThread*/
            @Override
            protected /*@Nullable*/ ResourceDisplayRegion doInBackground()
            {
                // The display is read under the per-resource lock on the worker thread. The null
                // check must stay inside the lock so the display cannot change between the check
                // and its use.
                try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId()))
                {
                    if (m_resourceDisplay == null)
                    {
                        return null;
                    }

                    return m_resourceDisplay.getRegionForReference(milestone.reference);
                }
            }

            /*@UiThread*/
            @Override
            protected void onPostExecute(ResourceDisplayRegion region)
            {
                // A null region means there was no display or no region for the milestone; the
                // current insights are then left as they are.
                if (region != null)
                {
                    updateInsightsRegion(region, null, null);
                }
            }
        });
    }

    /**
     * Gets the rect for the resource display (not the screen location but the size
     * of the resource), in the coordinate system of the resource content.
     * @return The resource rect.
     */
    /*@Nullable*/
    @Override
    public Rect getResourceRect()
    {
        ResourceView activeRenderer = (ResourceView)getActiveRenderer();
        if (activeRenderer == null)
        {
            return null;
        }

        // The rect starts at the content origin, not at the screen position. For example, content
        // 800 wide and 12000 tall gives Rect(0, 0, 800, 12000).
        return new Rect(0, 0, activeRenderer.getDisplayWidth(), activeRenderer.getDisplayHeight());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTargetContentMinimumTopPadding()
    {
        // Until a display exists, no minimum top padding is asked for.
        if (m_resourceDisplay != null)
        {
            return m_resourceDisplay.getTargetContentMinimumTopPadding();
        }

        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAutoScrollEnabled()
    {
        // Auto-scroll needs the scrolling read view setting to be on and stays off while inline
        // search is active.
        return m_settingsModel.getIsScrollingReadView() && !isInlineSearchActive();
    }

    @Override
    public int getAutoScrollExtraBottomMargin()
    {
        // With no fragment attached there is no extra bottom margin.
        if (m_panelFragment == null)
        {
            return 0;
        }
        return m_panelFragment.getAutoScrollExtraBottomMargin();
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalStateException if textRange is null or resource display is not yet initialized.
     */
    @Override
    public /*@Nullable*/ ResourceDisplayRegion getRegionAtRange(ResourceTextRange textRange)
    {
        // Unlike the other region getters, which return null, this one throws when the display is
        // missing. Callers must only use it after initialization.
        if (textRange == null || m_resourceDisplay == null)
        {
            throw new IllegalStateException("Range and resource display must be available");
        }

        return m_resourceDisplay.getRegionAtRange(textRange);
    }

    /**
     * Gets the region for the given reference.
     * @param reference The reference.
     * @return The resource region, or null if the resource display is not available.
     */
    /*@Nullable*/
    @Override
    public ResourceDisplayRegion getRegionForReference(/*@Nullable*/ IDataTypeReference reference)
    {
        if (m_resourceDisplay == null)
        {
            return null;
        }

        return m_resourceDisplay.getRegionForReference(reference);
    }

    @Override
    public /*@Nullable*/ ResourceDisplayRegion getRegionForUnit(/*@Nullable*/ SelectionNavigation.Unit unit, /*@Nullable*/ ResourceDisplayRegion region, /*@Nullable*/ SelectionNavigation.Direction direction)
    {
        if (m_resourceDisplay == null)
        {
            return null;
        }

        return m_resourceDisplay.getRegionForUnit(unit, region, direction);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void navigate(
            /*@NotNull*/ ResourcePosition resourcePosition,
            /*@NotNull*/ NavigationSource navigationSource,
            /*@Nullable*/ PaneLinkOptions paneLinkOptions,
            /*@Nullable*/ HistoryOptions historyOptions)
    {
        ReadingPanelNavigationArguments navigationArguments
                = new ReadingPanelNavigationArguments(navigationSource, paneLinkOptions, historyOptions);

        // Programmatic navigation always requires the exact location, unlike requests that may
        // settle on a nearby position.
        LoadedPositionResourceLocation requestedLocation = new LoadedPositionResourceLocation(resourcePosition);
        ResourceNavigationRequest navigationRequest = new ResourceNavigationRequest(
                navigationArguments,
                requestedLocation,
                ResourceLocationRequirement.REQUIRED);

        startNavigating(navigationRequest, null);
    }

    /**
     * Navigates to the next page in the resource, taking right-to-left resources into account.
     */
    @Override
    public void navigateToNextPage()
    {
        // In right-to-left resources the visual next page is the previous position in the text, so
        // the directions are swapped here and in navigateToPreviousPage.
        if (m_resource.isRightToLeft())
        {
            startNavigatingToPrevious();
        }
        else
        {
            startNavigatingToNext();
        }
    }

    /**
     * Navigates to the previous page in the resource, taking right-to-left resources into account.
     */
    @Override
    public void navigateToPreviousPage()
    {
        if (m_resource.isRightToLeft())
        {
            startNavigatingToNext();
        }
        else
        {
            startNavigatingToPrevious();
        }
    }

    @Override
    public void tryMoveSelectionEndpoints(final Point absoluteStartPoint,
                                          final Point absoluteEndPoint,
                                          final SelectionKind selectionKind,
                                          final ResourceDisplaySettings.TextSelectionEndpoint endpointToMove)
    {
        Log.d("ResourcePanelDisplay", "Handling selection move request");
        run(new EnumAsyncWorkUnit<ResourceDisplayRegion, ReadAsyncWorkKind>(ReadAsyncWorkKind.UpdateSelection)
        {
            /*@UiThread*/
            @Override
            protected void onPreExecute()
            {
                ResourcePanelDisplay.this.setWorking(true);
            }

            /*@WorkerThread*/
            @Override
            protected /*@Nullable*/ ResourceDisplayRegion doInBackground()
            {
                try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId()))
                {
                    Log.d("ResourcePanelDisplay", "Computing region between points " + absoluteStartPoint + ", " + absoluteEndPoint);
                    ResourceDisplaySettings.TextExpansionMode expansionMode;
                    // Touch drags snap to whole boundaries when the expand-selections setting is
                    // on, or to whole words when it is off. Every other selection kind moves by
                    // single characters.
                    switch (selectionKind)
                    {
                        case TOUCH_DRAG:
                        case TOUCH_DRAG_HIGHLIGHT:
                            if (m_settingsModel.getExpandSelections())
                            {
                                expansionMode = ResourceDisplaySettings.TextExpansionMode.BOUNDARY;
                            }
                            else
                            {
                                expansionMode = ResourceDisplaySettings.TextExpansionMode.WORD;
                            }
                            break;
                        default:
                            expansionMode = ResourceDisplaySettings.TextExpansionMode.CHARACTER;
                            break;
                    }

                    if (m_resourceDisplay == null)
                    {
                        return null;
                    }

                    // The drag endpoints are swapped while the resource lock is held and before
                    // the region is computed. This keeps the selection model's notion of start and
                    // end in the same order as the region built from these points.
                    if (m_resourceDisplay.shouldSwapSelectionPoints(absoluteStartPoint, absoluteEndPoint))
                    {
                        m_selectionModel.swapDragEndPoints();
                    }

                    return m_resourceDisplay.getRegionBetweenPoints(absoluteStartPoint, absoluteEndPoint, expansionMode, endpointToMove);
                }
            }

            /*@UiThread*/
            @Override
            protected void onPostExecute(ResourceDisplayRegion region)
            {
                // Once the panel is closed, nothing is touched, not even the working flag.
                if (m_closed)
                {
                    return;
                }

                // The working flag is cleared before the cancellation check, so a cancelled
                // selection update does not leave the panel marked as working.
                ResourcePanelDisplay.this.setWorking(false);

                if (getWorkState().isCancelled())
                {
                    return;
                }

                if (region == null)
                {
                    Log.d("ResourcePanelDisplay", "No region for selection");
                    return;
                }

                m_selectionModel.updateSelection(region, selectionKind);
            }
        });
    }

    /**
     * Delegates to the reading fragment to show the locked notes feature.
     *
     * @return the reading fragment's result
     */
    @Override
    public boolean showNotesLockedFeature()
    {
        return getReadingFragment().showNotesLockedFeature();
    }

    /**
     * A snapshot of a position in a resource. The resource id is captured when the snapshot is
     * created. A null position or saved position is rejected, and a null article title is stored
     * as an empty string.
     */
    private static class ResourcePositionData
    {
        private final String m_resourceId;
        private final /*@NotNull*/ ResourcePosition m_position;
        private final /*@NotNull*/ String m_savedPosition;
        private final /*@NotNull*/ String m_articleTitle;
        private final int m_indexedOffset;
        private final int m_indexedLength;

        public ResourcePositionData(
                /*@NotNull*/ ResourcePosition position,
                /*@NotNull*/ String savedPosition,
                String articleTitle,
                int indexedOffset,
                int indexedLength)
        {
            if (position == null)
                throw new IllegalArgumentException("position");

            if (savedPosition == null)
                throw new IllegalArgumentException("savedPosition");

            m_resourceId = position.getResource().getResourceId();
            m_position = position;
            m_savedPosition = savedPosition;
            m_articleTitle = Strings.nullToEmpty(articleTitle);
            m_indexedOffset = indexedOffset;
            m_indexedLength = indexedLength;
        }

        public String getResourceId()
        {
            return m_resourceId;
        }

        public /*@NotNull*/ ResourcePosition getPosition()
        {
            return m_position;
        }

        public /*@NotNull*/ String getSavedPosition()
        {
            return m_savedPosition;
        }

        public /*@NotNull*/ String getArticleTitle()
        {
            return m_articleTitle;
        }

        public int getIndexedOffset()
        {
            return m_indexedOffset;
        }

        public int getIndexedLength()
        {
            return m_indexedLength;
        }
    }

    /**
     * Carries the outcome of a navigation from the background to the UI thread. The result is null
     * when no background result was produced.
     */
    private static class NavigationCompletionData
    {
        final boolean cancelled;
        final boolean wasInitialNavigation;
        final ReadingPanelNavigationArguments navigationArguments;
        final ResourceLocationRequirement locationRequirement;
        final /*@Nullable*/ NavigationBackgroundResult result;

        public NavigationCompletionData(
                boolean cancelled,
                boolean wasInitialNavigation,
                ReadingPanelNavigationArguments navigationArguments,
                ResourceLocationRequirement locationRequirement,
                /*@Nullable*/ NavigationBackgroundResult result)
        {
            this.cancelled = cancelled;
            this.wasInitialNavigation = wasInitialNavigation;
            this.navigationArguments = navigationArguments;
            this.locationRequirement = locationRequirement;
            this.result = result;
        }
    }

    private static class NavigationBackgroundResult
    {
        // Whether we successfully navigated to any location in the resource.
        public final boolean successfullyNavigated;

        // Whether we successfully navigated to the exact location requested.
        public final boolean successfullyNavigatedToRequestedLocation;

        public final /*@Nullable*/ ResourcePositionData positionData;

        public NavigationBackgroundResult(
                boolean successfullyNavigated,
                boolean successfullyNavigatedToRequestedLocation,
                /*@Nullable*/ ResourcePositionData positionData)
        {
            this.successfullyNavigated = successfullyNavigated;
            this.successfullyNavigatedToRequestedLocation = successfullyNavigatedToRequestedLocation;
            this.positionData = positionData;
        }

        public boolean hasPosition()
        {
            // Both the data and its position must be present.
            return positionData != null && positionData.getPosition() != null;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        private boolean wasDisplayNavigating;

        /*@MainThread*/
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event)
        {
            if (m_closed)
            {
                return false;
            }

            if (!m_hasNavigatedToInitialPosition)
            {
                return false;
            }

            // A gesture that began during a navigation refers to the old position, so it is
            // ignored.
            if (wasDisplayNavigating)
            {
                return false;
            }

            if (getActiveRenderer() == null)
            {
                return false;
            }

            // Unlike a long press, a tap while content work is running is only logged and is still
            // handled.
            if (m_contentWorking)
            {
                Log.d("ResourcePanelDisplay", "Got a single tap gesture while working");
            }

            // The tap is consumed, returning true, but not acted on. While display-modifying work
            // is pending, the tapped point may not match the content once that work finishes.
            if (hasPendingDisplayModifyingWork())
            {
                Log.d("ResourcePanelDisplay", "Ignoring tap because of pending display-modifying work.");
                return true;
            }

            Rect resourceScreenRect = getResourceScreenRect();
            Point resourcePoint = getResourcePoint(event);

            Log.d("ResourcePanelDisplay", "Tap at resource point " + resourcePoint + ", screen rect " + resourceScreenRect);

            Rect flipperScreenRect = getFlipperScreenRect();
            Point flipperPoint = getFlipperPoint(event);

            Log.d("ResourcePanelDisplay", "Tap at flipper point " + flipperPoint + ", screen rect " + flipperScreenRect);

            Log.d("ResourcePanelDisplay", "Handling single tap");

            handleGesture(resourcePoint, flipperPoint, resourceScreenRect, flipperScreenRect, ActionType.TAP);

            return true;
        }

        /*@MainThread*/
        @Override
        public boolean onDoubleTap(MotionEvent event)
        {
            if (m_closed)
            {
                return false;
            }

            if (!m_hasNavigatedToInitialPosition)
            {
                return false;
            }

            if (wasDisplayNavigating)
            {
                return false;
            }

            if (getActiveRenderer() == null)
            {
                return false;
            }

            if (hasPendingDisplayModifyingWork())
            {
                Log.d("ResourcePanelDisplay", "Ignoring double tap because of pending display-modifying work.");
                return true;
            }

            if (m_contentWorking)
            {
                Log.d("ResourcePanelDisplay", "Got a double tap gesture while working");
            }

            Rect resourceScreenRect = getResourceScreenRect();
            Point resourcePoint = getResourcePoint(event);

            Log.d("ResourcePanelDisplay", "Double tap at resource point " + resourcePoint + ", screen rect " + resourceScreenRect);

            Rect flipperScreenRect = getFlipperScreenRect();
            Point flipperPoint = getFlipperPoint(event);

            Log.d("ResourcePanelDisplay", "Double tap at flipper point " + flipperPoint + ", screen rect " + flipperScreenRect);

            Log.d("ResourcePanelDisplay", "Handling double tap");

            handleGesture(resourcePoint, flipperPoint, resourceScreenRect, flipperScreenRect, ActionType.DOUBLE_TAP);

            return true;
        }

        /*@MainThread*/
        @Override
        public void onLongPress(MotionEvent event)
        {
            if (m_closed)
            {
                return;
            }

            if (!m_hasNavigatedToInitialPosition)
            {
                return;
            }

            if (wasDisplayNavigating)
            {
                return;
            }

            if (getActiveRenderer() == null)
            {
                return;
            }

            // A long press is dropped entirely while content work runs, because it would start a
            // selection against content that is still changing.
            if (m_contentWorking)
            {
                Log.d("ResourcePanelDisplay", "Got a long press gesture while working");
                return;
            }

            Rect resourceScreenRect = getResourceScreenRect();
            // The long-press point comes from the selection model rather than getResourcePoint, so
            // it uses the same coordinates the selection drag logic works with.
            Point resourcePoint = m_selectionModel.getResourcePoint(event);

            Log.d("ResourcePanelDisplay", "Long press at resource point " + resourcePoint + ", screen rect " + resourceScreenRect);

            // Long presses carry no flipper point or flipper screen rect.
            Rect flipperScreenRect = null;
            Point flipperPoint = null;
            handleGesture(resourcePoint, flipperPoint, resourceScreenRect, flipperScreenRect, ActionType.LONG_PRESS);
        }

        /*@MainThread*/
        @Override
        public boolean onDown(MotionEvent event)
        {
            if (m_closed)
            {
                return false;
            }

            if (!m_hasNavigatedToInitialPosition)
            {
                return false;
            }

            if (m_contentWorking)
            {
                Log.d("ResourcePanelDisplay", "Got a down tap gesture while working");
            }

            // Remember if we're navigating so that we don't process a gesture that won't apply to
            // the final position of the display.
            wasDisplayNavigating = EnumAsyncWorkUnit.hasPendingWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Navigate), false);

            // Handle that gesture to ensure we get further callbacks.
            return true;
        }

    }

    private enum ActionType
    {
        LONG_PRESS,
        TAP,
        DOUBLE_TAP,
        SWIPE_UP,
    }

    private class OnRetryButtonListener implements View.OnClickListener
    {
        /*@UiThread*/
        @Override
        public void onClick(View view)
        {
            Object tag = view.getTag();
            // A view with no ResourceError tag is retried as OTHER.
            ResourceError resourceError = tag instanceof ResourceError ? (ResourceError) tag : ResourceError.OTHER;
            retryResourceDisplay(resourceError);
        }
    }

    /**
     * The result of display initialization. The display and the scrollable range may be null, and
     * the error is carried with them.
     */
    static class InitializationResult
    {
        public /*@Nullable*/ final ResourceDisplay display;
        public /*@Nullable*/ final Range<Integer> scrollableResourceContentRange;
        public final ResourceError error;

        public InitializationResult(
                /*@Nullable*/ ResourceDisplay display,
                /*@Nullable*/ Range<Integer> scrollableResourceContentRange,
                ResourceError error)
        {
            this.display = display;
            this.scrollableResourceContentRange = scrollableResourceContentRange;
            this.error = error;
        }
    }

    private class UpdateLicensesTask extends OurAsyncTask<Void, Void, Void>
    {
        /*@WorkerThread*/
        @Override
        protected /*@Nullable*/ Void doInBackground(/*@Nullable*/ Void... params)
        {
            Context context = ApplicationUtility.getApplicationContext();
            ResourceDisplayServices services = EntryPointAccessors.fromApplication(context, ResourceDisplayServices.class);
            ILicenseManager licenseManager = services.licenseManager();

            // Checked after the services are looked up but before the blocking license update, so
            // a panel closed in the meantime skips that update.
            if (m_closed || isCancelled())
            {
                return null;
            }

            licenseManager.updateLicensesDataBlocking(true);
            return null;
        }

        /*@UiThread*/
        @Override
        protected void onPostExecute(/*@Nullable*/ Void aVoid)
        {
            // Skip initialization on cancellation or once closed.
            if (!m_closed && !isCancelled())
            {
                ResourcePanelDisplay.this.startInitializingResourceDisplay();
            }

            // The task has completed, so clear the reference to it.
            m_updateLicensesTask = null;
        }
    }

    private class OnResourceDisplayMacroListener implements MacroListener {

        @Override
        public void handleMacro(String command) {
            Activity activity = m_panelParent.getActivity();

            // Nothing happens when the panel has no activity. Otherwise goToToday is posted to the
            // UI thread, whatever thread delivered the macro.
            if (activity != null) {
                activity.runOnUiThread(() -> goToToday());
            }
        }
    }
}
