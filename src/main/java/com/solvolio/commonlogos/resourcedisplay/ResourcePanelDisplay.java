package com.solvolio.commonlogos.resourcedisplay;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.google.common.collect.Range;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.IndexedOffsetResourceLocation;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.PaneLinkOptions;
import com.solvolio.commonlogos.ResourceLocationRequirement;
import com.solvolio.commonlogos.VisualCue;
import com.solvolio.commonlogos.audio.AudioMark;
import com.solvolio.commonlogos.audio.AudioMarkListener;
import com.solvolio.commonlogos.audio.IAudioController;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.commonlogos.view.Flinger;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.digitallibrary.DisplayDirection;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.PreferencesChangedListener;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.ResourceFilterData;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourcePositionLoadException;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.digitallibrary.resourceviewtracking.ITrackedSegmentFilter;
import com.solvolio.digitallibrary.visualmarkup.inlinesearch.InlineSearchMatchVisualFilter;
import com.solvolio.insights.InsightsRegion;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.utility.asyncwork.WorkState;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResourcePanelDisplay implements Closeable, SelectionModel.SelectionAction, ResourceScroller {

    private final IResourcePanelDisplayParent m_panelParent;
    private final IAudioController m_audioController;
    private final Resource m_resource;
    private final IResourcePanelDisplayFragment m_panelFragment;
    private final ResourcePanelDisplayLinkListener m_linkListener;
    private final DefaultSettingsModel m_settingsModel;
    private ResourceFilterData m_resourceFilterData;

    /**
     * Captures the first bracketed segment; the lazy prefix stops at the earliest "[" and DOTALL
     * lets it span line breaks. Example: "a [x] [y]" captures "[x]".
     */
    private static final Pattern MCIWINDOW_PATTERN = Pattern.compile(".*?(\\[.*?\\])",
                                                                     Pattern.DOTALL |
                                                                     Pattern.CASE_INSENSITIVE);

    /**
     * Captures the argument of GoToURL("..."); the greedy group keeps inner quotes and stops at
     * the final closing quote and parenthesis. Example: GoToURL("abc") captures abc.
     */
    private static final Pattern GO_TO_URL_PATTERN =
        Pattern.compile("^(?:GoToURL\\(\\\")(.*)(?:\\\"\\))$");

    private static final EnumSet<ResourceDisplaySettings.DigitalLibrarySettings>
        SETTING_REQUIRES_REFRESH = EnumSet.of(
            ResourceDisplaySettings.DigitalLibrarySettings.READING_COLUMNS,
            ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2,
            ResourceDisplaySettings.DigitalLibrarySettings.SCROLLING_READ_VIEW,
            ResourceDisplaySettings.DigitalLibrarySettings.WORDS_OF_CHRIST_RED,
            ResourceDisplaySettings.DigitalLibrarySettings.INLINE_FOOTNOTES,
            ResourceDisplaySettings.DigitalLibrarySettings.LINE_SPACING_2,
            ResourceDisplaySettings.DigitalLibrarySettings.INLINE_INTERLINEAR,
            ResourceDisplaySettings.DigitalLibrarySettings.DEFAULT_READING_FONT,
            ResourceDisplaySettings.DigitalLibrarySettings.HEBREW_READING_FONT,
            ResourceDisplaySettings.DigitalLibrarySettings.GREEK_READING_FONT,
            ResourceDisplaySettings.DigitalLibrarySettings.TEXT_JUSTIFICATION
        );

    /**
     * Top padding of the visible region when controls are visible.
     */
    private static final int CONTROLS_VISIBLE_REGION_TOP_PADDING = LengthUtility
        .scaleDipToPx(60);

    /**
     * Default top padding of the visible region.
     */
    private static final int VISIBLE_REGION_TOP_PADDING = LengthUtility.scaleDipToPx(5);

    private final AudioMarkListener m_audioMarkListener = new AudioMarkListener() {
        private Milestone m_currentMilestone;

        @Override
        public String getSurfaceResourceId() {
            return m_resource.getResourceId();
        }

        @Override
        public void onAudioMarkReached(AudioMark previousMark, AudioMark currentMark) {
            // Marks are dropped while ignoring is on, before position data exists, or after close.
            if (m_ignoreAudioMarks
                || m_positionData == null
                || m_closed) {
                return;
            }

            int startOffset = m_positionData.getIndexedOffset();
            int endOffset = m_positionData.getIndexedLength() + startOffset;

            // The audio controls cover the bottom part of the pane; capping their share at half
            // keeps at least half the indexed range counted as viewable.
            float percent = Math.min(getAudioControlFractionOfHeight(), 0.50f);

            // Last offset that is not covered by the audio controls
            int endOfThirdRegion = endOffset - (int) (m_positionData.getIndexedLength() *
                                                      percent);

            boolean isMilestone = currentMark.markTypes.contains(
                AudioMark.AudioMarkType.MILESTONE);
            boolean isCurrentAudioMarkInCurrentPane =
                startOffset <= currentMark.offset && endOffset >= currentMark.offset;
            boolean isCurrentAudioMarkInViewableArea =
                startOffset <= currentMark.offset && endOfThirdRegion >= currentMark.offset;

            boolean isPreviousAudioMarkInCurrentPane =
                previousMark != null &&
                (startOffset <= previousMark.offset && endOffset >= previousMark.offset);
            Milestone milestone = getCurrentMilestone(getVisibleMilestones(), currentMark.offset);

            boolean shouldAudioStop = false;
            if (hasResourceFilterData()) {
                // check to see if we have reached the stopping point
                if (m_resourceFilterData.getContextRanges().get(0).getTextRange().getEnd()
                                        .getIndexedOffset()
                    <= currentMark.offset) {
                    m_audioController.broadcastAudioFinished();
                    shouldAudioStop = true;
                }
            }
            else {
                // Read the volatile field once, so the check and the update below use the same
                // array even if the field is replaced meanwhile.
                int[] stopOffsets = m_readingPlanAudioStopOffsets;
                if (stopOffsets != null && stopOffsets.length > 0) {
                    // Stop offsets are consumed in order, one per pause. Example: {500, 900} with
                    // a mark at 520 pauses and leaves {900}; reaching 900 leaves null rather than
                    // an empty array.
                    if (stopOffsets[0] <= currentMark.offset) {
                        // Pause at the reading plan boundary and drop the reached stop offset
                        m_audioController.requestPause();
                        m_pausedAtReadingPlanBoundary = true;
                        int[] update = Arrays.copyOfRange(stopOffsets, 1, stopOffsets.length);
                        m_readingPlanAudioStopOffsets = update.length <= 0 ? null : update;
                        shouldAudioStop = true;
                    }
                }
            }

            boolean shouldUpdatePlayPaneTitle = false;
            // Milestone offsets are read under the resource lock because getIndexedOffset can
            // throw when the position cannot be loaded.
            try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                if (!shouldAudioStop
                    && milestone != null
                    && (this.m_currentMilestone == null ||
                        this.m_currentMilestone.position.getIndexedOffset() !=
                        milestone.position.getIndexedOffset())) {
                    shouldUpdatePlayPaneTitle = true;
                }
            }
            catch (ResourcePositionLoadException e) {
                Log.w("ResourcePanelDisplay", e);
                // On a load failure the title is updated whenever a milestone was found, even if
                // audio is stopping.
                if (milestone != null) {
                    shouldUpdatePlayPaneTitle = true;
                }
            }

            if (shouldUpdatePlayPaneTitle) {
                this.m_currentMilestone = milestone;
                // m_currentMilestone is updated for any milestone, but the audio title is only
                // overridden for Bible references.
                if (milestone.reference instanceof IBibleReference) {
                    String mediumText = milestone.reference.renderCurrentLocalePlainTextMedium();
                    String shortText = milestone.reference.renderCurrentLocalePlainText();
                    m_audioController.broadcastOverrideTitle(mediumText, shortText);
                }
            }

            // Move the view when a milestone is hit or the mark falls outside the viewable region,
            // but never once audio has stopped or paused here.
            boolean forceRefreshPosition = (isMilestone || !isCurrentAudioMarkInViewableArea)
                                           && !shouldAudioStop;

            if (forceRefreshPosition) {

                ReadingPanelNavigationArguments args = new ReadingPanelNavigationArguments(
                    NavigationSource.READ_A_LONG, PaneLinkOptions.LINK_ON_NAVIGATED,
                    HistoryOptions.EXCLUDE);

                ResourceNavigationRequest request = null;
                // In paged view, a mark that has just left a pane it was in turns the page
                // forward. A scrolling view, or a mark outside the pane, jumps to the exact
                // offset. A paged mark still inside the pane makes no request.
                if (!m_settingsModel.getIsScrollingReadView() && isPreviousAudioMarkInCurrentPane
                    && !isCurrentAudioMarkInCurrentPane) {
                    // Navigate forward for paged read view
                    request = new ResourceNavigationRequest(args, DisplayDirection.FORWARD);
                }
                else if (m_settingsModel.getIsScrollingReadView()
                         || !isCurrentAudioMarkInCurrentPane) {
                    IndexedOffsetResourceLocation location =
                        new IndexedOffsetResourceLocation(m_resource.getResourceId(),
                                                          currentMark.offset);
                    request = new ResourceNavigationRequest(args, location,
                                                            ResourceLocationRequirement.REQUIRED);
                }
                if (request != null) {
                    doStartNavigating(request, null);
                }
            }
        }

        // Scans from the end and returns the last milestone in list order whose offset is at or
        // before the given one. Null entries and entries whose position fails to load are skipped;
        // returns null for an empty list or when nothing qualifies.
        private Milestone getCurrentMilestone(List<Milestone> milestones,
                                              int offset) {
            // Iterate over a copy so changes to the caller's list do not affect the scan.
            List<Milestone> febeList = new ArrayList<>(milestones);

            for (int i = febeList.size() - 1; i >= 0; i--) {
                Milestone febeSection = febeList.get(i);
                try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    if (febeSection != null
                        && febeSection.position.getIndexedOffset() <= offset) {
                        return febeSection;
                    }
                }
                catch (ResourcePositionLoadException e) {
                    Log.w("ResourcePanelDisplay", e);
                    //There is possibility that febeSection.position.getIndexedOffset() throws
                    // exception if resource is no longer in memory.
                }
            }
            return null;

        }
    };

    private final ResourceDisplaySettings.OnDigitalLibrarySettingChanged
        m_onDigitalLibrarySettingChanged = this::startChangingSetting;

    private final PreferencesChangedListener m_preferencesChangedListener = (
            manager, key) -> {
        // Only the reading plan ribbon preference affects margins; other keys are ignored.
        if (key.equals(manager.getRibbonEnabledPreferenceKey("ReadingPlan"))) {
            startUpdatingMargins();
        }
    };

    private final DefaultSettingsModel.OnAppSettingsChangedListener
        m_appSettingsChangedListener = new DefaultSettingsModel.OnAppSettingsChangedListener() {
        @Override
        public void onAppSettingsChanged(String key) {
            // Margin type changes need both new margins and re-laid-out page views.
            if ("MARGIN_TYPES".equals(key)) {
                startUpdatingMargins();
                adjustResourcePageViews();
            }
            else if ("SWIPE_TO_HIGHLIGHT".equals(key)) {
                // Touch listeners are rebuilt so the new swipe setting takes effect; without a
                // flipper there is nothing to reattach.
                if (m_flipperView != null) {
                    detachTouchListeners();
                    attachTouchListeners();
                }
            }
            else if ("SCROLLING_READ_VIEW".equals(key)
                     || "APP_MODE".equals(key)) {
                startChangingSetting(ResourceDisplaySettings.DigitalLibrarySettings
                                         .SCROLLING_READ_VIEW);
            }
        }
    };

    /**
     * Edge distance of 60 dp, converted to pixels once at construction.
     */
    private final double m_edgeDelta = LengthUtility.scaleDipToPx(60);
    
    private final ScrollingOnTouchListener.OnScrollingGestureCallback
        m_scrollingGestureCallback = new ScrollingOnTouchListener.OnScrollingGestureCallback() {
        private int m_yOrigin;

        @Override
        public void onScrollGesture(
                ScrollingOnTouchListener view,
                float diffY,
                float currentY) {
            Log.d("ResourcePanelDisplay", "onScrollGesture(currentY=" + currentY + ", diffY=" + diffY + ")");
            // Track the start location of the current gesture.
            if (Math.round(view.getStartLocationY()) != m_yOrigin) {
                m_yOrigin = Math.round(view.getStartLocationY());
                Log.d("ResourcePanelDisplay", "Setting m_yOrigin to " + m_yOrigin);
            }

            // Scroll gestures move the content by the rounded vertical delta, without animation
            // and not as a fling.
            m_navigateByScrollOffset.scrollBy(0, Math.round(diffY), true, false);
        }
    };
    private final UserVisualFilterModel.UserVisualFilterChangeListener
        m_userVisualFiltersChanged =
            new UserVisualFilterModel.UserVisualFilterChangeListener() {

                @Override
                public void onVisualFilterContentChanged() {
                    // Filter changes can arrive after close; nothing is reloaded then.
                    if (m_closed) {
                        return;
                    }
                    Log.d("ResourcePanelDisplay", "onVisualFilterContentChanged");
                    reloadDisplayContent();
                }

                @Override
                public void onUserVisualFilterSettingsChanged(
                    UserVisualFilterModel model) {
                    if (m_closed) {
                        return;
                    }
                    Log.d("ResourcePanelDisplay", "onUserVisualFilterSettingsChanged");
                    updateUserVisualFilter(model);
                }
            };

    private final Flinger.OnScrollByCallback m_navigateByScrollOffset = new Flinger
        .OnScrollByCallback() {
        @Override
        public void scrollBy(
                int dx,
                int dy,
                boolean animate,
                boolean isFling) {
            // Scroll callbacks after close are ignored so no navigation starts on a closed
            // display.
            if (m_closed) {
                return;
            }
            Log.d("ResourcePanelDisplay", "m_navigateByScrollOffset.ScrollBy " + dy + "px");
            startNavigatingByScrolling(dy, animate, isFling);
        }

        @Override
        public void completeScroll() {
            if (m_closed)
            {
                return;
            }

            showInsightsForSelection();

            // A zero-distance scroll settles the display at its final position before milestones
            // are refreshed.
            startNavigatingByScrolling(0, false, false);
            run(new EnumAsyncWorkUnit<Void, ReadAsyncWorkKind>(ReadAsyncWorkKind.Update) {
                @Override
                protected Void doInBackground() {
                    // The display may close after this work is queued, so check again on the
                    // background thread.
                    if (m_closed) {
                        return null;
                    }
                    try (CloseableLock lock = SinaiLock.INSTANCE.lock(getResource().getResourceId())) {
                        m_resourceDisplay.updateVisibleMilestonesIfStale();
                    }
                    // The pending completion callback runs at most once, on the background thread,
                    // and is then cleared.
                    if (m_completeLastNavigationCallback != null) {
                        m_completeLastNavigationCallback.run();
                        m_completeLastNavigationCallback = null;
                    }
                    return null;
                }
            });
        }
    };

    private boolean m_didLoadVisualFilters = false;

    private String m_headerMilestoneText;
    private String m_headerPageText;
    private String m_resourceTitle;
    private String m_abbreviatedTitle;
    private String m_dynamicTranslationResourceId;
    private ResourcePosition m_resourceStartPosition;
    private Milestone m_activeMilestone;
    private List<String> m_milestoneDataTypes;
    private Runnable m_completeLastNavigationCallback;
    private InlineSearchMatchVisualFilter m_inlineSearchMatchVisualFilter;
    private EnumSet<ResourceDisplaySettings.DisplayFeature> m_displayFeatures;
    private boolean m_hasNavigatedToInitialPosition;
    private boolean m_hasPageMilestones;
    private boolean m_hasBibleMilestones;
    private boolean m_failedDisplay;
    private ResourcePanelDisplayInlineListener m_inlineListener;
    private float m_accumulatedScrollAmount;
    private LayoutInflater m_layoutInflater;
    private Consumer<Boolean> m_onCanShowInsightsPanel;
    private ResourcePositionData m_positionData;
    private ITrackedSegmentFilter m_trackedSegmentFilter;

    private ResourceDisplay m_resourceDisplay;
    private IndexedLengthScrollProvider m_indexedLengthScrollProvider;
    private IndexedLengthScrollProvider m_scrollProvider;
    private boolean m_startedInitializingResourceDisplay;
    private boolean m_finishedInitializingResourceDisplay;
    private boolean m_contentWorking;
    private boolean m_contentShowWorkingIndicator;
    private boolean m_activityChangedWhileContentWorking;
    private boolean m_closed;
    private final WorkState m_closedWorkState;

    private View m_errorView;
    private TextView m_errorMessage;
    private Button m_retryButton;

    private ViewGroup m_resourceContainerView;

    private boolean m_hasRenderer;

    private boolean m_initializedRenderer;

    /**
     * The pane's view flipper, if one exists.
     */
    private ViewFlipper m_flipperView;

    /**
     * The scrolling on touch listener attached to the pane.
     */
    private ScrollingOnTouchListener m_scrollingOnTouchListener;

    /**
     * Task that updates the license data before the resource display is initialized.
     */
    private UpdateLicensesTask m_updateLicensesTask;

    private final MutableStateFlow<InsightsRegion> m_insightsRegion;

    private VisualCue m_visualCue;

    private Range<Integer> m_scrollableResourceContentRange;

    /**
     * Volatile so writes from one thread are seen by the audio mark callback on another.
     */
    private volatile boolean m_ignoreAudioMarks;
    private volatile int[] m_readingPlanAudioStopOffsets;
    private volatile boolean m_pausedAtReadingPlanBoundary;
    private boolean m_isFilteredDisplayStartAndEndVisible;
    private int previousResourceWidth;

    private class UpdateLicensesTask extends OurAsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(
                Void... params) {
            ILicenseManager licenseManager =
                EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(),
                    ResourceDisplayServices.class).licenseManager();
            // Skip the blocking license update if the display closed or the task was cancelled
            // before it ran.
            if (!m_closed && !isCancelled()) {
                licenseManager.updateLicensesDataBlocking(true);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Initialize only if still open and not cancelled; the task reference is cleared in
            // every case so a new task can be started.
            if (!m_closed && !isCancelled()) {
                startInitializingResourceDisplay();
            }
            m_updateLicensesTask = null;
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
        ShowInsights;
    }

}
