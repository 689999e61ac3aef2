package com.solvolio.commonlogos.resourcedisplay;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.google.common.collect.Range;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.FeatureLocation;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.PaneLinkOptions;
import com.solvolio.commonlogos.ResourceView;
import com.solvolio.commonlogos.VisualCue;
import com.solvolio.commonlogos.audio.IReadAlongResourceManager;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.core.android.ContextUtility;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.digitallibrary.LogosResource;
import com.solvolio.digitallibrary.MacroListener;
import com.solvolio.digitallibrary.PreferencesChangedListener;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplayRenderer;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.ResourceError;
import com.solvolio.digitallibrary.ResourceFilterData;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourcePreferences;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.digitallibrary.resourceviewtracking.ITrackedSegmentFilter;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.WorkState;
import com.solvolio.workspace.WorkspaceControlService;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Closeable;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

/**
 * Panel that shows one resource in a page flipper. The ResourceDisplay is created lazily, on the
 * first draw of the active renderer with a nonzero size, and stays null until that initialization
 * succeeds.
 */
public final class ResourcePanelDisplay implements Closeable, SelectionModel.SelectionAction, ResourceScroller {
    // Minimum top padding of the content, larger while the workspace controls are showing.
    private static final int CONTROLS_VISIBLE_REGION_TOP_PADDING = LengthUtility.scaleDipToPx(60);
    /**
     * Top padding used when the workspace controls are hidden; the 60 dp value applies while they
     * show.
     */
    private static final int VISIBLE_REGION_TOP_PADDING = LengthUtility.scaleDipToPx(5);
    private final IResourcePanelDisplayFragment m_panelFragment;
    private final IResourcePanelDisplayParent m_panelParent;
    private final DefaultSettingsModel m_settingsModel;
    private final IPreferencesManager m_preferencesManager;
    private final Resource m_resource;
    private ResourceNavigationRequest m_initialRequest;
    private List<FeatureLocation> m_defaultLocations;
    private final IReadAlongResourceManager m_readAlongResourceManager;
    private Runnable m_completeLastNavigationCallback;
    private ResourceFilterData m_resourceFilterData;
    private EnumSet<ResourceDisplaySettings.DisplayFeature> m_displayFeatures;
    private String m_dynamicTranslationResourceId;
    private final SelectionModel m_selectionModel;
    private VisualCue m_visualCue;

    private View m_errorView;
    private TextView m_errorMessage;
    private Button m_retryButton;
    private LayoutInflater m_layoutInflater;
    private ViewFlipper m_flipperView; // Holds the resource page views
    private boolean m_startedInitializingResourceDisplay;
    private boolean m_finishedInitializingResourceDisplay;
    private boolean m_hasRenderer;
    private boolean m_failedDisplay;
    private boolean m_initializedRenderer;
    private int previousResourceWidth;
    private boolean m_closed;
    private ITrackedSegmentFilter m_trackedSegmentFilter;

    private Range<Integer> m_scrollableResourceContentRange;
    private ResourceDisplay m_resourceDisplay;
    private ViewGroup m_resourceContainerView;
    private ResourcePosition m_resourceStartPosition;
    private IndexedLengthScrollProvider m_indexedLengthScrollProvider;

    static class InitializationResult {
        // The error tells success from failure, since the display is null on failure.
        public final ResourceDisplay display;
        public final Range<Integer> scrollableResourceContentRange;
        public final ResourceError error;

        public InitializationResult(ResourceDisplay display, Range<Integer> scrollableResourceContentRange, ResourceError error) {
            this.display = display;
            this.scrollableResourceContentRange = scrollableResourceContentRange;
            this.error = error;
        }
    }

    enum ReadAsyncWorkKind {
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

    private void startInitializingResourceDisplay() {
        // Set before any work is queued, so further draw events don't start a second
        // initialization.
        m_startedInitializingResourceDisplay = true;
        EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class)
                .licenseManager();
        Log.d("ResourcePanelDisplay", "startInitializingResourceDisplay requested");
        run(new EnumAsyncWorkUnit<InitializationResult, ReadAsyncWorkKind>(ReadAsyncWorkKind.Initialize) {
            @Override
            protected void onPreExecute() {
                Log.d("ResourcePanelDisplay", "Performing startInitializingResourceDisplay");
                setWorking(true);
                updateHistory(m_initialRequest.getNavigationArguments(), false);
            }

            @Override
            protected InitializationResult doInBackground() {
                // The per-resource lock is held for the whole background step.
                // updateTargetContentMinimumTopPadding takes the same lock, so it can't touch the
                // resource while the display is being built.
                try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    WorkState workState = getWorkState();

                    m_resourceStartPosition = m_resource.getContentsPosition(workState);
                    // A null position or a cancellation ends the work early with the resource's
                    // last error. Cancellation is caught again in onPostExecute before the error
                    // is read.
                    if (m_resourceStartPosition == null || workState.isCancelled()) {
                        return new InitializationResult(
                                null,
                                null,
                                m_resource.getLastError());
                    }

                    ResourcePreferences resourcePreferences = new ResourcePreferences(m_preferencesManager, m_resource);
                    ResourceDisplay resourceDisplay = m_resource.createResourceDisplay(m_settingsModel, resourcePreferences, false, workState);
                    if (resourceDisplay == null || workState.isCancelled()) {
                        return new InitializationResult(
                                null,
                                null,
                                m_resource.getLastError());
                    }
                    // The display is fully configured here, before the UI thread receives it.
                    // Paginated is the inverse of the scrolling read view setting.
                    resourceDisplay.setRenderer(getActiveRenderer());
                    resourceDisplay.setMacroListener(new OnResourceDisplayMacroListener());
                    resourceDisplay.setPaginated(!m_settingsModel.getIsScrollingReadView());
                    if (ResourcePanelDisplay.this.hasResourceFilterData()) {
                        resourceDisplay.filterResource(Objects.requireNonNull(m_resourceFilterData));
                    }

                    // Only a LogosResource reports display features; for any other resource
                    // m_displayFeatures keeps its previous value.
                    if (m_resource instanceof LogosResource) {
                        LogosResource logosResource = (LogosResource) (m_resource);
                        m_displayFeatures = logosResource.getSupportedDisplayFeatures();
                    }

                    // document the content range of resource
                    final Range<Integer> scrollableResourceContentRange = (m_resource).getScrollableResourceContentRange(workState);
                    return new InitializationResult(
                            resourceDisplay,
                            scrollableResourceContentRange,
                            ResourceError.NONE
                    );
                }
            }

            @Override
            protected void onPostExecute(InitializationResult result) {
                // A closed panel or cancelled work returns without clearing the working state or
                // touching views.
                if (m_closed || getWorkState().isCancelled()) {
                    return;
                }
                setWorking(false);

                // The error view is shown, but the initial navigation is still reported as ended
                // so that listeners waiting on it are released.
                if (result.error != ResourceError.NONE) {
                    Log.w("ResourcePanelDisplay", "The resource display could not be created: " + result.error);
                    setFailedResourceDisplay(result.error);
                    onNavigated(m_initialRequest.getNavigationArguments(), false, false, m_initialRequest.getLocationRequirement(), m_initialRequest.getNavigationArguments().getNavigationSource().isLikePageTurn());
                    return;
                }

                // NONE with a null display breaks the InitializationResult contract.
                if (result.display == null) {
                    throw new IllegalStateException("The resource did not report an error, but the display is null");
                }

                // This flag lets later draw events handle width changes, so it must be set
                // together with m_resourceDisplay.
                m_finishedInitializingResourceDisplay = true;
                m_resourceDisplay = result.display;
                m_scrollableResourceContentRange = result.scrollableResourceContentRange;
                Log.i("ResourcePanelDisplay", this.hashCode() + " Set LRD=" + m_resourceDisplay.hashCode());

                // Settings and preference listeners are registered only after a successful
                // initialization. A failed initialization never registers them.
                m_settingsModel.addOnSettingChanged(m_onDigitalLibrarySettingChanged);
                m_settingsModel.addOnAppSettingsChangedListener(m_appSettingsChangedListener);
                m_preferencesManager.addPreferencesChangedListener(m_preferencesChangedListener);
                // Range.lowerEndpoint and upperEndpoint throw when a side is unbounded, so the
                // content range must be closed on both ends.
                m_indexedLengthScrollProvider = new IndexedLengthScrollProvider(ApplicationUtility.getApplicationContext(),
                        result.scrollableResourceContentRange.lowerEndpoint(),
                        result.scrollableResourceContentRange.upperEndpoint()
                );

                attachTouchListeners();

                // A dynamic translation id requested before the display existed is applied once
                // here, then cleared.
                if (m_dynamicTranslationResourceId != null)
                {
                    m_resourceDisplay.setDynamicTranslationId(m_dynamicTranslationResourceId);
                    m_dynamicTranslationResourceId = null;
                }

                m_trackedSegmentFilter = LogosServices.getResourceViewTrackingManager(ApplicationUtility.getApplicationContext())
                    .getFilterForResource(m_resource.getResourceId(), m_resource.getVersion(), result.scrollableResourceContentRange);

                m_readAlongResourceManager.tryConnectToAudio(m_audioMarkListener);

                WorkspaceControlService workspaceService = LogosServices.getWorkspaceControlService(ContextUtility.getActivity(m_resourceContainerView.getContext()));
                // Without a workspace service the display keeps its default minimum top padding.
                if(workspaceService != null) {
                    updateTargetContentMinimumTopPadding(workspaceService.showingControls());
                }

                // We can only navigate to a position once the resource display has been initialized.
                Log.d("ResourcePanelDisplay", "Calling navigate() with initial request");
                startNavigating(m_initialRequest, m_defaultLocations);
            }
        });
    }

    /**
     * The retry button's tag carries the error to retry; a missing or other tag falls back to
     * OTHER.
     */
    private class OnRetryButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Object errorTag = view.getTag();
            ResourceError error = (errorTag instanceof ResourceError)
                    ? (ResourceError) errorTag
                    : ResourceError.OTHER;
            retryResourceDisplay(error);
        }
    }

    /**
     * The macro text is ignored. goToToday is posted to the UI thread and skipped when the panel
     * has no activity.
     */
    private class OnResourceDisplayMacroListener implements MacroListener {
        @Override
        public void handleMacro(String macroText) {
            Activity activity = m_panelParent.getActivity();
            if (null != activity) {
                activity.runOnUiThread(() -> goToToday());
            }
        }
    }

    private final ResourceDisplaySettings.OnDigitalLibrarySettingChanged m_onDigitalLibrarySettingChanged = this::startChangingSetting;
    private final PreferencesChangedListener m_preferencesChangedListener = (manager, key) -> {
        // Only the ribbon preference for ReadingPlan changes the margins; other keys are ignored.
        if (key.equals(manager.getRibbonEnabledPreferenceKey("ReadingPlan"))) {
            startUpdatingMargins();
        }
    };

    private void startChangingSetting(ResourceDisplaySettings.DigitalLibrarySettings updatedSetting) {
        // READ_THEME changes are not handled here.
        if (updatedSetting != ResourceDisplaySettings.DigitalLibrarySettings.READ_THEME) {
            run(new EnumAsyncWorkUnit<Boolean, ReadAsyncWorkKind>(ReadAsyncWorkKind.Update) {
                @Override
                protected void onPreExecute() {
                    setWorking(true);

                    // Switching read modes clears the selection and detaches touch listeners.
                    // onPostExecute reattaches them once the flipper children have been rebuilt.
                    if (updatedSetting == ResourceDisplaySettings.DigitalLibrarySettings.SCROLLING_READ_VIEW) {
                        clearSelection();
                        detachTouchListeners();
                        // When switching to paged view, stop any fling and drop its pending navigation callback
                        if (!m_settingsModel.getIsScrollingReadView()) {
                            ResourceView activeResourceView = m_selectionModel.getActiveResourceView();
                            if (activeResourceView != null) {
                                activeResourceView.getFlinger().forceStopFling();
                            }
                            m_completeLastNavigationCallback = null;
                        }
                    }
                }

                @Override
                protected Boolean doInBackground() {
                    boolean result = m_resourceDisplay.refreshSetting(updatedSetting);
                    // Settings in SETTING_REQUIRES_REFRESH also refresh SCALING_FACTOR_2. Only the
                    // first refresh's result decides whether to redraw.
                    if (SETTING_REQUIRES_REFRESH.contains(updatedSetting)) {
                        m_resourceDisplay.refreshSetting(ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2);
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (m_closed) {
                        return;
                    }

                    setWorking(false);

                    if (updatedSetting == ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2) {
                        updateHeaderFooterVisibility();
                    } else if (updatedSetting == ResourceDisplaySettings.DigitalLibrarySettings.SCROLLING_READ_VIEW) {
                        updateFlipperViewChildren();
                        attachTouchListeners();
                        // A read mode switch always counts as changed, so it redraws when its
                        // setting is in SETTING_REQUIRES_REFRESH. The renderer is then marked for
                        // reinitialization.
                        result = true;
                        m_initializedRenderer = false;
                    }

                    // Pagination is re-synced after every handled setting change, not only after a
                    // read mode switch.
                    m_resourceDisplay.setPaginated(!m_settingsModel.getIsScrollingReadView());

                    // A null result never triggers a redraw.
                    if (result == Boolean.TRUE && SETTING_REQUIRES_REFRESH.contains(updatedSetting)) {
                        m_selectionModel.forceUpdateSelectionBounds();
                        startDrawing();
                    }
                }
            });
        }
    }

    /**
     * Draw listener that drives initialization and width-change handling. Draws while closed,
     * failed or with a zero-size view are ignored because layout has not settled.
     */
    private ResourceView.ViewOnDrawListener createResourceViewOnDrawListener() {
        return view -> {
            if (m_closed || m_failedDisplay) {
                return;
            }

            if (view.getWidth() == 0 || view.getHeight() == 0) {
                return;
            }

            ResourceDisplayRenderer renderer = getActiveRenderer();
            // Only draws of the renderer in the displayed flipper child count.
            if (view == renderer) {
                m_hasRenderer = true;

                if (!m_startedInitializingResourceDisplay) {
                    startInitializingResourceDisplay();
                } else if (!renderer.getAutonomousRedraw()) {
                    Log.i("ResourcePanelDisplay", "Disallow redraw, expecting another draw event will happen");
                } else {
                    // If the view width changed, navigate again to the current position
                    if (m_finishedInitializingResourceDisplay) {
                        ResourcePosition position = getPosition();
                        // A previous width of 0 marks the first measured draw and is not a change,
                        // and an active selection suppresses re-navigation. For example, a width
                        // change from 1080 to 1920 updates margins and pages, then re-navigates to
                        // the same position without adding history.
                        if (position != null
                                && !m_selectionModel.getHasSelection()
                                && previousResourceWidth != 0
                                && previousResourceWidth != view.getWidth()) {
                            if (previousResourceWidth != view.getWidth()) {
                                startUpdatingMargins();
                                adjustResourcePageViews();
                            }
                            navigate(position, NavigationSource.VIEW_SIZE_CHANGED, PaneLinkOptions.LINK_ON_NAVIGATED,  HistoryOptions.EXCLUDE);
                            startDrawing();
                        } else if (!m_panelFragment.isSnapshotPending())
                        {
                            startUpdatingMargins();
                            adjustResourcePageViews();
                        }
                    }
                }
                // Recorded on every renderer draw, including draws before initialization finishes.
                previousResourceWidth = view.getWidth();
            }
        };
    }

    @Override
    public ResourceDisplayRenderer getActiveRenderer() {
        ViewFlipper flipperView = m_flipperView;
        if (null == flipperView) {
            return null;
        }
        View flipperChild = flipperView.getChildAt(flipperView.getDisplayedChild());
        if (null == flipperChild) {
            return null;
        }
        return (ResourceDisplayRenderer) flipperChild.findViewById(R.id.read_display_resource);
    }

    private ViewGroup getFlipperView() {
        return m_flipperView;
    }

    /**
     * Does nothing without an activity. The container must be a FrameLayout for VisualCue.
     */
    private void attachActivityViews(ViewGroup resourceContainerView, View workingMessage) {
        Activity activity = m_panelParent.getActivity();
        if (null == activity) {
            return;
        }
        m_layoutInflater = activity.getLayoutInflater();
        m_visualCue = new VisualCue((FrameLayout) resourceContainerView);

        m_resourceContainerView = resourceContainerView;

        m_layoutInflater.inflate(R.layout.read_resource_view, resourceContainerView);
        m_errorView = m_resourceContainerView.findViewById(R.id.read_resource_error);
        m_errorMessage = m_resourceContainerView.findViewById(R.id.read_resource_error_message);
        m_retryButton = m_resourceContainerView.findViewById(R.id.read_resource_retry_button);
        m_retryButton.setOnClickListener(new OnRetryButtonListener());

        m_flipperView = m_resourceContainerView.findViewById(R.id.read_page_flipper);

        if (m_failedDisplay) {
            // The error view never shows NONE; OTHER stands in when the resource reports no error.
            setFailedResourceDisplay(m_resource.getLastError() == ResourceError.NONE ? ResourceError.OTHER : m_resource.getLastError());
        } else {
            m_flipperView.setVisibility(View.VISIBLE);
            m_errorView.setVisibility(View.GONE); // Hide the error view

            updateFlipperViewChildren();
            updateResourceTitle();
            initializeReadDisplayViews();
        }

    }

    /**
     * Uses the same per-resource lock as initialization. Before the display exists, no padding is
     * set, but the header is still updated.
     */
    public void updateTargetContentMinimumTopPadding(boolean controlsVisible) {
        run(new EnumAsyncWorkUnit<Void, ReadAsyncWorkKind>(ReadAsyncWorkKind.UpdatePadding) {
            @Override
            protected Void doInBackground() {
                try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    if(m_resourceDisplay != null) {
                        m_resourceDisplay.setTargetContentMinimumTopPadding(
                                controlsVisible
                                        ? CONTROLS_VISIBLE_REGION_TOP_PADDING
                                        : VISIBLE_REGION_TOP_PADDING);
                    }
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Void unused) {
                updateHeader();
            }
        });
    }
}
