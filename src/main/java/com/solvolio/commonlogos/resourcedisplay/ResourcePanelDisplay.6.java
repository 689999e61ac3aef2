package com.solvolio.commonlogos.resourcedisplay;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.ViewFlipper;
import androidx.fragment.app.FragmentActivity;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.FeatureLocation;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.ReferenceFeatureLocation;
import com.solvolio.commonlogos.ResourceLocationRequirement;
import com.solvolio.commonlogos.VisualCue;
import com.solvolio.commonlogos.audio.IReadAlongResourceManager;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.core.android.KeyboardUtility;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.library.models.CommonResourceType;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.DisplayDirection;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplayRenderer;
import com.solvolio.digitallibrary.ResourceError;
import com.solvolio.digitallibrary.ResourceFilterData;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourcePositionLoadException;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.Closeable;
import java.util.List;
import java.util.Objects;

public final class ResourcePanelDisplay implements Closeable, SelectionModel.SelectionAction, ResourceScroller {

    /**
     * Kinds of asynchronous work this display queues. Navigate is the kind used for navigation
     * requests.
     */
    enum ReadAsyncWorkKind {
        Draw, Initialize, Navigate, Hit, Update, UpdatePosition, Reload, UpdateInsights, UpdateMargins, UpdatePadding, UpdateSelection, ShowInsights;
    }

    private final Resource m_resource;
    private final IPreferencesManager m_preferencesManager;
    private final ISharedProductConfiguration m_productConfiguration;
    private final IResourcePanelDisplayFragment m_panelFragment;
    private final IReadAlongResourceManager m_readAlongResourceManager;
    private final SelectionModel m_selectionModel;

    private ResourcePosition m_resourceStartPosition;
    private ResourcePositionData m_positionData;
    private boolean m_hasRenderer;
    private boolean m_initializedRenderer;
    private boolean m_hasNavigatedToInitialPosition;
    private boolean m_isFilteredDisplayStartAndEndVisible;
    private boolean m_closed;
    private float m_accumulatedScrollAmount;
    private ResourceFilterData m_resourceFilterData;
    private List<FeatureLocation> m_defaultLocations;

    private final WorkState m_closedWorkState;
    private Runnable m_completeLastNavigationCallback;

    private IndexedLengthScrollProvider m_scrollProvider;

    private ResourceDisplay m_resourceDisplay;
    private VisualCue m_visualCue;
    private ScrollingOnTouchListener m_scrollingOnTouchListener;
    private ViewFlipper m_flipperView;
    private boolean m_activityChangedWhileContentWorking;
    private Range<Integer> m_scrollableResourceContentRange;

    /**
     * Queues a Navigate work unit. The pre-execute step runs before the background step, which
     * picks the renderer, applies or clears filters and navigates. Results are applied after the
     * background step finishes. defaultLocations is consulted only until the initial position is
     * reached.
     */
    private void doStartNavigating(final ResourceNavigationRequest request, final List<FeatureLocation> defaultLocations) {
        // Clear any existing selection and end any in-progress selection
        // only if this is a non-scrolling navigation.
        if (request.getScrollAmount() == null) {
            endSelection();
            clearSelection();
        }

        FragmentActivity activity = m_panelFragment.getActivity();
        // The keyboard stays up when the navigation itself comes from the view changing size.
        if (activity != null && !request.getNavigationArguments().getNavigationSource().isViewChangingSize()) {
            KeyboardUtility.hideSoftKeyboard(activity);
        }
        // Read on the calling thread before the work is queued.
        final boolean playAudioRequested = Objects.equals(m_resource.getResourceId(), m_readAlongResourceManager.pendingPlaySurfaceResourceId()); // without regard to TTS permitted

        Log.d("ResourcePanelDisplay", "doStartNavigating requested");
        run(new EnumAsyncWorkUnit<NavigationBackgroundResult, ReadAsyncWorkKind>(ReadAsyncWorkKind.Navigate) {
            @Override
            protected void onPreExecute() {
                Log.i("ResourcePanelDisplay", "Performing doStartNavigating navigation request=" + request.getLogData());

                setWorking(true);

                boolean pageProvided = request.getPageTurnDirection() != null;
                if (pageProvided || request.getScrollAmount() != null) {
                    // A page turn renders into the hidden flipper child; scrolling renders into the displayed one
                    int currentChildView = m_flipperView.getDisplayedChild();
                    // The flipper's other child, whichever of children 0 and 1 is not displayed.
                    // For example, with child 1 showing, a page turn renders into child 0.
                    int pageTurnShownView = currentChildView != 0 ? 0 : 1;
                    View view = pageProvided ? m_flipperView.getChildAt(pageTurnShownView) : m_flipperView.getChildAt(currentChildView);

                    ResourceDisplayRenderer renderer = view.findViewById(R.id.read_display_resource);

                    // A child with a zero width or height cannot be rendered into yet. Clearing
                    // both flags makes the display treat the renderer as absent and uninitialized.
                    if (renderer.getDisplayHeight() == 0 || renderer.getDisplayWidth() == 0) {
                        // The proposed renderer will be no good to us for rendering until actual display width/height is assigned later
                        m_resourceDisplay.setRenderer(null);
                        m_hasRenderer = false;
                        m_initializedRenderer = false;
                    } else {
                        m_resourceDisplay.setRenderer(renderer);
                    }
                }
                ensureRendererIsInitialized();
            }

            @Override
            protected NavigationBackgroundResult doInBackground() {
                // Holds the per-resource lock for the whole background step. Filtering, navigation
                // and position capture on this resource do not interleave with other work holding
                // the same lock.
                try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    boolean successfullyNavigated = false;
                    boolean successfullyNavigatedToRequestedLocation = false;
                    // A scroll whose source reports more scrolling still to come skips position
                    // capture. positionData stays null, so onPostExecute neither replaces
                    // m_positionData nor marks the initial position as reached.
                    boolean suppressPositionSave = request.getScrollAmount() != null && request.getNavigationArguments().getNavigationSource().hasMoreScrolling();

                    if (request.getResourceFilterData() != null) {
                        m_resourceFilterData = request.getResourceFilterData();
                        m_isFilteredDisplayStartAndEndVisible = true;
                        m_resourceDisplay.filterResource(request.getResourceFilterData());

                        reloadUserVisualFilters();
                    } else {
                        // An existing filter is cleared only by a plain OTHER navigation with no
                        // inline search. Other sources keep the current filter.
                        if (request.getInlineSearchArgs() == null
                                && request.getNavigationArguments().getNavigationSource() == NavigationSource.OTHER
                                && m_resourceDisplay.isResourceFiltered()) {
                            m_resourceFilterData = null;
                            m_resourceDisplay.clearResourceFilter();

                            reloadUserVisualFilters();
                            m_resourceDisplay.refreshDisplay();
                        }
                    }

                    // Navigation counts as context navigation when a filter with context ranges
                    // arrives together with inline search arguments. The requested location is
                    // then reached without forcing a render.
                    boolean attemptedContextNavigation = request.getResourceFilterData() != null && !request.getResourceFilterData().getContextRanges().isEmpty() && request.getInlineSearchArgs() != null;

                    if (!m_hasNavigatedToInitialPosition) {
                        // figure out where to go
                        if (request.getLocation() != null) {
                            Log.d("ResourcePanelDisplay", "Attempting to use requested location for " + m_resource.getResourceId() + ": " + request.getLocation());
                            successfullyNavigatedToRequestedLocation = successfullyNavigated = navigateToLocation(request.getLocation(), !attemptedContextNavigation);
                        }

                        // Fallbacks are skipped once the work is cancelled.
                        if (!successfullyNavigated && !getWorkState().isCancelled()) {
                            successfullyNavigated = navigateToBestInitialLocation(defaultLocations);

                            // With no requested location, the initial location counts as the requested one
                            successfullyNavigatedToRequestedLocation = request.getLocation() == null;
                        }
                    } else {
                        if (request.getLocation() != null) {
                            successfullyNavigated = successfullyNavigatedToRequestedLocation = navigateToLocation(request.getLocation());
                        } else if (request.getPageTurnDirection() != null) {
                            successfullyNavigated = successfullyNavigatedToRequestedLocation = navigateToPage(request.getPageTurnDirection());
                        } else if (request.getScrollAmount() != null) {
                            float scrolledPixels = navigateByScrolling(request.getScrollAmount());
                            // Float.MIN_VALUE is the marker for a scroll that did not happen. Any
                            // other return, including 0, counts as a successful navigation.
                            if (scrolledPixels != Float.MIN_VALUE) {
                                successfullyNavigated = successfullyNavigatedToRequestedLocation = true;
                                // After a successful scroll, the selection bounds are refreshed
                                // because the content moved under them.
                                m_selectionModel.forceUpdateSelectionBounds();
                                m_selectionModel.updateSelectionDrawingInfo(false, true);

                                // The listener receives the distance actually moved, which can
                                // differ from the amount requested.
                                if (m_scrollingOnTouchListener != null) {
                                    m_scrollingOnTouchListener.additionalScroll(scrolledPixels);
                                }
                            }
                        }
                    }

                    ResourcePositionData positionData = null;
                    ResourcePosition resourcePosition;
                    ResourceTextRange resourceRange;
                    // Once an initial position exists, the current position is captured even if
                    // this navigation failed. That keeps the view window and milestones in step
                    // with what is displayed.
                    if ((successfullyNavigated || m_hasNavigatedToInitialPosition) && !suppressPositionSave) {
                        resourcePosition = m_resourceDisplay.getPosition();
                        resourceRange = m_resourceDisplay.getVisibleRange();
                        if (resourcePosition != null) {
                            try {
                                positionData = new ResourcePositionData(resourcePosition, resourcePosition.saveToString(), resourcePosition.getArticleName(), resourceRange.getIndexedOffset(), resourceRange.getIndexedLength());
                            } catch (ResourcePositionLoadException e) {
                                Log.w("ResourcePanelDisplay", e);
                            }
                        }
                    }

                    if (playAudioRequested && m_resource.isAudioTarget()) {
                        m_readAlongResourceManager.prepareReadAlongResource(m_resource.getResourceId(), m_resource.getAudioTargetId());
                    }

                    m_readAlongResourceManager.prepareForTTSPermittedCheck(m_resource.getResourceId());

                    return new NavigationBackgroundResult(successfullyNavigated, successfullyNavigatedToRequestedLocation, positionData);
                }
            }

            // Ordinary navigation always forces a render.
            private boolean navigateToLocation(FeatureLocation location) {
                return navigateToLocation(location, true);
            }

            private boolean navigateToLocation(FeatureLocation location, boolean forceRender) {
                ResourcePosition position = convertLocationToResourcePosition(location, getWorkState());
                if (getWorkState().isCancelled()) {
                    return false;
                } else if (position != null) {
                    return navigateToPosition(position, forceRender);
                }
                return false;
            }

            private boolean navigateToPosition(ResourcePosition position, boolean forceRender) {
                long t0 = System.currentTimeMillis();

                Log.i("ResourcePanelDisplay", "Navigating to position " + position);
                boolean successfullyNavigated = m_resourceDisplay.navigateToPosition(position, forceRender, getWorkState(), m_closedWorkState);

                long ts = System.currentTimeMillis() - t0;
                Log.d("ResourcePanelDisplay", "navigateToPosition took " + ts + "ms");
                return successfullyNavigated;
            }

            private boolean navigateToPage(DisplayDirection direction) {
                long t0 = System.currentTimeMillis();

                Log.i("ResourcePanelDisplay", "Navigating via page turn " + direction.name());
                boolean successfullyNavigated = m_resourceDisplay.navigateToPage(direction, getWorkState(), m_closedWorkState);

                long ts = System.currentTimeMillis() - t0;
                Log.d("ResourcePanelDisplay", "navigateToPage took " + ts + "ms");
                return successfullyNavigated;
            }

            private float navigateByScrolling(float amount) {
                long t0 = System.currentTimeMillis();

                Log.i("ResourcePanelDisplay", "Navigating via scrolling " + amount + " pixels");
                float scrolledPixels = m_resourceDisplay.navigateToScrollPosition(amount, getWorkState(), m_closedWorkState);

                long ts = System.currentTimeMillis() - t0;
                Log.d("ResourcePanelDisplay", "navigateByScrolling took " + ts + "ms and moved " + scrolledPixels + " pixels");
                return scrolledPixels;
            }

            // Fallback chain for the first navigation, tried in this order: the caller's defaults,
            // then today's devotional or lectionary reference, then the saved last position if it
            // lies in the scrollable range, then the default Bible reference for Bible resources,
            // then the resource start. A cancellation between steps returns false.
            private boolean navigateToBestInitialLocation(List<FeatureLocation> defaultLocations) {
                // Try provided default locations
                if (defaultLocations != null) {
                    for (FeatureLocation location : defaultLocations) {
                        if (navigateToLocation(location)) {
                            return true;
                        }
                        if (getWorkState().isCancelled()) return false;
                    }
                }

                // Try preferred resource locations
                for (FeatureLocation location : getPreferredResourceLocations(m_resource)) {
                    if (navigateToLocation(location)) {
                        return true;
                    }
                    if (getWorkState().isCancelled()) return false;
                }

                // Try last position, only when it lies inside the scrollable content range
                ResourcePosition position = m_preferencesManager.getLastPosition(m_resource);
                if (position != null) {
                    // If reading the offset throws, inRange stays true and the last position is
                    // still tried. If no scrollable range is known, the last position is skipped.
                    boolean inRange = true;
                    try {
                        int offset = position.getIndexedOffset();
                        inRange = m_scrollableResourceContentRange != null && m_scrollableResourceContentRange.contains(offset);
                    } catch (ResourcePositionLoadException ex) {
                        Log.w("ResourcePanelDisplay", ex);
                    }
                    if (inRange && navigateToPosition(position, true)) {
                        return true;
                    }
                }
                if (getWorkState().isCancelled()) return false;

                // Try Bible default location
                if (m_resource.isBible() ||
                    m_resource.getResourceId().equals(m_productConfiguration.getDefaultBibleResourceId())) {
                    IDataTypeReference ref = DataTypeUtility.getDataTypeManagerInstance().tryLoadReference(m_productConfiguration.getDefaultBibleReference());
                    if (ref != null && navigateToLocation(new ReferenceFeatureLocation(ref))) {
                        return true;
                    }
                    if (getWorkState().isCancelled()) return false;
                }

                // Navigate to the front
                if (getWorkState().isCancelled()) return false;
                // Last resort. Its result is returned as is, so failure here fails the initial
                // navigation.
                Log.i("ResourcePanelDisplay", "Initial navigation is using default resource start position");
                return navigateToPosition(m_resourceStartPosition, true);
            }

            // Returns an empty list unless the resource is a devotional or lectionary that has a
            // reference for today. A resource that is both yields two entries.
            private List<FeatureLocation> getPreferredResourceLocations(Resource resource) {
                List<FeatureLocation> locations = Lists.newArrayList();
                if (resource.isDailyDevotional()) {
                    IDataTypeReference todayReference = DataTypeUtility.getTodayReference(CommonResourceType.DailyDevotional);
                    if (todayReference != null) {
                        locations.add(new ReferenceFeatureLocation(todayReference));
                    }
                }
                if (resource.isLectionary()) {
                    IDataTypeReference todayReference = DataTypeUtility.getTodayReference(CommonResourceType.BibleLectionary);
                    if (todayReference != null) {
                        locations.add(new ReferenceFeatureLocation(todayReference));
                    }
                }
                return locations;
            }

            @Override
            protected void onPostExecute(NavigationBackgroundResult result) {
                // After close, no state is touched and completion is never reported for this
                // request.
                if (m_closed) {
                    return;
                }

                setWorking(false, false, m_hasNavigatedToInitialPosition);
                m_completeLastNavigationCallback = null;

                // Read before the flag is set below, so the completion data reports whether this
                // was the first navigation.
                boolean wasInitialNavigation = !m_hasNavigatedToInitialPosition;
                boolean cancelled = getWorkState().isCancelled();

                if (cancelled) {
                    Log.i("ResourcePanelDisplay", "Navigation was cancelled");
                } else if (!result.successfullyNavigated) {
                    Log.w("ResourcePanelDisplay", "Navigation failed");
                } else if (!m_hasNavigatedToInitialPosition && !result.successfullyNavigatedToRequestedLocation && request.getLocationRequirement() == ResourceLocationRequirement.REQUIRED) {
                    Log.w("ResourcePanelDisplay", "Navigation to initially requested location failed, but we did navigate somewhere");
                }

                // A failed initial navigation shows the error display. A cancelled initial
                // navigation changes nothing here, because the next branch requires either no
                // cancellation or an earlier initial position.
                if (!cancelled && !result.successfullyNavigated && !m_hasNavigatedToInitialPosition) {
                    setFailedResourceDisplay(ResourceError.OTHER);
                } else if (!cancelled || m_hasNavigatedToInitialPosition) {
                    if (result.hasPosition()) {
                        m_positionData = result.positionData;

                        updateVisibleMilestones();

                        if (m_scrollProvider != null) {
                            m_scrollProvider.setViewWindow(m_positionData.m_indexedOffset, m_positionData.m_indexedLength);
                        }

                        if (request.getPageTurnDirection() != null) {
                            // No flip if the activity changed while content was working.
                            if (!m_activityChangedWhileContentWorking) {
                                if (result.successfullyNavigated) {
                                    // flip the pages!
                                    flipPage(m_resource.isRightToLeft() ? request.getPageTurnDirection().invert() : request.getPageTurnDirection());
                                } else {
                                    // Fall back to the active renderer when it has a usable size
                                    ResourceDisplayRenderer renderer = getActiveRenderer();
                                    if (renderer.getDisplayHeight() != 0 && renderer.getDisplayWidth() != 0) {
                                        m_resourceDisplay.setRenderer(renderer);
                                        m_hasRenderer = true;
                                        m_initializedRenderer = true;
                                    }
                                }
                            }
                        }

                        // The initial position counts as reached only when a position was
                        // captured. A failed or suppressed first navigation leaves it false, so
                        // the next request runs the full initial fallback chain again.
                        m_hasNavigatedToInitialPosition = true;
                        m_defaultLocations = null;
                    }
                }

                // Animate a visual cue
                boolean showedVisualCue = false;
                if (result.successfullyNavigated && result.hasPosition() && request.shouldShowVisualCue()) {
                    ResourceDisplayRenderer activeRenderer = getActiveRenderer();

                    if (activeRenderer instanceof View) {
                        Point point = new Point();

                        showedVisualCue = m_resourceDisplay.getPointAtPosition(result.positionData.getPosition(), point);
                        if (showedVisualCue) {
                            m_visualCue.showAt(point.x, point.y, getMarginLeftRightPx());
                        }
                    }
                    if (!showedVisualCue) {
                        Log.e("ResourcePanelDisplay", "Not showing visual cue. position=" + result.positionData.getPosition() + ", renderer=" + activeRenderer);
                    }
                }

                // Every finished navigation, cancelled or not, resets the scroll accumulated since
                // the last request.
                m_accumulatedScrollAmount = 0f;

                NavigationCompletionData completionData = new NavigationCompletionData(cancelled, wasInitialNavigation, request.getNavigationArguments(), request.getLocationRequirement(), result);

                if (!request.getNavigationArguments().getNavigationSource().hasMoreScrolling()) {
                    Log.d("ResourcePanelDisplay", "Calling completeNavigation directly");
                    completeNavigation(completionData);
                } else {
                    // While more scrolling is expected, completion is held as a callback rather
                    // than run. Each new navigation clears the callback on completion, so only the
                    // latest scroll's completion is kept.
                    m_completeLastNavigationCallback = () -> {
                        Log.d("ResourcePanelDisplay", "Calling completeNavigation via callback");
                        completeNavigation(completionData);
                    };
                }
            }
        });
    }

    /**
     * Outcome of the background step, handed to onPostExecute. positionData is null when nothing
     * was captured, so hasPosition also checks for a null inner position.
     */
    private static class NavigationBackgroundResult {
        public final boolean successfullyNavigated;
        public final boolean successfullyNavigatedToRequestedLocation;
        public final ResourcePositionData positionData;

        public NavigationBackgroundResult(boolean successfullyNavigated, boolean successfullyNavigatedToRequestedLocation, ResourcePositionData positionData) {
            this.successfullyNavigated = successfullyNavigated;
            this.successfullyNavigatedToRequestedLocation = successfullyNavigatedToRequestedLocation;
            this.positionData = positionData;
        }

        public boolean hasPosition() { return positionData != null && positionData.getPosition() != null ; }
    }

    /**
     * The navigation outcome together with the request details that completeNavigation needs,
     * taken at post-execute time so a deferred callback still sees this request's values.
     */
    private static class NavigationCompletionData {
        final boolean cancelled;
        final boolean wasInitialNavigation;
        final ReadingPanelNavigationArguments navigationArguments;
        final ResourceLocationRequirement locationRequirement;
        final NavigationBackgroundResult result;

        public NavigationCompletionData(boolean cancelled, boolean wasInitialNavigation, ReadingPanelNavigationArguments navigationArguments, ResourceLocationRequirement locationRequirement, NavigationBackgroundResult result) {
            this.cancelled = cancelled;
            this.wasInitialNavigation = wasInitialNavigation;
            this.navigationArguments = navigationArguments;
            this.locationRequirement = locationRequirement;
            this.result = result;
        }
    }

}
