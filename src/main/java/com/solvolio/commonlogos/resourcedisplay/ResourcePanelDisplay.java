/*
 * Shows one resource inside a reading panel. It builds a view flipper holding one scrolling page
 * or two pages to flip between, and creates the ResourceDisplay in the background once the active
 * page first draws with a size. After that, drawing, navigation, hit testing, selection, margins
 * and visual filters run as EnumAsyncWorkUnit jobs submitted through run, which first cancels
 * queued work the new job supersedes. Jobs touch the resource under SinaiLock in doInBackground
 * and apply results in onPostExecute. Gestures, link taps and read-along audio marks all become
 * navigation requests, and close cancels work, unregisters listeners and releases the views.
 */
package com.solvolio.commonlogos.resourcedisplay;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.animation.AnimatorKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;
import com.solvolio.commonlogos.ArticleResourceLocation;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.FeatureLocation;
import com.solvolio.commonlogos.HeaderFooterOptions;
import com.solvolio.commonlogos.HeadwordResourceLocation;
import com.solvolio.commonlogos.IUserInputsModel;
import com.solvolio.commonlogos.IndexedOffsetResourceLocation;
import com.solvolio.commonlogos.LoadedPositionResourceLocation;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.OpenLocation;
import com.solvolio.commonlogos.PaneLinkOptions;
import com.solvolio.commonlogos.ReadingPaneLocation;
import com.solvolio.commonlogos.ReferenceFeatureLocation;
import com.solvolio.commonlogos.ResourceLocationRequirement;
import com.solvolio.commonlogos.ResourcePositionResourceLocation;
import com.solvolio.commonlogos.ResourceView;
import com.solvolio.commonlogos.SelectionKind;
import com.solvolio.commonlogos.VisualCue;
import com.solvolio.commonlogos.audio.AudioMark;
import com.solvolio.commonlogos.audio.AudioMarkListener;
import com.solvolio.commonlogos.audio.IAudioController;
import com.solvolio.commonlogos.audio.IReadAlongResourceManager;
import com.solvolio.commonlogos.audio.MediaResourceAudioDataSource;
import com.solvolio.commonlogos.audio.MediaResourceAudioRequest;
import com.solvolio.commonlogos.audio.SingleTrackAudioDataSource;
import com.solvolio.commonlogos.audio.SingleTrackAudioRequest;
import com.solvolio.commonlogos.documents.IPopupNote;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.notes.NoteEmbeddedResourceDisplayUri;
import com.solvolio.commonlogos.reading.ReadingFragmentInterface;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.commonlogos.resourcedisplay.selection.PanelMargin;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionNavigation;
import com.solvolio.commonlogos.view.Flinger;
import com.solvolio.core.android.AnimationUtility;
import com.solvolio.core.android.ContextUtility;
import com.solvolio.core.android.IntentUtility;
import com.solvolio.core.android.KeyboardUtility;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.android.UIContextHolder;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.DispatcherCaller;
import com.solvolio.core.utility.LogosUri;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.library.models.CommonResourceType;
import com.solvolio.data.network.mobileapi.models.UILocation;
import com.solvolio.data.tracking.ampli.AmpliKt;
import com.solvolio.datatypes.CommonDataTypes;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.datatypes.IPageReference;
import com.solvolio.datatypes.RichTextReference;
import com.solvolio.digitallibrary.ContextualizedRange;
import com.solvolio.digitallibrary.DisplayDirection;
import com.solvolio.digitallibrary.DrmRestrictions;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.digitallibrary.KeyLinkError;
import com.solvolio.digitallibrary.KeyLinkRequest;
import com.solvolio.digitallibrary.KeyLinkResult;
import com.solvolio.digitallibrary.LogosResource;
import com.solvolio.digitallibrary.LogosResourcePosition;
import com.solvolio.digitallibrary.LogosResourceTextRange;
import com.solvolio.digitallibrary.MacroListener;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.PaddingVisualFilter;
import com.solvolio.digitallibrary.PreferencesChangedListener;
import com.solvolio.digitallibrary.ReadingPlanEmbeddedResourceDisplayUri;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplayAction;
import com.solvolio.digitallibrary.ResourceDisplayLinkType;
import com.solvolio.digitallibrary.ResourceDisplayRegion;
import com.solvolio.digitallibrary.ResourceDisplayRenderer;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.ResourceError;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceFilterData;
import com.solvolio.digitallibrary.ResourceManager;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourcePositionLoadException;
import com.solvolio.digitallibrary.ResourcePreferences;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.ResourceUrlUtility;
import com.solvolio.digitallibrary.ResourceUtility;
import com.solvolio.digitallibrary.SermonAndBibleStudyEmbeddedResourceDisplayUri;
import com.solvolio.digitallibrary.resourceviewtracking.ITrackedSegmentFilter;
import com.solvolio.digitallibrary.resourceviewtracking.TrackedSegmentInfo;
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.digitallibrary.visualmarkup.inlinesearch.InlineSearchMatchItem;
import com.solvolio.digitallibrary.visualmarkup.inlinesearch.InlineSearchMatchVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.notes.INotesVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanVisualFilter;
import com.solvolio.digitallibrary.web.MilestoneIndex;
import com.solvolio.documents.contracts.notes.NoteInfo;
import com.solvolio.insights.InsightsOpenTarget;
import com.solvolio.insights.InsightsRegion;
import com.solvolio.insights.TextSelectionBounds;
import com.solvolio.richtext.linkpreview.LinkPreviewRequest;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;
import com.solvolio.utility.asyncwork.StandardWorkState;
import com.solvolio.utility.asyncwork.WorkState;
import com.solvolio.workspace.WorkspaceControlService;
import dagger.hilt.android.EntryPointAccessors;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The selection model is built with this instance as both its selection action and its scroller,
 * so hit tests, selection moves and insights requests from it come back into this class and share
 * the same work runner.
 */
public final class ResourcePanelDisplay implements Closeable, SelectionModel.SelectionAction, ResourceScroller {

    private final IResourcePanelDisplayParent m_panelParent;
    private final IAudioController m_audioController;
    private final Resource m_resource;
    private final IResourcePanelDisplayFragment m_panelFragment;
    private final ResourcePanelDisplayLinkListener m_linkListener;
    private final DefaultSettingsModel m_settingsModel;
    /**
     * Narrows the display to the ranges in its context list. It is replaced or cleared by
     * navigation requests and read by the audio stop checks, the padding filter and the inline
     * position relay; hasResourceFilterData additionally requires at least one context range.
     */
    private @Nullable ResourceFilterData m_resourceFilterData;

    /**
     * Finds each bracketed token lazily. For data like "MCIWindow [autostart] [caption Song]",
     * successive find calls capture "[autostart]" and then "[caption Song]". DOTALL lets a token
     * span line breaks, and CASE_INSENSITIVE only matters for the letters inside tokens.
     */
    private static final Pattern MCIWINDOW_PATTERN = Pattern.compile(".*?(\\[.*?\\])",
                                                                     Pattern.DOTALL |
                                                                     Pattern.CASE_INSENSITIVE);

    /**
     * Matches the whole link data of the form GoToURL("X") and captures X. Because the middle
     * group is greedy and the pattern is anchored at both ends, a quoted text that itself contains
     * quotes is kept intact as long as the data ends with a quote and closing parenthesis.
     */
    private static final Pattern GO_TO_URL_PATTERN =
        Pattern.compile("^(?:GoToURL\\(\\\")(.*)(?:\\\"\\))$");

    /**
     * Settings that need more than a plain refresh: after refreshSetting, startChangingSetting
     * also refreshes SCALING_FACTOR_2 for these, and a successful change then forces a
     * selection-bounds update and a new draw.
     */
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

    /**
     * Follows read-along audio progress. On each mark it may stop audio at the end of a filtered
     * range, pause at the next reading plan boundary, retitle the audio controls for a new Bible
     * milestone, or navigate the panel so the spoken text stays visible.
     */
    private final AudioMarkListener m_audioMarkListener = new AudioMarkListener() {
        // The milestone last used to override the audio title. Milestones are compared by indexed
        // offset, so the title is only re-broadcast when the audio moves into a different
        // milestone.
        private Milestone m_currentMilestone;

        @Override
        public String getSurfaceResourceId() {
            // Read-along audio for this resource reports its marks to this listener.
            return m_resource.getResourceId();
        }

        @Override
        public void onAudioMarkReached(AudioMark previousMark, AudioMark currentMark) {
            // Marks are ignored while the panel is navigating on its own behalf (startNavigating
            // sets m_ignoreAudioMarks while audio is connected), before any position has been
            // recorded, and after close.
            if (m_ignoreAudioMarks
                || m_positionData == null
                || m_closed) {
                return;
            }

            // The visible window in indexed offsets. For example, an offset of 1000 and a length
            // of 400 give a window of 1000 through 1400.
            int startOffset = m_positionData.getIndexedOffset();
            int endOffset = m_positionData.getIndexedLength() + startOffset;

            // The share of screen height taken by the bottom bars, capped at one half. With bars
            // at 20% and the window above, endOfThirdRegion is 1400 - 80 = 1320, so a mark at 1350
            // counts as in the pane but not in the viewable area. The cap keeps at least half the
            // window counted as viewable.
            float percent = Math.min(getAudioControlFractionOfHeight(), 0.50f);

            // Last offset that is not covered by the audio controls
            int endOfThirdRegion = endOffset - (int) (m_positionData.getIndexedLength() *
                                                      percent);

            // A mark flagged as a milestone forces a position refresh, unless the audio is being
            // stopped by this same mark.
            boolean isMilestone = currentMark.markTypes.contains(
                AudioMark.AudioMarkType.MILESTONE);
            // Both bounds are inclusive, so a mark exactly at the window end still counts as
            // inside the pane.
            boolean isCurrentAudioMarkInCurrentPane =
                startOffset <= currentMark.offset && endOffset >= currentMark.offset;
            boolean isCurrentAudioMarkInViewableArea =
                startOffset <= currentMark.offset && endOfThirdRegion >= currentMark.offset;

            // previousMark can be null for the first mark after connecting; it then counts as
            // outside the pane, so the paged page-forward branch cannot be taken.
            boolean isPreviousAudioMarkInCurrentPane =
                previousMark != null &&
                (startOffset <= previousMark.offset && endOffset >= previousMark.offset);
            // The last visible milestone, in list order, at or before the mark's offset; this is
            // the milestone that may retitle the audio controls.
            Milestone milestone = getCurrentMilestone(getVisibleMilestones(), currentMark.offset);

            boolean shouldAudioStop = false;
            // With an active filter, audio is finished once a mark reaches the end of the first
            // context range. Reading plan stop offsets are only consulted when there is no filter.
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
                // The volatile array is read once into a local so that playAudio or
                // completeNavigation replacing it mid-check cannot mix two versions.
                int[] stopOffsets = m_readingPlanAudioStopOffsets;
                if (stopOffsets != null && stopOffsets.length > 0) {
                    // Only the first stop offset is checked. When the mark reaches it, playback
                    // pauses and m_pausedAtReadingPlanBoundary tells playAudio to resume rather
                    // than stop on the next press.
                    if (stopOffsets[0] <= currentMark.offset) {
                        // Pause at the reading plan boundary and drop the reached stop offset
                        m_audioController.requestPause();
                        m_pausedAtReadingPlanBoundary = true;
                        // Drops the reached boundary. For example, {500, 900} reached at 520
                        // becomes {900}, and a reached {900} becomes null rather than an empty
                        // array.
                        int[] update = Arrays.copyOfRange(stopOffsets, 1, stopOffsets.length);
                        m_readingPlanAudioStopOffsets = update.length <= 0 ? null : update;
                        shouldAudioStop = true;
                    }
                }
            }

            boolean shouldUpdatePlayPaneTitle = false;
            // Reading a milestone's indexed offset can throw ResourcePositionLoadException, so the
            // comparison runs under the resource lock inside a try. The title changes only when
            // not stopping and the milestone's offset differs from the remembered one.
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
                // If the offsets could not be read, the title is still updated whenever a
                // milestone was found; the stopping flag is not consulted on this path.
                if (milestone != null) {
                    shouldUpdatePlayPaneTitle = true;
                }
            }

            if (shouldUpdatePlayPaneTitle) {
                this.m_currentMilestone = milestone;
                // Only Bible references override the audio title, sending both the medium and the
                // short rendering for the controls.
                if (milestone.reference instanceof IBibleReference) {
                    String mediumText = milestone.reference.renderCurrentLocalePlainTextMedium();
                    String shortText = milestone.reference.renderCurrentLocalePlainText();
                    m_audioController.broadcastOverrideTitle(mediumText, shortText);
                }
            }

            // Refresh when a milestone mark arrives or the mark has moved below the viewable area,
            // but never on the mark that stopped or paused the audio.
            boolean forceRefreshPosition = (isMilestone || !isCurrentAudioMarkInViewableArea)
                                           && !shouldAudioStop;

            if (forceRefreshPosition) {

                // Audio-driven navigation links other panes but stays out of history.
                ReadingPanelNavigationArguments args = new ReadingPanelNavigationArguments(
                    NavigationSource.READ_A_LONG, PaneLinkOptions.LINK_ON_NAVIGATED,
                    HistoryOptions.EXCLUDE);

                ResourceNavigationRequest request = null;
                // In paged view, when the previous mark was in the pane and the current one is
                // not, the panel turns one page forward. Otherwise, in scrolling view or when the
                // mark left the pane, it jumps to the mark's offset as a required location. A
                // paged pane whose mark is still in the pane but hidden by the controls gets no
                // request.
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
                    // Uses doStartNavigating rather than startNavigating, so audio-driven
                    // navigation does not set m_ignoreAudioMarks and the listener keeps following
                    // the audio.
                    doStartNavigating(request, null);
                }
            }
        }

        // Scans from the end and returns the last entry in list order whose position offset is at
        // or before offset. Null entries and entries whose position fails to load are skipped, and
        // null is returned when none qualifies.
        private Milestone getCurrentMilestone(List<Milestone> milestones,
                                              int offset) {
            // Iterates over a copy, so the loop is unaffected if the visible milestone list is
            // replaced meanwhile.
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

    /**
     * Registered with the settings model only after initialization finishes, and removed in close.
     */
    private final ResourceDisplaySettings.OnDigitalLibrarySettingChanged m_onDigitalLibrarySettingChanged =
            this::startChangingSetting;

    private final PreferencesChangedListener m_preferencesChangedListener
            = (preferencesManager, key) -> {
        // Of all preference changes, only the reading plan ribbon toggle matters here, because it
        // changes the margin content.
        if (key.equals(preferencesManager.getRibbonEnabledPreferenceKey("ReadingPlan"))) {
            startUpdatingMargins();
        }
    };

    private final DefaultSettingsModel.OnAppSettingsChangedListener
        m_appSettingsChangedListener = new DefaultSettingsModel.OnAppSettingsChangedListener() {
        @Override
        public void onAppSettingsChanged(String key) {
            // Margin type changes update the display margins (which also queues a draw) and
            // reapply the page padding.
            if ("MARGIN_TYPES".equals(key)) {
                startUpdatingMargins();
                adjustResourcePageViews();
            }
            else if ("SWIPE_TO_HIGHLIGHT".equals(key)) {
                // The swipe-to-highlight layer is chosen when listeners are attached, so the whole
                // touch chain is rebuilt to add or remove it.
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
     * Width in pixels of the left and right tap zones that turn pages in paged view (60 dp scaled
     * to the screen).
     */
    private final double m_edgeDelta = LengthUtility.scaleDipToPx(60);
    
    /**
     * Receives vertical drags from the paginated ScrollingOnTouchListener and turns each into a
     * scroll navigation.
     */
    private final ScrollingOnTouchListener.OnScrollingGestureCallback
        m_scrollingGestureCallback = new ScrollingOnTouchListener.OnScrollingGestureCallback() {
        // Start Y of the current gesture; it is only logged.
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

            // Passed as animate=true and isFling=false, which startNavigatingByScrolling reads as
            // isInitial=true and isIntermediate=false, giving the RESOURCE_SCROLL source.
            m_navigateByScrollOffset.scrollBy(0, Math.round(diffY), true, false);
        }
    };
    /**
     * Listens to the user visual filter models built in reloadUserVisualFilters. A content change
     * only refreshes the display, while a settings change rebuilds that model's filter first.
     */
    private final UserVisualFilterModel.UserVisualFilterChangeListener
        m_userVisualFiltersChanged =
            new UserVisualFilterModel.UserVisualFilterChangeListener() {

                @Override
                public void onVisualFilterContentChanged() {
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

    /**
     * Bridges Flinger and gesture scrolling into scroll navigation. Its completeScroll finishes a
     * gesture by showing insights, sending a final zero-length scroll and running any completion
     * deferred by the scroll navigations.
     */
    private final Flinger.OnScrollByCallback m_navigateByScrollOffset = new Flinger
        .OnScrollByCallback() {
        @Override
        public void scrollBy(
                int dx,
                int dy,
                boolean animate,
                boolean isFling) {
            if (m_closed) {
                return;
            }
            Log.d("ResourcePanelDisplay", "m_navigateByScrollOffset.ScrollBy " + dy + "px");
            // The animate flag becomes isInitial and isFling becomes isIntermediate. For example,
            // the scrolling gesture's first onScroll sends (true, true) and gets
            // RESOURCE_INITIAL_INTERMEDIATE_SCROLL, and later ones send (false, true) and get
            // RESOURCE_INTERMEDIATE_SCROLL.
            startNavigatingByScrolling(dy, animate, isFling);
        }

        @Override
        public void completeScroll() {
            if (m_closed)
            {
                return;
            }

            showInsightsForSelection();

            // A zero scroll with both flags false uses RESOURCE_FINAL_INTERMEDIATE_SCROLL, which
            // settles the position after a drag or fling.
            startNavigatingByScrolling(0, false, false);
            // Queued as an Update job, so it runs after the final scroll navigation was submitted.
            // It refreshes stale milestones under the lock and then runs the completion that a
            // scroll navigation deferred.
            run(new EnumAsyncWorkUnit<Void, ReadAsyncWorkKind>(ReadAsyncWorkKind.Update) {
                @Override
                protected Void doInBackground() {
                    if (m_closed) {
                        return null;
                    }
                    try (CloseableLock lock = SinaiLock.INSTANCE.lock(getResource().getResourceId())) {
                        m_resourceDisplay.updateVisibleMilestonesIfStale();
                    }
                    if (m_completeLastNavigationCallback != null) {
                        // Runs the completion deferred by the last scroll navigation, then clears
                        // it so it runs only once.
                        m_completeLastNavigationCallback.run();
                        m_completeLastNavigationCallback = null;
                    }
                    return null;
                }
            });
        }
    };

    /**
     * Set by the first call to ensureUserVisualFiltersLoaded, so later successful navigations do
     * not reload the filters.
     */
    private boolean m_didLoadVisualFilters = false;

    /**
     * The last subtitle sent to the fragment; updateHeader compares against it to avoid resending,
     * and getHistoryTitle prefers it.
     */
    private @Nullable String m_headerMilestoneText;
    /**
     * Page text last computed by getPageMilestoneText; it is the second choice for history titles.
     */
    private @Nullable String m_headerPageText;
    private String m_resourceTitle;
    private String m_abbreviatedTitle;
    /**
     * Holds a translation id requested before initialization finished. The Initialize job applies
     * it to the new display and then clears it.
     */
    private String m_dynamicTranslationResourceId;
    /**
     * The resource's contents position from initialization. It is the last-resort initial location
     * and the point at or before which backward paging stops.
     */
    private ResourcePosition m_resourceStartPosition;
    /**
     * First visible milestone from the last update. onSelectionEnd returns insights to it.
     */
    private Milestone m_activeMilestone;
    /**
     * Stays null until the constructor's background milestone index load completes;
     * canShowInsightsPanel defers its answer until then.
     */
    private List<String> m_milestoneDataTypes;
    /**
     * Completion for a scroll navigation whose source has more scrolling to come. completeScroll
     * runs it, and a new navigation or a switch to paged view drops it.
     */
    private Runnable m_completeLastNavigationCallback;
    private InlineSearchMatchVisualFilter m_inlineSearchMatchVisualFilter;
    /**
     * Display features reported by a LogosResource at initialization; they are passed to each user
     * visual filter model.
     */
    private EnumSet<ResourceDisplaySettings.DisplayFeature> m_displayFeatures;
    /**
     * Set when we've navigated to our initial position, for example to a search hit
     * match.
     */
    private boolean m_hasNavigatedToInitialPosition;
    /**
     * Set from the milestone index data types; false until the background load finishes.
     */
    private boolean m_hasPageMilestones;
    private boolean m_hasBibleMilestones;
    /**
     * Set when the resource display has failed to load.
     */
    private boolean m_failedDisplay;
    /**
     * Receives the inline position ratio and whether the whole filtered range is visible.
     */
    private ResourcePanelDisplayInlineListener m_inlineListener;
    /**
     * Scroll amount of the latest scroll request. A new request adds it when its magnitude exceeds
     * 0.1 px, and it is reset to 0 when a navigation completes. Because each Navigate cancels the
     * queued one, two 30 px scrolls before the first completes send 60 px.
     */
    private float m_accumulatedScrollAmount;
    /**
     * Taken from the activity in attachActivityViews and used to create flipper pages; cleared on
     * release.
     */
    private LayoutInflater m_layoutInflater;
    /**
     * A caller's insights-availability callback stored until the milestone data arrives.
     */
    private Consumer<Boolean> m_onCanShowInsightsPanel;
    /**
     * Snapshot of the last drawn or navigated position, replaced only in post-execute steps of
     * Draw and Navigate jobs. Readers copy the field to a local before null-checking.
     */
    private ResourcePositionData m_positionData;
    /**
     * Resource view tracking filter obtained at initialization; null before then, which disables
     * updateTrackedPosition.
     */
    private ITrackedSegmentFilter m_trackedSegmentFilter;

    /**
     * Null until the Initialize job succeeds. Most background jobs check for null, but draw-path
     * helpers such as updateVisibleMilestones assume it exists.
     */
    private /*@Nullable*/ ResourceDisplay m_resourceDisplay;
    /**
     * Built at initialization from the scrollable content range and installed on the pages in
     * scrolling view.
     */
    private IndexedLengthScrollProvider m_indexedLengthScrollProvider;
    /**
     * The provider currently installed on the pages, or null in paged view. Draws and navigations
     * keep its view window in step with the position.
     */
    private IndexedLengthScrollProvider m_scrollProvider;
    /**
     * Set as soon as initialization is requested, so later draw callbacks react to size changes
     * instead of starting initialization again.
     */
    private boolean m_startedInitializingResourceDisplay;
    /**
     * Set only after a display is created without error. Navigation, margin updates and
     * translation changes depend on it.
     */
    private boolean m_finishedInitializingResourceDisplay;
    /**
     * True if a thread is working in the background on the content.
     */
    private boolean m_contentWorking;
    /**
     * True only while content is working and the caller asked for a visible indicator.
     */
    private boolean m_contentShowWorkingIndicator;
    /**
     * Cleared whenever the working state flips; a page-turn navigation flips the page only while
     * it is false.
     */
    private boolean m_activityChangedWhileContentWorking;
    /**
     * Whether or not this object has been closed.
     */
    private boolean m_closed;
    /**
     * Cancelled in close and passed alongside each job's own work state into draw and navigation,
     * so long display operations stop when the panel closes.
     */
    private final WorkState m_closedWorkState = new StandardWorkState();

    private View m_errorView;
    private TextView m_errorMessage;
    private Button m_retryButton;

    private ViewGroup m_resourceContainerView;

    /**
     * True once the active page has drawn with a nonzero size. Cleared when a navigation's chosen
     * renderer has no size yet, so the next sized draw callback sets it again.
     */
    private boolean m_hasRenderer;

    /**
     * Whether the display has been bound to the active renderer. It is reset after a scrolling
     * view change so the next draw rebinds to the new page.
     */
    private boolean m_initializedRenderer;

    /**
     * Holds one page in scrolling view and two in paged view; set to null by releaseActivityViews.
     */
    @Nullable private ViewFlipper m_flipperView;

    /**
     * The scrolling on touch listener attached to the pane.
     */
    private ScrollingOnTouchListener m_scrollingOnTouchListener;

    /**
     * Task that updates the license data before the resource display is initialized.
     */
    private UpdateLicensesTask m_updateLicensesTask;

    /**
     * Latest insights target, starting at null; updateInsightsRegion emits into it and collectors
     * observe it through getInsightsRegion.
     */
    private final MutableStateFlow<InsightsRegion> m_insightsRegion = StateFlowKt.MutableStateFlow(null);

    private VisualCue m_visualCue;

    /**
     * Content range from initialization. A saved last position outside it is skipped during
     * initial navigation.
     */
    private Range<Integer> m_scrollableResourceContentRange;

    /**
     * Set while a navigation this panel started is in flight with audio connected, so audio marks
     * are ignored until completeNavigation re-syncs the audio and clears it.
     */
    private volatile boolean m_ignoreAudioMarks;
    @Nullable
    private volatile int[] m_readingPlanAudioStopOffsets;
    /**
     * Set when the audio listener paused at a boundary, so the next playAudio resumes instead of
     * stopping.
     */
    private volatile boolean m_pausedAtReadingPlanBoundary = false;
    /**
     * Whether the whole first filter range was visible at the last check; reset to true when a new
     * filter is applied.
     */
    private boolean m_isFilteredDisplayStartAndEndVisible = true;
    /**
     * Page width at the previous draw callback of the active page. Zero means none yet, so the
     * first sized draw is not treated as a resize.
     */
    private int previousResourceWidth = 0;
    private final IPreferencesManager m_preferencesManager;
    private final ISharedProductConfiguration m_productConfiguration;
    /**
     * The request used for the first navigation. Until initialization finishes,
     * startNavigatingToLocation may replace it.
     */
    private ResourceNavigationRequest m_initialRequest;
    /**
     * Fallback locations tried, in order, by initial navigation before the preferred and saved
     * ones. Cleared once a navigation records a position.
     */
    private List<FeatureLocation> m_defaultLocations;
    /**
     * Defensive copy; setHeaderFooterOptions replaces it only when the new options differ.
     */
    private HeaderFooterOptions m_headerFooterOptions;
    private final ResourcePanelHistoryUpdater m_historyUpdater;
    /**
     * Milestones visible at the last draw or navigation. Never null: it starts as an empty list.
     */
    private List<Milestone> m_visibleMilestones;

    /**
     * Every EnumAsyncWorkUnit goes through this runner via run. The kind on each unit lets whole
     * categories be found or cancelled.
     */
    private final QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, ReadAsyncWorkKind>> m_runner;
    private final IReadAlongResourceManager m_readAlongResourceManager;
    private final VisualFilterManager m_visualFilterManager;
    private List<VisualFilter> m_visualFilters;
    private List<UserVisualFilterModel> m_userVisualFilterModels;
    @NonNull
    private final SelectionModel m_selectionModel;
    /**
     * Inline search.
     */
    private List<InlineSearchMatchItem> m_inlineSearchMatches;
    /**
     * Passed to history, insights and media requests from this resource, and may be null.
     */
    private final @Nullable String m_worksheetSectionId;
    /**
     * Created by the fragment. Its text-box offset lookup goes through m_resourceDisplay, so it
     * only works after initialization.
     */
    private final IUserInputsModel m_userInputsModel;
    /**
     * Visual filter classes that this panel never displays.
     */
    private final List<Object> m_visualFilterIgnoreList;

    // m_userVisualFiltersChangedListener listens to changes of the user visual filters.
    private final Runnable m_userVisualFiltersChangedListener;

    // m_savePositionDataCaller saves the current position of the resource to the preferences if the user is currently logged in
    private final DispatcherCaller m_savePositionDataCaller;
    /**
     * Tag used for the crash warnings in getErrorString.
     */
    private static final String LOG_TAG = "ResourcePanelDisplay";

    /**
     * Refreshes license data with a blocking call in the background and then restarts
     * initialization on the post-execute side, unless the panel closed or the task was cancelled.
     * retryResourceDisplay starts it for ACCESS_DENIED errors.
     */
    private class UpdateLicensesTask extends OurAsyncTask<Void, Void, Void> {

        /*@WorkerThread*/
        @Override
        protected /*@Nullable*/ Void doInBackground(/*@Nullable*/ Void... params)
        {
            // Services are resolved from the application context, so the task does not depend on
            // the activity.
            Context context = ApplicationUtility.getApplicationContext();
            ResourceDisplayServices services = EntryPointAccessors.fromApplication(context, ResourceDisplayServices.class);
            ILicenseManager licenseManager = services.licenseManager();

            // Checked after resolving services but before the blocking license update, so a closed
            // or cancelled task skips the network work.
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
                // Re-runs the whole initialization, which also creates a new display.
                ResourcePanelDisplay.this.startInitializingResourceDisplay();
            }

            // The task has completed, so clear the reference to it.
            m_updateLicensesTask = null;
        }
    }

    /**
     * Categories of background work. run uses them to decide which queued work a new job cancels,
     * and gesture handlers and cancelUserWork use them to find pending work.
     */
    enum ReadAsyncWorkKind
        {
        /** Drawing the resource */
        Draw,
        /** Initializing the resource */
        Initialize,
        /** Navigating to a new reference or position */
        Navigate,
        /** Hit testing on the resource */
        Hit,
        /** Updating other state without display */
        Update,
        /** Updating position */
        UpdatePosition,
        /** Reloading the resource */
        Reload,
        /** Updating the available insights */
        UpdateInsights,
        /** Updating the margins */
        UpdateMargins,
        /** Updating the padding */
        UpdatePadding,
        /** Updating the selection */
        UpdateSelection,
        /** Showing insights overlay */
        ShowInsights
        }

    /**
     * Returns the position from the last snapshot, not from the display; null until a draw or
     * navigation records one. verifyNotClosed only reports a closed panel, so the getter still
     * returns.
     */
    public ResourcePosition getPosition()
        {
        verifyNotClosed();
        // The field is read once, so the null check and the returned value come from the same
        // snapshot.
        ResourcePositionData positionData = m_positionData;
        if (positionData != null)
            return positionData.getPosition();
        return null;
        }

    /**
     * Boxed so that null can mean no position yet.
     */
    public Integer getIndexedOffset() {
        verifyNotClosed();
        ResourcePositionData positionData = m_positionData;
        if (positionData != null)
            return positionData.getIndexedOffset();
        return null;
        }

    /**
     * Length of the visible range in indexed units, boxed so null means unknown.
     */
    public Integer getIndexedLength() {
        verifyNotClosed();
        ResourcePositionData positionData = m_positionData;
        if (positionData != null)
            return positionData.getIndexedLength();
        return null;
        }

    /**
     * Gets the position of the initial navigation request, if there is one.
     */
    public ResourcePosition getInitialPosition() {
        // Converts the location on the calling thread with WorkState.NONE; for reference or
        // headword locations this runs key linking.
        verifyNotClosed();

        FeatureLocation location = m_initialRequest != null ? m_initialRequest.getLocation() : null;
        if (location != null)
            return convertLocationToResourcePosition(location, WorkState.NONE);
        else {
            return null;
            }
        }

    /**
     * Get a serialized form of the position state.
     */
    public String getSavedPosition()
        {
        // Serialized position as produced by saveToString when the snapshot was taken.
        verifyNotClosed();
        ResourcePositionData positionData = m_positionData;
        if (positionData != null)
            return positionData.getSavedPosition();
        return null;
        }

    /**
     * Marks the currently displayed segment as read via the TrackedSegmentFilter, if there is one.
     */
    public void updateTrackedPosition() {
        // Nothing is marked without a tracking filter: the offset becomes -1 and the length 0.
        // With a filter, m_positionData must be set, and a zero visible length also marks nothing.
        verifyNotClosed();
        int offset = m_trackedSegmentFilter != null
                ? m_positionData.getIndexedOffset()
                : -1;
        int length = offset >= 0 ? m_positionData.getIndexedLength() : 0;
        if (length > 0)
            m_trackedSegmentFilter.markSegmentAsRead(new TrackedSegmentInfo(offset, length));
        }

    public Resource getResource()
        {
        verifyNotClosed();
        return m_resource;
        }

    /**
     * May be stale while a job is working, which is only logged.
     */
    public List<Milestone> getVisibleMilestones()
        {
        verifyNotClosed();
        if (m_contentWorking)
            Log.w("ResourcePanelDisplay", "getVisibleMilestones called while working; may be out of date");
        return m_visibleMilestones;
        }

    /**
     * Gets the {@link ResourceTextRange} of the visible milestone at the start of the visible Bible
     * reference range, falling back to the resource's local milestone index.
     *
     * @return The header range, or {@code null} if there is no visible Bible reference range or no
     *     range could be found.
     */
    public @Nullable ResourceTextRange getCurrentHeaderTextRange() {
        // Finds the milestone for the start point of the visible Bible range, first among the
        // visible milestones and then in the resource's local milestone index.
        verifyNotClosed();

        @Nullable IBibleReference referenceRange = getVisibleBibleReferenceRange();
        if (referenceRange == null)
            return null;

        // The start point of the range, for example its first verse.
        @Nullable IDataTypeReference reference = DataTypeUtility.getStartPoint(referenceRange);

        // A visible milestone matches when its reference equals the start point and it carries a
        // text range.
        for (Milestone milestone : m_visibleMilestones)
            {
            if (Objects.equals(milestone.reference, reference) && milestone.textRange != null)
                return milestone.textRange;
            }

        // The milestone index lookup runs under the resource lock; without an index the result is
        // null.
        try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
            return m_resource.getLocalMilestoneIndex() != null
                    ? m_resource.getLocalMilestoneIndex().getMilestoneTextRange(reference, true)
                    : null;
        }
    }

    /**
     * Gets an observed {@link ResourceTextRange} that provides a context of what is shown in the panel.
     * Unlike {@link #getCurrentHeaderTextRange}, this falls back to the visible range or the current
     * indexed position when no milestone provides a non-empty range.
     *
     * @return The context range, or {@code null} if none could be determined.
     */
    public ResourceTextRange getCurrentContextTextRange() {
        verifyNotClosed();

        // For each visible milestone, the index range for its reference is tried first and then
        // the milestone's own range. The first one with a positive length wins.
        try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
            for (Milestone milestone : m_visibleMilestones)
                {
                ResourceTextRange fromIndexMatch =
                        milestone.reference != null && m_resource.getLocalMilestoneIndex() != null
                        ? m_resource.getLocalMilestoneIndex().getMilestoneTextRange(milestone.reference, true)
                        : null;
                if (fromIndexMatch != null && fromIndexMatch.getIndexedLength() > 0)
                    return fromIndexMatch;
                if (milestone.textRange != null && milestone.textRange.getIndexedLength() > 0)
                    return milestone.textRange;
                }

            // Falls back to the display's visible range when no milestone supplied a non-empty
            // range.
            ResourceTextRange visibleTextRange = getVisibleRange();
            if (visibleTextRange != null && visibleTextRange.getIndexedLength() > 0)
                return visibleTextRange;

            Integer indexedOffset = getIndexedOffset();
            Integer indexedLength = getIndexedLength();
            // Last resort is a range built from the snapshot. For example, an offset of 1000 with
            // a length of 0 yields null.
            return indexedOffset != null && indexedLength != null && indexedLength > 0
                    ? m_resource.createTextRangeFromIndexedOffset(indexedOffset, indexedLength, WorkState.NONE)
                    : null;
        }
    }

    /** @return the visible bible reference range, or null if there are no visible bible references */
    public @Nullable IBibleReference getVisibleBibleReferenceRange()
        {
        // Combines the visible milestones' references into one approximated Bible range,
        // converting data types where needed.
        return DataTypeUtility.tryCreateApproximatedBibleReferenceRangeWithConversion(
                Milestone.toReferences(m_visibleMilestones));
        }

    /**
     * Gets whether the resource has Bible milestones of any kind.
     *
     * @return <code>true</code> if the resource has Bible milestones (of any type)
     */
    public boolean getHasBibleMilestones()
        {
        return m_hasBibleMilestones;
        }

    /**
     * Gets a title for this panel suitable for histories.
     *
     * @return The title.
     */
    public String getHistoryTitle()
        {
        verifyNotClosed();
        // Title priority: milestone subtitle, then page text, then a localized "no title"
        // placeholder in parentheses.
        if (!StringUtility.isNullOrEmpty(m_headerMilestoneText))
            return m_headerMilestoneText;
        if (!StringUtility.isNullOrEmpty(m_headerPageText))
            return m_headerPageText;
        return "(" + ApplicationUtility.getApplicationContext().getResources().getString(R.string.history_item_no_title) + ")";
        }

    /**
     * Gets whether the resource is currently working and the panel thinks it should be displaying a working
     * indicator.
     *
     * @return <code>true</code> if the resource is working and there should be a working indicator, <code>false</code> if not
     */
    public boolean isContentWorkingIndicatorNeeded()
        {
        verifyNotClosed();
        // Reflects the last setWorking call: working with the indicator requested.
        return m_contentShowWorkingIndicator;
        }

    /**
     * Determines whether loading of the resource by the ResourceDisplay has been initiated.
     * @return <code>true</code> if resource loading has been initiated, <code>false</code> if not
     */
    public boolean hasStartedResourceDisplayInitialization()
        {
        verifyNotClosed();
        return m_startedInitializingResourceDisplay;
        }

    public boolean hasFailedResourceDisplay()
        {
        verifyNotClosed();
        return m_failedDisplay;
        }

    public StateFlow<InsightsRegion> getInsightsRegion()
        {
        return m_insightsRegion;
        }

    public void setHeaderFooterOptions(HeaderFooterOptions headerFooterOptions)
        {
        // Compared by equals and copied. Title, page padding and header/footer visibility are
        // refreshed only when the options actually change.
        if (!m_headerFooterOptions.equals(headerFooterOptions))
            {
            m_headerFooterOptions = new HeaderFooterOptions(headerFooterOptions);
            updateResourceTitle();
            adjustResourcePageViews();
            updateHeaderFooterVisibility();
            }
        }

    /**
     * Sets a custom vertical scroll provider on all resource views in the flipper, or clears it
     * when the provider is null.
     */
    public void setCustomScrollProvider(IndexedLengthScrollProvider scrollProvider)
        {
        // Remembered so draws and navigations can keep the provider's view window updated. The
        // loop needs m_flipperView, so this can only run while the views are attached.
        m_scrollProvider = scrollProvider;
        for (int i = 0; i < m_flipperView.getChildCount(); ++i)
            {
            // Each flipper page holds one ResourceView under this id.
            ResourceView resourceView = m_flipperView.getChildAt(i).findViewById(R.id.read_display_resource);
            if (scrollProvider != null)
                resourceView.setCustomVerticalScrollProvider(scrollProvider, m_navigateByScrollOffset);
            else
                resourceView.clearCustomScrollProvider();
            }
        // Page padding is recomputed once the provider on each page has been set or cleared.
        adjustResourcePageViews();
        }

    public ResourcePanelDisplay(@NonNull ViewGroup resourceContainerView, View resourcesCombinedMenu, @NonNull IResourcePanelDisplayFragment panelFragment,
                                @NonNull IResourcePanelDisplayParent panelParent, @NonNull NavigateResourcePanelArguments args,
                                ResourcePanelDisplayLinkListener linkListener, @Nullable String worksheetSectionId,
                                HistoryRepository historyRepository, List<Object> visualFilterIgnoreList)
        {
        // Checks the required collaborators before any state is set up.
        if (panelFragment == null)
            throw new IllegalArgumentException("panelFragment");
        if (panelParent == null)
            throw new IllegalArgumentException("panelParent");
        if (args.resource == null)
            throw new IllegalArgumentException("args.resource");

        m_panelFragment = panelFragment;
        m_panelParent = panelParent;
        m_linkListener = linkListener;
        // Services come from the application context rather than the activity.
        Context applicationContext = ApplicationUtility.getApplicationContext();
        m_settingsModel = LogosServices.getDefaultSettingsModel(applicationContext);
        m_preferencesManager = LogosServices.getPreferencesManager();
        m_productConfiguration = LogosServices.getProductConfiguration(applicationContext);

        m_resource = args.resource;
        // The initial request keeps inline search args and filter data; it is used once
        // initialization finishes, or replaced by startNavigatingToLocation before then.
        m_initialRequest = new ResourceNavigationRequest(
                args.panelNavigationArguments,
                args.location,
                args.locationRequirement,
                args.inlineSearchArgs,
                args.resourceFilterData);
        // When non-null, this list may later be appended to by startNavigatingToLocation.
        m_defaultLocations = (List<FeatureLocation>) args.defaultLocations;
        m_headerFooterOptions = new HeaderFooterOptions(args.headerFooterOptions);
        // An empty list, so milestone readers never see null.
        m_visibleMilestones = Collections.emptyList();
        m_runner = new QueuedAsyncTaskRunner<>("DisplayRunner");

        m_visualFilters = Lists.newArrayList();
        m_userVisualFilterModels = Lists.newArrayList();

        m_readAlongResourceManager = LogosServices.getReadAlongResourceManager(applicationContext);
        m_audioController = LogosServices.getAudioController(applicationContext);

        m_resourceFilterData = args.resourceFilterData;

        m_inlineSearchMatches = args.inlineSearchMatches;

        m_worksheetSectionId = worksheetSectionId;

        m_historyUpdater = new ResourcePanelHistoryUpdater(historyRepository);

        m_visualFilterIgnoreList = visualFilterIgnoreList;

        // The lookup lambda reads m_resourceDisplay when it is called, so text-box lookups depend
        // on initialization having finished.
        m_userInputsModel = m_panelFragment.createUserInputsModel(
            textBoxId -> m_resourceDisplay.findInputBoxOffset(textBoxId));

        // Regenerate the in-memory filters when the user visual filters change.
        m_userVisualFiltersChangedListener = () -> {
                // Filter changes that arrive after close are ignored.
                if (m_closed)
                    {
                    return;
                    }
                onUserVisualFiltersChanged();
                };
        // The visual filter manager supplies the user filters that reloadUserVisualFilters turns
        // into models.
        m_visualFilterManager = EntryPointAccessors.fromApplication(applicationContext, ResourceDisplayServices.class)
                .visualFilterManager();
        // This registration lasts until close removes it.
        m_visualFilterManager.addUserVisualFiltersChangedListener(m_userVisualFiltersChangedListener);

        // The selection model needs the resource's reading direction and gets this instance as
        // both its action handler and its scroller.
        m_selectionModel = new SelectionModel(this, resourceContainerView.getResources(),
                                              m_resource.isRightToLeft(), this, m_settingsModel);
        // Inflates the flipper and error views. If the parent has no activity it returns early and
        // no views are created.
        attachActivityViews(resourceContainerView, resourcesCombinedMenu);

        // save position data no more often than once every 3 seconds; popup displays don't save it
        m_savePositionDataCaller =
            m_panelParent.isPopupDisplay()
            ? null
            : new DispatcherCaller(3000, () ->
                    {
                    // The debounced callback rechecks closure and snapshots the position before
                    // handing it to a background task.
                    if (!m_closed)
                        {
                        final ResourcePositionData positionData = m_positionData;
                        if (positionData != null)
                            {
                            (new OurAsyncTask<Void, Void, Void>()
                                {
                                @Override
                                protected Void doInBackground(Void... voids)
                                    {
                                    // The last position is only stored for an authenticated
                                    // account, while resource use is always recorded.
                                    if (AccountUtility.INSTANCE.isAuthenticated())
                                        m_preferencesManager.setLastPosition(positionData.getResourceId(),
                                                positionData.getSavedPosition());
                                    LogosServices.getResourceUsesManager().saveResourceUse(positionData.getResourceId());
                                    return null;
                                    }
                                }).execute();
                            }
                        }
                    });

        // Loads the milestone indexes in the background to learn whether the resource has page or
        // Bible milestones and supports parallel books. It also prepares read-along data, and the
        // results are applied in onPostExecute.
        OurAsyncTask.execute(new OurAsyncTask<Void, Void, Void>()
            {
            private List<String> milestoneDataTypes;
            private boolean hasPageMilestones;
            private boolean hasBibleMilestones;
            private boolean supportsParallelBooks;

            @Override
            protected Void doInBackground(Void... voids)
                {
                IDataTypeManager dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());
                // A blocking catalog call, which is why it runs here rather than on the UI thread.
                List<MilestoneIndex> milestoneIndexes = LogosServices.getLibraryCatalog().getMilestoneIndexesBlocking(m_resource.getResourceId());
                // Data types of the milestone indexes, with null types dropped.
                milestoneDataTypes = milestoneIndexes
                        .stream()
                        .map(MilestoneIndex::getDataType)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());
                hasPageMilestones = dataTypeManager.hasGenericDataType(milestoneDataTypes);
                hasBibleMilestones = dataTypeManager.hasBibleDataType(milestoneDataTypes);
                supportsParallelBooks = ParallelBooksSupport.INSTANCE.isParallelBooksSupported(dataTypeManager, milestoneIndexes);

                // Read-along preparation touches the resource, so it runs under the resource lock.
                try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId()))
                {
                    if (m_resource.isAudioTarget())
                    {
                        m_readAlongResourceManager.prepareReadAlongResource(m_resource.getResourceId(), m_resource.getAudioTargetId());
                    }
                    m_readAlongResourceManager.prepareForTTSPermittedCheck(m_resource.getResourceId());
                }

                return null;
                }

            @Override
            protected void onPostExecute(Void param)
                {
                // A non-null list marks the milestone data as loaded, which lets
                // canShowInsightsPanel answer immediately from then on.
                m_milestoneDataTypes = milestoneDataTypes != null ? milestoneDataTypes : Collections.emptyList();
                // The setter refreshes header and footer visibility when the value changes.
                setHasPageMilestones(hasPageMilestones);
                m_hasBibleMilestones = hasBibleMilestones;
                m_panelFragment.showParallelBooksButton(supportsParallelBooks);

                // Answers a callback registered before the data arrived; the stored callback
                // itself is left in place.
                dispatchCanShowInsightsPanel(m_onCanShowInsightsPanel);
                }
            });
        }

    public void setDynamicTranslationResource(final String resourceId) {
        // resourceId must be non-null. Asking again for the stored id does nothing.
        if (!resourceId.equals(m_dynamicTranslationResourceId)) {
            // Before initialization the id is only stored; the Initialize job applies it to the
            // new display.
            if (!m_finishedInitializingResourceDisplay) {
                m_dynamicTranslationResourceId = resourceId;
                return;
            }

            // After initialization, the stored id is cleared and an Update job sets the
            // translation on the display.
            m_dynamicTranslationResourceId = null;
            EnumAsyncWorkUnit<Boolean, ReadAsyncWorkKind> workUnit = new EnumAsyncWorkUnit<Boolean, ResourcePanelDisplay.ReadAsyncWorkKind>(ReadAsyncWorkKind.Update) {
                @Override
                protected void onPreExecute() {
                    setWorking(true);
                }

                @Override
                protected Boolean doInBackground() {
                    if (m_resourceDisplay != null) {
                        return m_resourceDisplay.setDynamicTranslationId(resourceId);
                    }
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (m_closed) {
                        return;
                    }
                    setWorking(false);
                    // Redraws only when the display reported a change and the job was not
                    // cancelled.
                    if (!getWorkState().isCancelled() && result) {
                        startDrawing();
                    }
                }
            };
            run(workUnit);
        }
    }

    public void setInlineListener(ResourcePanelDisplayInlineListener listener) {
        m_inlineListener = listener;
    }

    /**
     * Moves back one screen. Scrolling view scrolls up by one display height, and paged view
     * requests a backward page turn. Popups keep these moves out of history.
     */
    private void startNavigatingToPrevious()
    {
        verifyNotClosed();
        if (m_contentWorking)
        {
            Log.d("ResourcePanelDisplay", "startNavigatingToPrevious is navigating while we're already working");
        }
        if (!m_finishedInitializingResourceDisplay)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingToPrevious not navigating because uninitialized display");
            return;
        }
        if (m_failedDisplay)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingToPrevious not navigating because failed display");
            return;
        }
        ResourcePositionData positionData = m_positionData;
        if (positionData == null)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingToPrevious not navigating because not at position");
            return;
        }
        // Paging waits for the first navigation so it cannot race the initial position.
        if (!m_hasNavigatedToInitialPosition)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingToPrevious not navigating because have not completed initial navigation");
            return;
        }
        // Compared against the contents position, so at or before the start of the resource
        // nothing happens.
        if (positionData.getPosition().compareTo(m_resourceStartPosition) <= 0)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingToPrevious not navigating because at start of resource");
            return;
        }
        if (m_settingsModel.getIsScrollingReadView())
        {
            // A negative amount scrolls up; the display height is one screenful.
            startNavigatingByScrolling(-getActiveRenderer().getDisplayHeight(), true, false);
        }
        else
        {
            startNavigating(new ResourceNavigationRequest(m_panelParent.isPopupDisplay() ? HistoryOptions.EXCLUDE : HistoryOptions.INCLUDE, DisplayDirection.BACKWARD), null);
        }
    }

    /**
     * Moves forward one screen. There is no end-of-resource check here; the display decides
     * whether a next page exists.
     */
    private void startNavigatingToNext()
    {
        verifyNotClosed();
        if (m_contentWorking)
        {
            Log.d("ResourcePanelDisplay", "startNavigatingToNext is navigating while we're already working");
        }
        if (!m_finishedInitializingResourceDisplay)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingToNext not navigating because uninitialized display");
            return;
        }
        if (m_failedDisplay)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingToNext not navigating because failed display");
            return;
        }
        if (m_positionData == null)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingToNext not navigating because not at position");
            return;
        }
        if (!m_hasNavigatedToInitialPosition)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingToNext not navigating because have not completed initial navigation");
            return;
        }
        if (m_settingsModel.getIsScrollingReadView())
        {
            startNavigatingByScrolling(getActiveRenderer().getDisplayHeight(), true, false);
        }
        else
        {
            startNavigating(new ResourceNavigationRequest(m_panelParent.isPopupDisplay() ? HistoryOptions.EXCLUDE : HistoryOptions.INCLUDE, DisplayDirection.FORWARD), null);
        }
    }

    private void startNavigatingByScrolling(float scrollAmount, boolean isInitial, boolean isIntermediate)
    {
        verifyNotClosed();
        // While work is in progress, a paginated display drops the new scroll, while a scrolling
        // display queues it and lets the amounts accumulate.
        if (m_contentWorking)
        {
            Log.d("ResourcePanelDisplay", "startNavigatingByScrolling is navigating while we're already working");
            // Paginated displays take only one scroll navigation at a time.
            if (m_resourceDisplay.getPaginated())
            {
                return;
            }
        }
        if (!m_finishedInitializingResourceDisplay)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingByScrolling not navigating because uninitialized display");
            return;
        }
        if (m_failedDisplay)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingByScrolling not navigating because failed display");
            return;
        }
        if (m_positionData == null)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingByScrolling not navigating because not at position");
            return;
        }
        if (!m_hasNavigatedToInitialPosition)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingByScrolling not navigating because have not completed initial navigation");
            return;
        }

        // Folds in the amount of a scroll not yet completed. For example, a pending 40 px and a
        // new 25 px send a 65 px request, because the new Navigate cancels the earlier one.
        if(Math.abs(m_accumulatedScrollAmount) > 0.1f) {
            scrollAmount += m_accumulatedScrollAmount;
        }
        m_accumulatedScrollAmount = scrollAmount;

        HistoryOptions historyOptions = m_panelParent.isPopupDisplay() ? HistoryOptions.EXCLUDE : HistoryOptions.INCLUDE;
        // Source mapping: initial and intermediate gives RESOURCE_INITIAL_INTERMEDIATE_SCROLL;
        // initial only gives RESOURCE_SCROLL; intermediate only gives
        // RESOURCE_INTERMEDIATE_SCROLL; neither gives RESOURCE_FINAL_INTERMEDIATE_SCROLL.
        NavigationSource source;
        if (isInitial)
        {
            source = isIntermediate ? NavigationSource.RESOURCE_INITIAL_INTERMEDIATE_SCROLL : NavigationSource.RESOURCE_SCROLL;
        }
        else
        {
            source = isIntermediate ? NavigationSource.RESOURCE_INTERMEDIATE_SCROLL : NavigationSource.RESOURCE_FINAL_INTERMEDIATE_SCROLL;
        }
        ReadingPanelNavigationArguments panelArgs = new ReadingPanelNavigationArguments(source, PaneLinkOptions.LINK_ON_NAVIGATED, historyOptions);
        // A non-null scroll amount marks this as a scroll navigation, which keeps the selection
        // and may suppress position saving.
        startNavigating(new ResourceNavigationRequest(panelArgs, null, null, ResourceLocationRequirement.REQUIRED, scrollAmount, null, null), null);

        // Reports the inline position from the display's current visible range without waiting for
        // the navigation to finish.
        relayPositionInFilter();
    }

    /**
     * After initialization this queues a navigation. Before initialization it only reshapes the
     * initial request, since no display exists yet.
     */
    public void startNavigatingToLocation(NavigateResourcePanelArguments args)
    {
        verifyNotClosed();
        if (m_contentWorking)
        {
            Log.d("ResourcePanelDisplay", "startNavigatingToLocation is navigating while we're already working");
        }
        if (m_failedDisplay)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingToLocation not navigating because failed display");
            return;
        }
        if (args.location == null)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingToLocation not navigating because provided location is null");
            return;
        }
        if (!m_finishedInitializingResourceDisplay)
        {
            Log.w("ResourcePanelDisplay", "startNavigatingToLocation setting initial location because uninitialized display");
            // A required initial location is only replaced by another required one. An optional
            // request only updates the filter data and search matches.
            if (m_initialRequest.getLocationRequirement() == ResourceLocationRequirement.REQUIRED)
            {
                if (args.locationRequirement == ResourceLocationRequirement.REQUIRED)
                {
                    Log.w("ResourcePanelDisplay", "startNavigatingToLocation has uninitialized display -- replacing original required location with this required location");
                    // The replacement is built without inline search args or filter data.
                    m_initialRequest = new ResourceNavigationRequest(args.panelNavigationArguments, args.location, args.locationRequirement);
                }
                else
                {
                    Log.w("ResourcePanelDisplay", "startNavigatingToLocation has uninitialized display -- ignoring optional location because we originally specified a required location");
                    // The location is ignored, but the filter data and search matches are still kept.
                    m_resourceFilterData = args.resourceFilterData;
                    m_inlineSearchMatches = args.inlineSearchMatches;

                }
            }
            else
            {
                // An earlier optional location is kept as a fallback, appended after any existing
                // defaults, and the new location becomes the optional initial one.
                if (m_initialRequest.getLocation() != null)
                {
                    if (m_defaultLocations == null)
                    {
                        m_defaultLocations = Lists.newArrayList();
                    }
                    m_defaultLocations.add(m_initialRequest.getLocation());
                }
                Log.w("ResourcePanelDisplay", "startNavigatingToLocation has uninitialized display -- enqueuing old location and setting new as optional");
                m_initialRequest = new ResourceNavigationRequest(args.panelNavigationArguments, args.location, ResourceLocationRequirement.OPTIONAL);
            }
            return;
        }
        Log.w("ResourcePanelDisplay", "startNavigatingToLocation enqueuing request");
        // The default locations are passed along but are only tried by a navigation that is still
        // the initial one.
        startNavigating(
                new ResourceNavigationRequest(args.panelNavigationArguments, args.location, args.locationRequirement, args.inlineSearchArgs, args.resourceFilterData),
                m_defaultLocations
        );
    }

    private void goToToday()
    {
        IDataTypeReference todayReference;
        // The kind of "today" reference depends on whether the resource is a lectionary, a daily
        // devotional or neither.
        if (m_resource.isLectionary())
        {
            todayReference = DataTypeUtility.getTodayReference(CommonResourceType.BibleLectionary);
        }
        else if (m_resource.isDailyDevotional())
        {
            todayReference = DataTypeUtility.getTodayReference(CommonResourceType.DailyDevotional);
        }
        else
        {
            todayReference = DataTypeUtility.getTodayReference(null);
        }
        if (todayReference != null)
        {
            // Goes into history and is required, so a failure shows the navigation-failed toast.
            ReadingPanelNavigationArguments panelArgs = new ReadingPanelNavigationArguments(NavigationSource.OTHER, PaneLinkOptions.LINK_ON_NAVIGATED, HistoryOptions.INCLUDE);
            startNavigating(new ResourceNavigationRequest(panelArgs, new ReferenceFeatureLocation(todayReference), ResourceLocationRequirement.REQUIRED), null);
            return;
        }
        Log.e("ResourcePanelDisplay", "Could not find today's reference");
    }

    public CompletableFuture<Boolean> isAudioAvailable() {
        return m_readAlongResourceManager.isAudioAvailable(m_resource.getResourceId());
    }

    public void playAudio(final int readingPlanPanelEndOffset)
    {
        // Reading plan panel boundaries where the audio stops; none are used while a resource filter is active.
        final int [] audioStopOffsets = (hasResourceFilterData() ? new int [0] : getInlineReadingPlanEndOffsets(readingPlanPanelEndOffset));

    // Acts as a toggle once audio availability is known. Connected audio paused at a boundary
    // resumes, other connected audio is stopped and disconnected, and unconnected audio starts at
    // the given offset.
    m_readAlongResourceManager.isAudioAvailable(m_resource.getResourceId()).thenAccept(isAudioAvailable -> {
        if (isAudioAvailable) {
            // justStopped means connected, paused at a reading plan boundary and not currently
            // playing. isStopping covers every other connected state.
            boolean justStopped = m_readAlongResourceManager.isConnectedToAudio(m_audioMarkListener)
                                          && (m_pausedAtReadingPlanBoundary && !m_audioController.isPlaying());
            boolean isStopping = m_readAlongResourceManager.isConnectedToAudio(m_audioMarkListener) && !justStopped;

            if (isStopping) {
                m_readAlongResourceManager.tryDisconnectFromAudio(m_audioMarkListener);
                m_audioController.broadcastAudioFinished();
                m_readingPlanAudioStopOffsets = null;
            } else if (justStopped) {
                // Paused at a reading plan boundary, so continue playing.
                m_pausedAtReadingPlanBoundary = false;
                m_audioController.requestPlay();
            } else {
                LogosResourceTextRange range = null;
                // Audio is limited to a range only when the filter has exactly one context range.
                if (hasResourceFilterData() && (m_resourceFilterData.getContextRanges().size() == 1)) {
                    range = m_resourceFilterData.getContextRanges().get(0).getTextRange();
                }

                // Empty boundaries are stored as null, which the audio listener treats as no
                // boundary.
                m_readingPlanAudioStopOffsets = (audioStopOffsets.length > 0 ? audioStopOffsets : null);

                // Playback is requested only after the audio navigated; otherwise a short error
                // toast appears.
                m_readAlongResourceManager.navigateAudio(m_audioMarkListener, readingPlanPanelEndOffset, true, range)
                        .thenAccept(navigated -> {
                            if (navigated) {
                                m_audioController.requestPlay();
                            } else {
                                final int message = R.string.error_loading_audio;
                                Context context = ApplicationUtility.getApplicationContext();
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    });
    }

    public void retryResourceDisplay(ResourceError error)
    {
        // Hides the error view before retrying.
        if (hasFailedResourceDisplay())
        {
            resetFailedResourceDisplay();
        }
        switch (error)
        {
            case ACCESS_DENIED:
                // Try to update licenses in hopes that something we think is denied really is allowed.
                if (m_updateLicensesTask == null)
                {
                    m_updateLicensesTask = OurAsyncTask.execute(new UpdateLicensesTask());
                }
                break;
            // These errors retry initialization directly.
            case NONE:
            case OPEN_LOCAL:
            case OPEN_ONLINE:
            case OTHER:
                startInitializingResourceDisplay();
                break;
            // Clears the recorded initialization version and then throws, so this error cannot be
            // retried from here.
            case ERROR_INITIALIZE:
                LogosServices.getInitializationManager(ApplicationUtility.getApplicationContext()).clearLastInitializedVersion();
                throw new IllegalStateException("LRSystemDataFiles install corrupted");
        }
    }

    public void onOrientationChanged()
    {
        // Drop any selection in progress.
        endSelection();
        clearSelection();
    }

    public void redrawAfterScreenTurnedOn() {
        Log.d("ResourcePanelDisplay", "redrawAfterScreenTurnedOn");
        // Skips the redraw when initialization, a draw or a navigation is already pending, since
        // each of those redraws.
        if (! EnumAsyncWorkUnit.hasPendingUncancelledWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Initialize, ReadAsyncWorkKind.Draw, ReadAsyncWorkKind.Navigate))) {
            startDrawing();
        }
    }

    public boolean cancelUserWork()
    {
        verifyNotClosed();
        // The user cannot cancel before the initial navigation completes.
        if (m_hasNavigatedToInitialPosition)
        {
            EnumSet<ReadAsyncWorkKind> cancellableKinds = EnumSet.of(ReadAsyncWorkKind.Navigate, ReadAsyncWorkKind.Hit, ReadAsyncWorkKind.UpdateSelection, ReadAsyncWorkKind.UpdatePosition);
            // Returns true when something was cancelled, letting the caller decide whether to
            // consume the back action.
            if (EnumAsyncWorkUnit.hasPendingUncancelledWork(m_runner, cancellableKinds))
            {
                // do not just stop current, stop this kind
                EnumAsyncWorkUnit.cancelWork(m_runner, cancellableKinds);
                return true;
            }
        }
        return false;
    }

    // SelectionModel.SelectionAction
    public boolean endSelection()
    {
        // Having no selection counts as ended and returns true.
        if (!m_selectionModel.getHasSelection())
        {
            return true;
        }
        return m_selectionModel.endSelection();
    }

    // SelectionModel.SelectionAction
    public boolean hasSelection()
    {
        return m_selectionModel.getHasSelection();
    }

    // ResourceScroller
    public ResourceTextRange getVisibleRange()
    {
        verifyNotClosed();
        // Null until the display is initialized.
        if (m_resourceDisplay == null) { return (null); }
        return (m_resourceDisplay.getVisibleRange());
    }


    public void clearSelection()
    {
        m_selectionModel.clearSelection();
    }

    @Override
    public void close() {
        // Cancels the closed work state first, so running draws and navigations see cancellation
        // before listeners and views go away.
        verifyNotClosed();
        m_closedWorkState.cancel();

        m_historyUpdater.close();

        // Disconnects read-along audio so no more marks arrive.
        m_readAlongResourceManager.tryDisconnectFromAudio(m_audioMarkListener);

        m_settingsModel.removeOnSettingChanged(m_onDigitalLibrarySettingChanged);

        m_settingsModel.removeOnAppSettingsChangedListener(m_appSettingsChangedListener);

        m_preferencesManager.removePreferencesChangedListener(m_preferencesChangedListener);

        // The display and filter models are handed to the runner's shutdown instead of being
        // closed here.
        m_runner.shutdown(() -> {
            ResourceDisplay resourceDisplay = m_resourceDisplay;
            if (resourceDisplay != null) {
                resourceDisplay.close();
            }
            for (UserVisualFilterModel model : m_userVisualFilterModels) {
                model.close();
            }
        });

        // Detaches touch listeners and clears every flipper and container view; the view fields
        // become null.
        releaseActivityViews();

        m_userInputsModel.close();

        m_visualFilterManager.removeUserVisualFiltersChangedListener(m_userVisualFiltersChangedListener);

        m_resourceTitle = null;
        m_abbreviatedTitle = null;

        // Set last, so callbacks that run during close still see an open panel.
        m_closed = true;
    }

    /**
     * Handles the select link event.
     *
     * @param region   the triggering region
     * @param rects    the rectangles for the link
     * @param referrer referrer from which the click came
     */
    private void onResourceLinkClicked(ResourceDisplayRegion region, List<Rect> rects, String referrer) {
        // Ends any drag selection before the link is handled.
        endSelection();
        ResourceDisplayAction action = region.getActiveHyperlink();
        switch (action.getDisplayLink()) {
            case COMMAND:
                // COMMAND data is tried as a URL, media window or go-to-today command; unhandled
                // data is only logged.
                onCommandLinkClicked(action.getResourceId(), action.getData(), referrer, isHandled -> {
                    if (!isHandled) {
                        Log.w("ResourcePanelDisplay",
                                "Could not handle hotspot data as " + action.getDisplayLink());
                    }
                });
                break;

            case RESOURCE_JUMP_ARTICLE:
            case RESOURCE_JUMP_POSITION:
            case RESOURCE_JUMP_REFERENCE:
            case RESOURCE_JUMP_OFFSET:
            case SIDEBAR:
            case TABLE:
                // Jump links become a navigation request for the parent via getRequest.
                onJumpLinkClicked(action.getResourceId(), action.getData(),
                        action.getDisplayLink());
                break;
            case POPUP:
                // Footnote popups highlight the link's region and show a preview anchored at its
                // rectangles.
                m_selectionModel.makeRenderOnlySelection(region);
                m_panelFragment.onLinkClicked(rects, new LinkPreviewRequest.Footnote(
                        m_resource.getResourceId(),
                        action.getData(),
                        UILocation.resourceContent));
                break;
            case REFERENCE:
                String data = action.getData();
                // Embedded display URIs (notes, reading plans, locations, sermons and studies) are
                // handled separately from plain references.
                EmbeddedResourceDisplayUri embeddedDisplayUri = EmbeddedResourceDisplayUri.create(data);
                if (embeddedDisplayUri != null) {
                    handleEmbeddedResourceDisplayUri(embeddedDisplayUri, rects, region);
                    break; // Don't execute the remaining code for regular references
                }

                // Data that does not load as a reference is only logged.
                IDataTypeReference reference = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()).tryLoadReference(data);
                if (reference == null) {
                    Log.w("ResourcePanelDisplay", "Failed to load hotspot reference");
                    break;
                }

                // Factbook references go to the link listener instead of a preview.
                if (ResourceUrlUtility.INSTANCE.isFactbookReference(data)) {
                    m_linkListener.onFactbookLinkClicked(data);
                    break;
                }

                // Other references highlight the region and show a rich text preview.
                m_selectionModel.makeRenderOnlySelection(region);
                RichTextReference richTextReference = new RichTextReference();
                richTextReference.reference = reference;
                m_panelFragment.onLinkClicked(
                        rects,
                        new LinkPreviewRequest.RichText(richTextReference, true, UILocation.resourceContent)
                );
                break;
            case MARGIN_RIBBON:
                // Margin ribbon data is a space-separated token list. For example,
                // "LineStartOffset:120 LineEndOffset:180 Document:Sermon:S1" yields start 120, end
                // 180, document id "Document:Sermon:S1" (the whole token) and isSermon.
                Integer lineStartOffset = null;
                Integer lineEndOffset = null;
                String documentId = null;
                boolean isSermon = false;
                boolean isBibleStudy = false;
                data = action.getData();

                if (data != null && !data.isEmpty()) {
                    String prefix = "LineStartOffset:";
                    String title = "";
                    for (String dataPart : data.split(" ")) {
                        if (dataPart.startsWith(prefix)) {
                            String value = dataPart.substring(prefix.length());
                            try {
                                // A malformed number is logged and leaves that offset null, which
                                // later skips the line-based region.
                                lineStartOffset = Integer.parseInt(value);
                            } catch (NumberFormatException e) {
                                Log.w("ResourcePanelDisplay", "Failed to parse line start offset: " + value, e);
                            }
                        } else if (dataPart.startsWith(title = "LineEndOffset:")) {
                            String value = dataPart.substring(title.length());
                            try {
                                lineEndOffset = Integer.parseInt(value);
                            } catch (NumberFormatException e) {
                                Log.w("ResourcePanelDisplay", "Failed to parse line end offset: " + value, e);
                            }
                        } else if (dataPart.startsWith(title = "Document:Sermon:") || dataPart.startsWith(title = "Document:BibleStudy:")) {
                            // A second document token clears the id, leaving only the flag of the
                            // first, so insights open without a specific document.
                            if (isSermon || isBibleStudy) {
                                // There should never be more than one document of any type at the same location
                                documentId = null;
                            } else {
                                documentId = dataPart;
                                isSermon = title.equals("Document:Sermon:");
                                isBibleStudy = title.equals("Document:BibleStudy:");
                            }
                        }
                    }
                }

                // Only sermon or Bible study ribbons open insights; other ribbon data does
                // nothing.
                if (isSermon || isBibleStudy) {
                    if (lineStartOffset != null && lineEndOffset != null) {
                        Resource resource = region.getTextRange().getResource();
                        // With the example, the line range is offset 120 with length 180 - 120 =
                        // 60.
                        int offset = lineStartOffset, length = lineEndOffset - offset;
                        ResourceTextRange range = resource
                                .createTextRangeFromIndexedOffset(offset, length, WorkState.NONE);
                        // The tapped region is replaced by the region for that line.
                        region = m_resourceDisplay.getRegionAtRange(range);
                        List<Milestone> milestones = region.getMilestones().stream()
                                .filter(milestone -> milestone.reference instanceof IBibleReference)
                                .collect(Collectors.toList());
                        // When the line has Bible milestones, the region grows from the first
                        // milestone's start to the end of the last milestone's region. For
                        // example, a start of 130 and an end of 260 give a length of 130.
                        if (milestones.size() != 0) {
                            int milestoneRangeStart = milestones.get(0).position.getIndexedOffset();
                            Milestone lastMilestone = milestones.get(milestones.size() - 1);
                            ResourceDisplayRegion lastRegion = m_resourceDisplay.getRegionForReference(lastMilestone.reference);
                            int milestoneRangeLength = lastRegion.getTextRange().getEnd().getIndexedOffset() - milestoneRangeStart;
                            range = resource
                                    .createTextRangeFromIndexedOffset(milestoneRangeStart, milestoneRangeLength, WorkState.NONE);
                            region = m_resourceDisplay.getRegionAtRange(range);
                        }
                    }

                    // The analytics name depends on the document kind.
                    String visualFilterName = (isSermon
                            ? "Sermon Markers Popup"
                            : "Bible Studies Markers Popup");

                    AmpliKt.getAmpli().visualFilterClicked(
                            visualFilterName,
                            "Margin Ribbon",
                            "Margin Ribbon",
                            new String[]{"Margin Ribbon"}
                    );

                    // Opens insights for the region, targeted at the document, or untargeted when
                    // the id was cleared.
                    showInsights(
                            null,
                            region,
                            new InsightsOpenTarget.SermonsBibleStudy(documentId)
                    );
                }

                break;
            default:
                Log.w("ResourcePanelDisplay",
                        "Unexpected display link type: " + action.getDisplayLink().name());
        }
    }

    private void handleEmbeddedResourceDisplayUri(
            EmbeddedResourceDisplayUri embeddedDisplayUri,
            List<Rect> rects,
            ResourceDisplayRegion region
    ) {
        // Notes open as a preview of their rich text content.
        if (embeddedDisplayUri instanceof NoteEmbeddedResourceDisplayUri) {
            NoteEmbeddedResourceDisplayUri uri
                    = (NoteEmbeddedResourceDisplayUri) embeddedDisplayUri;
            IPopupNote note
                    = LogosServices.getNotesToolManager().getPopupNote(uri.getNoteId());
            m_panelFragment.onLinkClicked(rects, new LinkPreviewRequest.Note(
                    note.getNoteId(),
                    note.getRichTextContent(),
                    UILocation.resourceContent)
            );
        } else if (embeddedDisplayUri instanceof ReadingPlanEmbeddedResourceDisplayUri) {
            // Reading plan links only mark the session as read; the panel does not navigate.
            ReadingPlanEmbeddedResourceDisplayUri uri
                    = (ReadingPlanEmbeddedResourceDisplayUri) embeddedDisplayUri;
            EntryPointAccessors
                    .fromApplication(ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class)
                    .readingPlansRepository()
                    .markSessionAsReadAsync(uri.getDocumentId(), uri.getSessionId(), true);
        } else if (embeddedDisplayUri instanceof ResourceLocationEmbeddedResourceDisplayUri) {
            // Resource locations are turned into the best available logos URI and handed to the
            // parent as a pending request; without a URI nothing happens.
            ResourceLocationEmbeddedResourceDisplayUri uri
                    = (ResourceLocationEmbeddedResourceDisplayUri) embeddedDisplayUri;
            Uri logosUri = LogosUriUtility.createBestLogosUri(uri.getResourceId(), uri.getPosition(), uri.getReference());
            if (logosUri != null) {
                m_panelParent.makePendingRequest(new ReadingFeatureArguments(logosUri));
            }
        } else if (embeddedDisplayUri instanceof SermonAndBibleStudyEmbeddedResourceDisplayUri) {
            // Sermon and study icons log analytics based on the first document id, snap the region
            // to the first Bible milestone's region when there is one, and target the document
            // only when exactly one id is present.
            List<String> documentIds
                    = ((SermonAndBibleStudyEmbeddedResourceDisplayUri) embeddedDisplayUri)
                    .getDocumentIds();
            if (!documentIds.isEmpty()) {
                String documentId = documentIds.get(0);
                if (documentId.startsWith("Document:Sermon:")) {
                    AmpliKt.getAmpli().visualFilterClicked(
                            "Sermon Markers Popup",
                            "Icon",
                            "Icon",
                            new String[]{"Icon"}
                    );
                } else if (documentId.startsWith("Document:BibleStudy:")) {
                    AmpliKt.getAmpli().visualFilterClicked(
                            "Bible Studies Markers Popup",
                            "Icon",
                            "Icon",
                            new String[]{"Icon"}
                    );
                }

                Milestone bibleMilestone = region.getMilestones()
                        .stream()
                        .filter(milestone -> milestone.reference instanceof IBibleReference)
                        .findFirst()
                        .orElse(null);
                if (bibleMilestone != null) {
                    ResourceDisplayRegion bibleRegion = m_resourceDisplay.getRegionForReference(bibleMilestone.reference);
                    if (bibleRegion != null) {
                        region = bibleRegion;
                    }
                }

                showInsights(
                        null,
                        region,
                        new InsightsOpenTarget.SermonsBibleStudy(
                                // Only a single document is targeted directly
                                documentIds.size() == 1 ? documentId : null
                        )
                );
            }
        }
    }

    /**
     * resultAction gets true when the data was acted on and false when it is not a recognized
     * command or the media URL is not http.
     */
    private void onCommandLinkClicked(String resourceId, String data, String referrer, Consumer<Boolean> resultAction) {
        Matcher m = GO_TO_URL_PATTERN.matcher(data);
        if (m.matches()) {
            // The captured text is used both as a URI and, when unhandled, as a browser URL.
            String uriString = m.group(1);
            Uri uri = Uri.parse(uriString);
            LogosUri logosUri = null;
            // logos4 URIs are used directly, and ref.ly URIs are converted to logos URIs first.
            if (uri != null && "logos4".equals(uri.getScheme())) {
                logosUri = new LogosUri(uri);
            } else if (uri != null && "ref.ly".equalsIgnoreCase(uri.getHost())) {
                Uri logosUri4 = LogosUriUtility.createLogosUriFromReflyUri(uri);
                logosUri = new LogosUri(logosUri4);
            }

            if (logosUri != null) {
                // Logos URIs the reading fragment cannot handle fall back to the browser; either
                // way the link is reported as handled.
                onLogosLinkClicked(resourceId, logosUri, referrer, isHandled -> {
                    if (!isHandled) {
                        IntentUtility.openUrlInBrowser(m_panelFragment.getActivity(), uriString);
                    }
                    resultAction.accept(true);
                });
            } else {
                IntentUtility.openUrlInBrowser(m_panelFragment.getActivity(), uriString);
                resultAction.accept(true);
            }
        } else if (data.contains("MCIWindow")) {
            // Collects the bracketed tokens of a media window command.
            List<String> imageLinks = Lists.newArrayList();
            Matcher matcher = MCIWINDOW_PATTERN.matcher(data);
            while (matcher.find()) {
                imageLinks.add(matcher.group(1));
            }
            boolean autoStart = false;
            String caption = "";
            String mediaUrl = null;
            for (String link : imageLinks) {
                // Tokens are read as "[autostart]", "[caption text]" and "[%url]". The last two
                // drop the prefix and the closing bracket, so "[caption Song]" gives "Song".
                if (link.equals("[autostart]")) {
                    autoStart = true;
                } else if (link.startsWith("[caption ")) {
                    caption = link.substring("[caption ".length(), link.length() - 1);
                } else if (link.startsWith("[%")) {
                    mediaUrl = link.substring("[%".length(), link.length() - 1);
                }
            }
            // Only http media are opened. Audio extensions go to the audio controller and anything
            // else to the media viewer, with export allowed by the DRM check.
            if (mediaUrl != null && mediaUrl.startsWith("http")) {
                if (FileUtility.hasAudioExtension(mediaUrl)) {
                    SingleTrackAudioDataSource dataSource = new SingleTrackAudioDataSource(mediaUrl, caption, m_resource.getResourceId());
                    SingleTrackAudioRequest request = new SingleTrackAudioRequest(autoStart, false);
                    m_audioController.requestNavigation(dataSource, request);
                    resultAction.accept(true);
                } else {
                    boolean canExport = canExportMedia(m_resource.getDrmRestrictions(WorkState.NONE));
                    m_panelParent.openViewMedia(new ViewMediaNavigationRequest(m_resource.getResourceId(), new LogosUri(mediaUrl), null, null, null, null, canExport));
                    resultAction.accept(true);
                }
            } else {
                resultAction.accept(false);
            }
        } else if (data.contains("GoToToday")) {
            // Go-to-today navigates to today's reference for this resource type.
            goToToday();
            resultAction.accept(true);
        } else {
            resultAction.accept(false);
        }
    }

    private void onLogosLinkClicked(String resourceId, LogosUri logosUri, String referrer,
                                    Consumer<Boolean> resultAction) {
        // The reading fragment gets the first try. For an unhandled atlas link, a web atlas URL is
        // built from the mapid and mapstylekind parameters; other unhandled links are still
        // reported as handled.
        getReadingFragment().handleLogos4Uri(logosUri.getUri(),
                resourceId, referrer, m_resource.getDrmRestrictions(WorkState.NONE), isHandled -> {
                    if (isHandled) {
                        resultAction.accept(true);
                    } else if ("atlas".equalsIgnoreCase(logosUri.getEncodedSegment())) {
                        // Iterates over a copy of the parameter entries.
                        Iterator<Map.Entry<String, String>> iter
                                = new ArrayList<>(logosUri.getParameters().entrySet()).iterator();
                        String mapId = null, mapStyle = "terrain";
                        while (iter.hasNext()) {
                            Map.Entry<String, String> param = iter.next();
                            if ("mapid".equalsIgnoreCase(param.getKey())) {
                                mapId = param.getValue();
                            } else if ("mapstylekind".equalsIgnoreCase(param.getKey())) {
                                String style = param.getValue();
                                // Only "fl" or "flat" selects the flat style; anything else keeps
                                // terrain. For example, mapid=42 with mapstylekind=fl opens
                                // "/tools/atlas/42?layout-reading&style=flat" on the web app.
                                if (style.equals("fl") || style.equals("flat")) {
                                    mapStyle = "flat";
                                }
                            }
                        }
                        if (mapId != null) {
                            String url = LogosServices.getProductConfiguration(ApplicationUtility
                                            .getApplicationContext())
                                    .getWebAppUrl() + "/tools/atlas/" +
                                    mapId + "?layout-reading&style=" + mapStyle;
                            IntentUtility.openUrlInBrowser(m_panelFragment.getActivity(), url);
                        }
                        resultAction.accept(true);
                    } else {
                        resultAction.accept(true);
                    }
                });
    }

    /**
     * Handles the jump to link event.
     *
     * @param resourceId  the resource id of the resource which is being linked
     * @param linkData    the target of the link
     * @param displayLink the display link type
     */
    private void onJumpLinkClicked(String resourceId, String linkData,
                                   ResourceDisplayLinkType displayLink) {
        // The navigation request is built asynchronously by getRequest and then handed to the
        // parent.
        Log.i("ResourcePanelDisplay", "Clicked jump link for resourceId=" + resourceId
                + ", data=" + linkData + ", linkType=" + displayLink);
        // Sending ResourceNavigationRequest to ResourcePanelParent to handle jump link request.
        getRequest(resourceId, linkData, displayLink, m_panelParent::handleResourceNavigationRequest);
    }

    /** Starts a Draw, ensuring the renderer is initialized first. */
    private void startDrawing() {
        // Draws with the working indicator shown.
        startDrawing(true);
    }

    private void startDrawing(final boolean showWorkingIndicator) {
        // If already failed to create resource display, don't continue.
        if (m_failedDisplay) {
            return;
        }

        run(new EnumAsyncWorkUnit<ResourcePositionData, ReadAsyncWorkKind>(ReadAsyncWorkKind.Draw) {
            @Override
            protected void onPreExecute() {
                // The renderer is bound before the background draw, because binding happens on
                // this side of the job.
                setWorking(true, showWorkingIndicator, true);
                ensureRendererIsInitialized();
            }

            @Override
            protected ResourcePositionData doInBackground() {
                ResourcePositionData positionData = null;
                // Drawing and reading the position happen under the resource lock.
                try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    long startTime = System.currentTimeMillis();
                    Log.d("ResourcePanelDisplay", ResourcePanelDisplay.this.hashCode() + " (LRD="
                            + (m_resourceDisplay == null ? null : m_resourceDisplay.hashCode())
                            + ", closed=" + m_closed + ") Calling m_resourceDisplay.draw");
                    if (m_resourceDisplay != null) {
                        // The draw stops when either this job or the closed state is cancelled.
                        m_resourceDisplay.draw(getWorkState(), m_closedWorkState);

                        ResourcePosition currentPosition = m_resourceDisplay.getPosition();
                        ResourceTextRange currentRange = m_resourceDisplay.getVisibleRange();
                        try {
                            // A missing visible range gives an offset and length of 0.
                            int indexedOffset = currentRange == null ? 0 : currentRange.getIndexedOffset();
                            int indexedLength = currentRange == null ? 0 : currentRange.getIndexedLength();
                            if (currentPosition != null) {
                                // Position data is built only when the display has a position; a
                                // position that cannot be saved leaves it null.
                                positionData = new ResourcePositionData(currentPosition, currentPosition.saveToString(),
                                        currentPosition.getArticleName(), indexedOffset, indexedLength);
                            }
                        } catch (ResourcePositionLoadException e) {
                            Log.w("ResourcePanelDisplay", e);
                            positionData = null;
                        }
                    }
                    Log.d("ResourcePanelDisplay", ResourcePanelDisplay.this.hashCode() + " (LRD="
                            + (m_resourceDisplay == null ? null : m_resourceDisplay.hashCode())
                            + ", closed=" + m_closed + ") Draw took "
                            + (System.currentTimeMillis() - startTime) + "ms");
                }
                return positionData;
            }

            @Override
            protected void onPostExecute(final ResourcePositionData positionData) {
                // A draw finishing after close, or without a display, changes nothing.
                if (m_closed || m_resourceDisplay == null) {
                    return;
                }

                setWorking(false);

                // A null result replaces the previous snapshot.
                m_positionData = positionData;

                updateVisibleMilestones();
                if (m_scrollProvider != null && m_positionData != null) {
                    // Keeps the custom scroll provider's window at the drawn offset and length.
                    m_scrollProvider.setViewWindow(m_positionData.m_indexedOffset, m_positionData.m_indexedLength);
                }
                uploadLastPositionSoon();
                updateHeader();

                // Filter visibility is checked before relaying, because the relay reports that
                // flag.
                checkIfInlineStartOrEndOffScreen();
                relayPositionInFilter();

                m_selectionModel.updateSelectionDrawingInfo(true, false);
                // A pending selection navigation takes over insights, so queued milestone insights
                // updates are cancelled.
                if (m_selectionModel.executePendingSelectionNavigation()) {
                    EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateInsights));
                }
            }
        });
    }

    private void updateVisibleMilestones() {
        // Requires an initialized display. Replaces the list and then re-evaluates the active
        // milestone.
        List<Milestone> visibleMilestones = m_resourceDisplay.getVisibleMilestones();
        m_visibleMilestones = visibleMilestones;
        updateActiveMilestone();
    }

    private void updateActiveMilestone() {
        // Insights follow the first visible milestone only when there is no selection or pending
        // selection and the milestone changed. The milestone is still recorded either way.
        Milestone activeMilestone = CollectionsKt.firstOrNull(m_visibleMilestones);
        if (!m_selectionModel.getHasSelection() && !m_selectionModel.getHasPendingSelection() && !Objects.equals(m_activeMilestone, activeMilestone)) {
            m_panelFragment.updateInsightsMilestone(activeMilestone);
            if (activeMilestone != null) {
                setInsightsToMilestone(activeMilestone);
            }
        }

        m_activeMilestone = activeMilestone;
    }

    private void ensureRendererIsInitialized() {
        // Binds the active renderer once a sized page exists and the display has not been bound
        // yet.
        if (!m_initializedRenderer && m_hasRenderer) {
            m_resourceDisplay.setRenderer(getActiveRenderer());
            m_initializedRenderer = true;
        }
    }

    private void startUpdatingMargins() {
        // Margins only exist after initialization.
        if (!m_finishedInitializingResourceDisplay) {
            return;
        }

        // An UpdateMargins job cancels queued margin updates and draws. The draw queued right
        // after it then runs once the margins are set.
        run(new EnumAsyncWorkUnit<Void, ReadAsyncWorkKind>(ReadAsyncWorkKind.UpdateMargins) {
            @Override
            protected void onPreExecute() {
                setWorking(true);
            }

            @Override
            protected Void doInBackground() {
                try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    if (m_resourceDisplay != null) {
                        m_resourceDisplay.updateMargins();
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                if (m_closed) {
                    return;
                }

                setWorking(false);
            }
        });
        startDrawing();
    }

    private void startNavigating(final ResourceNavigationRequest request, final List<FeatureLocation> defaultLocations) {
        // While audio is connected, marks are ignored until completeNavigation re-syncs the audio
        // to the new position.
        if (m_readAlongResourceManager.isConnectedToAudio(m_audioMarkListener)) {
            m_ignoreAudioMarks = true;
        }
        doStartNavigating(request, defaultLocations);
    }

    private void getRequest(final String linkString, final String linkValue, final ResourceDisplayLinkType runtimeLinkType, final Consumer<ResourcePanelNavigationRequest> callback) {
        // Normalizes the link's resource id asynchronously. An empty id or this resource's id
        // clones the current resource, another id is opened, and an unopenable id is kept as
        // resourceIdIfNotOpenable.
        LogosServices.getLibraryCatalog().normalizeResourceIdAsync(linkString).thenAccept(normalizedLink -> {
            ResourcePanelNavigationRequest resourcePanelNavigationRequest = new ResourcePanelNavigationRequest();

            if (StringUtility.isNullOrEmpty(normalizedLink) || Objects.equals(normalizedLink, m_resource.getResourceId())) {
                //Same resource.
                resourcePanelNavigationRequest.resource = m_resource.cloneResource();
            } else {
                // Different resource.
                Resource resource = LogosServices.getOpenResourceHelper().openResource(normalizedLink);
                if (resource != null) {
                    resourcePanelNavigationRequest.resource = resource;
                } else {
                    resourcePanelNavigationRequest.resourceIdIfNotOpenable = normalizedLink;
                }
            }

            // Target fields are filled only when a resource is available.
            if (resourcePanelNavigationRequest.resource != null) {
                if (runtimeLinkType == ResourceDisplayLinkType.RESOURCE_JUMP_REFERENCE) {
                    // Free link topics drop 13 characters, the 12 of "topic+topics" plus one
                    // separator. For example, "topic+topics:Grace" gives "Grace".
                    if (linkValue.startsWith("topic+topics")) {
                        //This is a Free Link Topic entry
                        resourcePanelNavigationRequest.headword = linkValue.substring(13);
                    } else {
                        resourcePanelNavigationRequest.reference = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()).tryLoadReference(linkValue);
                    }
                } else if (runtimeLinkType == ResourceDisplayLinkType.RESOURCE_JUMP_POSITION) {
                    resourcePanelNavigationRequest.savedPosition = linkValue;
                } else if (runtimeLinkType == ResourceDisplayLinkType.RESOURCE_JUMP_OFFSET) {
                    try {
                        // A non-numeric offset falls back to 0, the start of the resource.
                        int offset = Integer.parseInt(linkValue);
                        resourcePanelNavigationRequest.resourceOffset = offset;
                    } catch (NumberFormatException ignored) {
                        resourcePanelNavigationRequest.resourceOffset = 0;
                    }
                } else {
                    resourcePanelNavigationRequest.articleId = linkValue;
                }
            }

            // If this link is in a table, sidebar, or popup, open it modally.
            if (runtimeLinkType == ResourceDisplayLinkType.SIDEBAR
                    || runtimeLinkType == ResourceDisplayLinkType.TABLE
                    || m_panelParent.isPopupDisplay()) {
                // Links in tables, sidebars or popup displays open modally.
                resourcePanelNavigationRequest.openLocation = OpenLocation.MODAL;
            }

            // The callback runs when the normalization future completes.
            callback.accept(resourcePanelNavigationRequest);
        });
    }

    private void doStartNavigating(final ResourceNavigationRequest request, final List<FeatureLocation> defaultLocations) {
        // Clear any existing selection and end any in-progress selection
        // only if this is a non-scrolling navigation.
        if (request.getScrollAmount() == null) {
            endSelection();
            clearSelection();
        }

        FragmentActivity activity = m_panelFragment.getActivity();
        // The soft keyboard is hidden unless the navigation comes from the view changing size.
        if (activity != null && !request.getNavigationArguments().getNavigationSource().isViewChangingSize()) {
            KeyboardUtility.hideSoftKeyboard(activity);
        }
        // Captured before the job starts, so a play request pending for this resource at request
        // time prepares read-along data in the background.
        final boolean playAudioRequested = Objects.equals(m_resource.getResourceId(), m_readAlongResourceManager.pendingPlaySurfaceResourceId()); // without regard to TTS permitted

        Log.d("ResourcePanelDisplay", "doStartNavigating requested");
        run(new EnumAsyncWorkUnit<NavigationBackgroundResult, ReadAsyncWorkKind>(ReadAsyncWorkKind.Navigate) {
            @Override
            protected void onPreExecute() {
                // The renderer is picked before the background work, because the page views are
                // touched on this side of the job.
                Log.i("ResourcePanelDisplay", "Performing doStartNavigating navigation request=" + request.getLogData());

                setWorking(true);

                // A page turn renders into the hidden page and a scroll into the displayed one.
                // With child 0 displayed, a page turn renders into child 1, and the reverse.
                boolean pageProvided = request.getPageTurnDirection() != null;
                if (pageProvided || request.getScrollAmount() != null) {
                    // A page turn renders into the hidden flipper child; scrolling renders into the displayed one
                    int currentChildView = m_flipperView.getDisplayedChild();
                    int pageTurnShownView = currentChildView != 0 ? 0 : 1;
                    View view = pageProvided ? m_flipperView.getChildAt(pageTurnShownView) : m_flipperView.getChildAt(currentChildView);

                    ResourceDisplayRenderer renderer = view.findViewById(R.id.read_display_resource);

                    // A zero-size renderer cannot be rendered into, so the display is unbound and
                    // both renderer flags are cleared until a sized page draws.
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
                try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    boolean successfullyNavigated = false;
                    boolean successfullyNavigatedToRequestedLocation = false;
                    // Intermediate scroll steps skip the position snapshot, so the previous
                    // position data stays until the final scroll step.
                    boolean suppressPositionSave = request.getScrollAmount() != null && request.getNavigationArguments().getNavigationSource().hasMoreScrolling();

                    // A filter in the request is applied to the display, resets the start-and-end
                    // flag and reloads the visual filters that depend on it.
                    if (request.getResourceFilterData() != null) {
                        m_resourceFilterData = request.getResourceFilterData();
                        m_isFilteredDisplayStartAndEndVisible = true;
                        m_resourceDisplay.filterResource(request.getResourceFilterData());

                        reloadUserVisualFilters();
                    } else {
                        // A plain OTHER navigation without inline search on a filtered display
                        // clears the filter, reloads the filters and refreshes the display.
                        if (request.getInlineSearchArgs() == null
                                && request.getNavigationArguments().getNavigationSource() == NavigationSource.OTHER
                                && m_resourceDisplay.isResourceFiltered()) {
                            m_resourceFilterData = null;
                            m_resourceDisplay.clearResourceFilter();

                            reloadUserVisualFilters();
                            m_resourceDisplay.refreshDisplay();
                        }
                    }

                    // When context navigation is attempted, the first try at the requested
                    // location is made without forcing a render.
                    boolean attemptedContextNavigation = request.getResourceFilterData() != null && !request.getResourceFilterData().getContextRanges().isEmpty() && request.getInlineSearchArgs() != null;

                    if (!m_hasNavigatedToInitialPosition) {
                        // figure out where to go
                        if (request.getLocation() != null) {
                            Log.d("ResourcePanelDisplay", "Attempting to use requested location for " + m_resource.getResourceId() + ": " + request.getLocation());
                            successfullyNavigatedToRequestedLocation = successfullyNavigated = navigateToLocation(request.getLocation(), !attemptedContextNavigation);
                        }

                        if (!successfullyNavigated && !getWorkState().isCancelled()) {
                            // When no location was requested, a successful fallback counts as
                            // reaching the requested location.
                            successfullyNavigated = navigateToBestInitialLocation(defaultLocations);

                            // With no requested location, the initial location counts as the requested one
                            successfullyNavigatedToRequestedLocation = request.getLocation() == null;
                        }
                    } else {
                        // Later navigations use a location, a page turn or a scroll amount, in
                        // that order of precedence.
                        if (request.getLocation() != null) {
                            successfullyNavigated = successfullyNavigatedToRequestedLocation = navigateToLocation(request.getLocation());
                        } else if (request.getPageTurnDirection() != null) {
                            successfullyNavigated = successfullyNavigatedToRequestedLocation = navigateToPage(request.getPageTurnDirection());
                        } else if (request.getScrollAmount() != null) {
                            float scrolledPixels = navigateByScrolling(request.getScrollAmount());
                            // navigateToScrollPosition returning Float.MIN_VALUE is treated as
                            // failure.
                            if (scrolledPixels != Float.MIN_VALUE) {
                                successfullyNavigated = successfullyNavigatedToRequestedLocation = true;
                                m_selectionModel.forceUpdateSelectionBounds();
                                m_selectionModel.updateSelectionDrawingInfo(false, true);

                                if (m_scrollingOnTouchListener != null) {
                                    // Tells the touch listener how far the content actually moved.
                                    m_scrollingOnTouchListener.additionalScroll(scrolledPixels);
                                }
                            }
                        }
                    }

                    ResourcePositionData positionData = null;
                    ResourcePosition resourcePosition;
                    ResourceTextRange resourceRange;
                    // A snapshot is taken after a success, or whenever the initial navigation has
                    // already happened, unless position saving is suppressed.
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

                    // Read-along data is prepared only when a play is pending for this resource
                    // and it is an audio target.
                    if (playAudioRequested && m_resource.isAudioTarget()) {
                        m_readAlongResourceManager.prepareReadAlongResource(m_resource.getResourceId(), m_resource.getAudioTargetId());
                    }

                    m_readAlongResourceManager.prepareForTTSPermittedCheck(m_resource.getResourceId());

                    return new NavigationBackgroundResult(successfullyNavigated, successfullyNavigatedToRequestedLocation, positionData);
                }
            }

            private boolean navigateToLocation(FeatureLocation location) {
                return navigateToLocation(location, true);
            }

            // Converts with this job's work state; cancellation during the conversion returns
            // false.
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
                // Stops when either this job or the panel's closed state is cancelled.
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
                // Returns the pixels actually moved, or Float.MIN_VALUE when it did not scroll.
                float scrolledPixels = m_resourceDisplay.navigateToScrollPosition(amount, getWorkState(), m_closedWorkState);

                long ts = System.currentTimeMillis() - t0;
                Log.d("ResourcePanelDisplay", "navigateByScrolling took " + ts + "ms and moved " + scrolledPixels + " pixels");
                return scrolledPixels;
            }

            // Tries, in order: the given defaults, today's reference for devotionals and
            // lectionaries, the saved last position inside the content range, the default Bible
            // reference for Bibles, and finally the contents position. Each step returns false as
            // soon as the job is cancelled.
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
                    // If the saved position's offset cannot be loaded, inRange stays true and the
                    // position is still tried. Without a content range, the saved position is
                    // skipped.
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
                    // Used for Bible resources and for the configured default Bible resource.
                    IDataTypeReference ref = DataTypeUtility.getDataTypeManagerInstance().tryLoadReference(m_productConfiguration.getDefaultBibleReference());
                    if (ref != null && navigateToLocation(new ReferenceFeatureLocation(ref))) {
                        return true;
                    }
                    if (getWorkState().isCancelled()) return false;
                }

                // Navigate to the front
                if (getWorkState().isCancelled()) return false;
                Log.i("ResourcePanelDisplay", "Initial navigation is using default resource start position");
                return navigateToPosition(m_resourceStartPosition, true);
            }

            private List<FeatureLocation> getPreferredResourceLocations(Resource resource) {
                // A devotional and a lectionary each contribute today's reference when one exists.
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
                // A navigation finishing after close changes nothing.
                if (m_closed) {
                    return;
                }

                // Working ends without an indicator; the delay flag is set only once the initial
                // navigation has happened.
                setWorking(false, false, m_hasNavigatedToInitialPosition);
                // Any completion deferred by an earlier scroll is dropped, since this navigation
                // supersedes it.
                m_completeLastNavigationCallback = null;

                // Captured before the flag is set below.
                boolean wasInitialNavigation = !m_hasNavigatedToInitialPosition;
                boolean cancelled = getWorkState().isCancelled();

                if (cancelled) {
                    Log.i("ResourcePanelDisplay", "Navigation was cancelled");
                } else if (!result.successfullyNavigated) {
                    Log.w("ResourcePanelDisplay", "Navigation failed");
                } else if (!m_hasNavigatedToInitialPosition && !result.successfullyNavigatedToRequestedLocation && request.getLocationRequirement() == ResourceLocationRequirement.REQUIRED) {
                    Log.w("ResourcePanelDisplay", "Navigation to initially requested location failed, but we did navigate somewhere");
                }

                // A failed initial navigation that was not cancelled marks the display failed.
                if (!cancelled && !result.successfullyNavigated && !m_hasNavigatedToInitialPosition) {
                    setFailedResourceDisplay(ResourceError.OTHER);
                } else if (!cancelled || m_hasNavigatedToInitialPosition) {
                    if (result.hasPosition()) {
                        m_positionData = result.positionData;

                        updateVisibleMilestones();

                        if (m_scrollProvider != null) {
                            m_scrollProvider.setViewWindow(m_positionData.m_indexedOffset, m_positionData.m_indexedLength);
                        }

                        // A successful page turn flips the pages, inverted for right-to-left
                        // resources.
                        if (request.getPageTurnDirection() != null) {
                            if (!m_activityChangedWhileContentWorking) {
                                if (result.successfullyNavigated) {
                                    // flip the pages!
                                    flipPage(m_resource.isRightToLeft() ? request.getPageTurnDirection().invert() : request.getPageTurnDirection());
                                } else {
                                    // Fall back to the active renderer when it has a usable size
                                    ResourceDisplayRenderer renderer = getActiveRenderer();
                                    // A failed page turn rebinds the active renderer if it has a
                                    // size, because the hidden page was targeted.
                                    if (renderer.getDisplayHeight() != 0 && renderer.getDisplayWidth() != 0) {
                                        m_resourceDisplay.setRenderer(renderer);
                                        m_hasRenderer = true;
                                        m_initializedRenderer = true;
                                    }
                                }
                            }
                        }

                        // The flag is set only once a position is recorded, which unlocks paging,
                        // scrolling and user cancellation.
                        m_hasNavigatedToInitialPosition = true;
                        m_defaultLocations = null;
                    }
                }

                // Animate a visual cue
                boolean showedVisualCue = false;
                // The visual cue appears at the navigated position, inset by the side margin, only
                // when the active renderer is a View.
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

                // Clears the accumulated scroll amount so the next scroll starts fresh.
                m_accumulatedScrollAmount = 0f;

                NavigationCompletionData completionData = new NavigationCompletionData(cancelled, wasInitialNavigation, request.getNavigationArguments(), request.getLocationRequirement(), result);

                // Sources with more scrolling defer completion until completeScroll's Update job
                // runs it.
                if (!request.getNavigationArguments().getNavigationSource().hasMoreScrolling()) {
                    Log.d("ResourcePanelDisplay", "Calling completeNavigation directly");
                    completeNavigation(completionData);
                } else {
                    m_completeLastNavigationCallback = () -> {
                        Log.d("ResourcePanelDisplay", "Calling completeNavigation via callback");
                        completeNavigation(completionData);
                    };
                }
            }
        });
    }

    /**
     * Carries the outcome of a Navigate job's background work to its post-execute step.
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

        /**
         * True only when position data exists and holds a position.
         */
        public boolean hasPosition() { return positionData != null && positionData.getPosition() != null ; }
    }

    /**
     * Everything completeNavigation needs, captured when the navigation's post-execute step ran.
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

    /**
     * Converts the given location to a position in this panel's resource, or returns null if it cannot.
     */
    private ResourcePosition convertLocationToResourcePosition(FeatureLocation resourceLocation, WorkState workState) {
        long starttime = System.currentTimeMillis();
        ResourcePosition position = null;
        // A loaded position is used as is, while other location kinds only convert when their
        // resource id matches this resource.
        if (resourceLocation instanceof LoadedPositionResourceLocation) {
            LoadedPositionResourceLocation location = (LoadedPositionResourceLocation) resourceLocation;
            Log.i("ResourcePanelDisplay", "ResourceLocation is a loaded position: " + location.position);
            position = location.position;
        } else if (resourceLocation instanceof IndexedOffsetResourceLocation) {
            IndexedOffsetResourceLocation location = (IndexedOffsetResourceLocation) resourceLocation;
            Log.i("ResourcePanelDisplay", "ResourceLocation is an indexedOffset position: " + location.indexedOffset);
            if (m_resource.getResourceId().equals(location.resourceId)) {
                position = m_resource.createPositionFromIndexedOffset(location.indexedOffset, WorkState.NONE);
            }
        } else if (resourceLocation instanceof ResourcePositionResourceLocation) {
            ResourcePositionResourceLocation location = (ResourcePositionResourceLocation) resourceLocation;
            Log.i("ResourcePanelDisplay", "ResourceLocation is a saved position: resId=" + location.resourceId + ", pos=" + location.position);
            if (m_resource.getResourceId().equals(location.resourceId)) {
                position = m_resource.loadPositionFromString(location.position);
            }
        } else if (resourceLocation instanceof ArticleResourceLocation){
            ArticleResourceLocation location = (ArticleResourceLocation)resourceLocation;
            Log.i("ResourcePanelDisplay", "ResourceLocation is an article: resId=" + location.resourceId + ", artId=" + location.articleId);
            if (m_resource.getResourceId().equals(location.resourceId)) {
                position = m_resource.findDisplayArticlePosition(location.articleId, workState);
            }
        } else if (resourceLocation instanceof ReferenceFeatureLocation) {
            ReferenceFeatureLocation location = (ReferenceFeatureLocation)resourceLocation;
            KeyLinkRequest linkRequest;
            KeyLinkResult linkResult;
            int offset;
            Log.i("ResourcePanelDisplay", "ResourceLocation is a reference: " + location.reference.saveToString());
            // Key links the reference into this resource. The relative offset shifts the start;
            // for example, a start of 5000 with 12 added gives 5012.
            linkRequest = new KeyLinkRequest(location.reference, m_resource, true, false, m_resource);
            linkResult = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).keyLink(linkRequest);
            if (linkResult.getError() == KeyLinkError.SUCCESS && linkResult.getTextRange() != null) {
                offset = linkResult.getTextRange().getStart().getIndexedOffset();
                if (location.relativeOffset != null) {
                    offset += location.relativeOffset;
                }
                position = m_resource.createPositionFromIndexedOffset(offset, WorkState.NONE);
            }
        } else if (resourceLocation instanceof HeadwordResourceLocation) {
            HeadwordResourceLocation location = (HeadwordResourceLocation)resourceLocation;
            KeyLinkRequest linkRequest;
            KeyLinkResult linkResult;
            Log.i("ResourcePanelDisplay", "ResourceLocation is a headword: " + location.headword);
            // A headword resolves to the start of its key-linked range.
            linkRequest = new KeyLinkRequest(m_resource, location.headword, null);
            linkResult = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).keyLink(linkRequest);
            if (linkResult.getError() == KeyLinkError.SUCCESS && linkResult.getTextRange() != null) {
                position = linkResult.getTextRange().getStart();
            }
        }
        if (position != null) {
            Log.i("ResourcePanelDisplay", "Converted location to position: " + position);
        } else {
            Log.w("ResourcePanelDisplay", "Could not convert location to position");
        }
        long endtime = System.currentTimeMillis() - starttime;
        Log.d("ResourcePanelDisplay", this.hashCode() + " (LRD=" + (m_resourceDisplay == null ? null : m_resourceDisplay.hashCode()) + ", closed=" + m_closed + ") convertLocationToResourcePosition took " + endtime + "ms");
        return position;
    }

    private void completeNavigation(final NavigationCompletionData data) {
        long startTime = System.currentTimeMillis();
        // Position saving, header, selection and audio follow-ups run only for successful,
        // uncancelled navigations.
        if (!data.cancelled && data.result.successfullyNavigated) {
            Log.d("ResourcePanelDisplay", "completeNavigation: uploadLastPositionSoon");
            uploadLastPositionSoon();
            Log.d("ResourcePanelDisplay", "completeNavigation: updateHeader");
            updateHeader();
            // Scrolling to a selection refreshes how the selection is drawn.
            if (data.navigationArguments.getNavigationSource() == NavigationSource.SCROLL_TO_SELECTION) {
                m_selectionModel.updateSelectionDrawingInfo(false, false);
            }
            if (m_selectionModel.executePendingSelectionNavigation()) {
                EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateInsights));
            }
            // Reading plan boundaries after the current position, unless a filter is active; a
            // position that fails to load leaves the list empty.
            int[] endOffsets = new int[0];
            final var positionData = this.m_positionData;
            if (positionData != null && !hasResourceFilterData()) {
                try {
                    endOffsets = getInlineReadingPlanEndOffsets(positionData.getPosition().getIndexedOffset());
                } catch (ResourcePositionLoadException e) {
                    // Ignore for now
                }
            }
            // An effectively final copy for the lambda.
            final int[] _endOffsets = endOffsets;
            m_readAlongResourceManager.isAudioAvailable(m_resource.getResourceId()).thenAccept(audioAvailable -> {
                Log.d("ResourcePanelDisplay", "completeNavigation: audio");
                boolean isPending = Objects.equals(m_resource.getResourceId(), m_readAlongResourceManager.pendingPlaySurfaceResourceId());
                boolean hasPosition = m_positionData != null && m_positionData.getPosition() != null;
                // wantsAudio means a play is pending for this resource and audio exists.
                // isConnected means this panel's own navigation paused mark-following. Either one
                // re-syncs the audio to the new position, and playback starts only for wantsAudio.
                boolean wantsAudio = (isPending && audioAvailable);
                boolean isConnected = (m_ignoreAudioMarks && m_readAlongResourceManager.isConnectedToAudio(m_audioMarkListener));
                if (hasPosition && (isConnected || wantsAudio)) {
                    try {
                        Log.d("ResourcePanelDisplay", "completeNavigation: navigateAudio()");
                        int indexedOffset = m_positionData.getPosition().getIndexedOffset();
                        m_readAlongResourceManager.navigateAudio(m_audioMarkListener, indexedOffset, wantsAudio, null);
                        // For audio that is already playing, the boundaries are refreshed from the
                        // new position.
                        if (isConnected && !wantsAudio && !hasResourceFilterData()) {
                            m_readingPlanAudioStopOffsets = _endOffsets.length > 0 ? _endOffsets : null;
                        }
                    } catch (ResourcePositionLoadException e) {
                        Log.w("ResourcePanelDisplay", e);
                        Toast.makeText(ApplicationUtility.getApplicationContext(), R.string.error_loading_audio, Toast.LENGTH_SHORT).show();
                    }
                    if (wantsAudio) {
                        // The pending play request is consumed once.
                        m_readAlongResourceManager.setPendingPlaySurfaceResourceId(null);
                    }
                    // Mark-following resumes only on this path, after the audio has been
                    // re-synced.
                    m_ignoreAudioMarks = false;
                }
            });
        }
        // History and location reporting run for failed navigations too, but not for cancelled
        // ones.
        if (!data.cancelled) {
            Log.d("ResourcePanelDisplay", "completeNavigation: updateHistory");
            updateHistory(data.navigationArguments, data.result.successfullyNavigated);
            Log.d("ResourcePanelDisplay", "completeNavigation: onNavigated");
            onNavigated(data.navigationArguments, data.result.successfullyNavigated, data.result.successfullyNavigatedToRequestedLocation, data.locationRequirement, data.navigationArguments.getNavigationSource().isLikePageTurn());
            // User visual filters load once, after the first successful navigation.
            if (data.wasInitialNavigation && data.result.successfullyNavigated) {
                Log.d("ResourcePanelDisplay", "completeNavigation: ensureUserVisualFiltersLoaded");
                ensureUserVisualFiltersLoaded();
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        Log.d("ResourcePanelDisplay", "completeNavigation took " + duration + "ms");
    }

    private void onNavigated(ReadingPanelNavigationArguments arguments, boolean successfullyNavigated, boolean successfullyNavigatedToRequestedLocation, ResourceLocationRequirement locationRequirement, boolean isPageTurn) {
        verifyNotClosed();
        if (successfullyNavigated) {
            // Marks the visible segment as read and reports the new location to the parent.
            updateTrackedPosition();
            ReadingPaneLocation readingPanel = new ReadingPaneLocation(m_resource.getResourceId(), getSavedPosition(), m_panelFragment.getBestReferenceForPaneLocation(), m_panelFragment.getInlineSearchArgs());
            m_panelParent.onPanelLocationChanged(arguments, readingPanel);
        }
        // Failing to reach a required location shows a toast unless the source behaves like a page
        // turn, and only while the parent fragment is visible.
        if (locationRequirement == ResourceLocationRequirement.REQUIRED && !successfullyNavigatedToRequestedLocation && !isPageTurn) {
            Fragment parent = (Fragment) m_panelParent;
            if (parent != null && parent.isVisible()) {
                Toast.makeText(UIContextHolder.INSTANCE.getContext(), R.string.navigation_failed, Toast.LENGTH_SHORT).show();
            } else {
                Log.d("ResourcePanelDisplay", "Failed to navigate, but view is not visible.");
            }
        }
    }

    private void updateHistory(ReadingPanelNavigationArguments arguments, boolean successfullyNavigated) {
        // History items need an INCLUDE option, a parent that creates them and a saved position.
        if (arguments.getHistoryOptions() == HistoryOptions.INCLUDE && m_panelParent.createsResourceHistoryItems()) {
            String resId = m_resource.getResourceId();
            String position = getSavedPosition();
            if (position != null) {
                // Whether the display is still missing is passed along with the rest of the entry.
                m_historyUpdater.submit(getHistoryTitle(), m_worksheetSectionId, arguments.getNavigationSource(), resId, position, getVisibleBibleReferenceRange(), m_panelFragment.getInlineSearchArgs(), successfullyNavigated, m_resourceDisplay == null, arguments.getNavigationSource().isLikePageTurn());
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    private void setWorking(boolean working) {
        setWorking(working, true, true);
    }

    /**
     * Returns early when nothing changes. Staying idle never changes anything, and staying busy
     * only matters if the indicator flag differs. The fragment is always told the effective
     * indicator state and the delay.
     */
    private void setWorking(boolean working, boolean indicator, boolean delay) {
        if (working == m_contentWorking && (!working || indicator == m_contentShowWorkingIndicator)) {
            return;
        }
        if (working != m_contentWorking) {
            // A change in the working state resets this flag.
            m_activityChangedWhileContentWorking = false;
            m_contentWorking = working;
        }
        m_contentShowWorkingIndicator = working && indicator;
        m_panelFragment.onShowPanelWorkIndicator(working && indicator, delay);
    }

    private void flipPage(DisplayDirection direction) {
        // In scrolling view a flip just scrolls the displayed page by 300 px. Paged view slides
        // pages using the system animation setting, with BACKWARD showing the previous page.
        if (m_settingsModel.getIsScrollingReadView()) {
            View child = m_flipperView.getChildAt(m_flipperView.getDisplayedChild());
            child.scrollBy(0, 300);
        } else {
            ContentResolver contentResolver = ApplicationUtility.getApplicationContext().getContentResolver();
            boolean animationsEnabled;
            animationsEnabled = AnimationUtility.animationsEnabled(contentResolver);
            if(direction == DisplayDirection.BACKWARD) {
                if(animationsEnabled) {
                    m_flipperView.setInAnimation(ApplicationUtility.getApplicationContext(), R.anim.slide_in_left);
                    m_flipperView.setOutAnimation(ApplicationUtility.getApplicationContext(), R.anim.slide_out_right);
                } else {
                    m_flipperView.setInAnimation(null);
                    m_flipperView.setOutAnimation(null);
                }
                m_flipperView.showPrevious();
            } else {
                if(animationsEnabled) {
                    m_flipperView.setInAnimation(ApplicationUtility.getApplicationContext(), R.anim.slide_in_right);
                    m_flipperView.setOutAnimation(ApplicationUtility.getApplicationContext(), R.anim.slide_out_left);
                } else {
                    m_flipperView.setInAnimation(null);
                    m_flipperView.setOutAnimation(null);
                }
                m_flipperView.showNext();
            }
        }
    }

    private void updateHeader() {
        // With visible Bible milestones, the subtitle is the range's start point in medium form
        // and the context text its plain form. Otherwise, page text or the article title is used.
        IBibleReference subtitle = getVisibleBibleReferenceRange();
        String subtitleText = "";
        String contextText = null;
        String articleTitle;
        String tempText;
        if (subtitle != null) {
            IDataTypeReference startPoint = DataTypeUtility.getStartPoint(subtitle);
            subtitleText = startPoint.renderCurrentLocalePlainTextMedium();
            contextText = startPoint.renderCurrentLocalePlainText();
        } else if (m_positionData != null) {
            articleTitle = m_positionData.getArticleTitle();
            tempText = getPageMilestoneText();
            if (tempText == null || tempText.isBlank()) {
                subtitleText = articleTitle;
            } else {
                subtitleText = tempText;
            }
            contextText = subtitleText;
        }
        // Subtitle shown in the panel header
        if (!Objects.equals(subtitleText, m_headerMilestoneText)) {
            // Sent only when it differs from the last subtitle.
            m_headerMilestoneText = subtitleText;
            this.m_panelFragment.setSubtitle(subtitleText);
        }
        // Context text shown in the minimized toolbar
        m_panelFragment.setContextForMinimizedToolbar(contextText);
    }

    /**
     * Returns null without page milestones, leaving the cached page text untouched. Otherwise it
     * returns text for the visible page range and caches it.
     */
    @Nullable
    private String getPageMilestoneText() {
        if (!getHasPageMilestones()) {
            return null;
        }
        String result = null;
        IDataTypeReference startPoint = getVisibleBibleReferenceRange();
        Milestone startPage = null;
        Milestone stopPage = null;
        // Page milestones are only looked at when no Bible range is visible.
        if (startPoint == null) {
            for (Milestone milestone : m_visibleMilestones) {
                if (milestone.reference instanceof IPageReference) {
                    if (milestone.reference.getDataType().getName().equals("page")) {
                        // The first page milestone starts the range and each later one overwrites
                        // the stop, so the stop is the last one.
                        if (startPage == null) {
                            startPage = milestone;
                        } else {
                            stopPage = milestone;
                        }
                    }
                }
            }
        }
        // if we have a stop page and it doesn't equal the start page, then attempt to create a page range
        // otherwise, we probably want to show a single page
        if (stopPage != null && !stopPage.reference.equals(startPage.reference)) {
            // For example, visible pages 12, 13 and 14 render as a range from 12 to 14.
            IDataTypeReference range = CommonDataTypes.getInstance().getPageDataType().tryCreateReferenceRange((IPageReference)startPage.reference, (IPageReference)stopPage.reference);
            if (range != null) {
                result = range.renderCurrentLocalePlainText();
            }
        }
        // A single page, or a range that could not be built, uses the start page alone; with no
        // pages the text is empty.
        if (result == null && startPage != null) {
            result = startPage.reference.renderCurrentLocalePlainText();
        }
        if (result == null) {
            result = "";
        }
        m_headerPageText = result;
        return result;
    }

    /**
     * The error tells success apart from failure; on failure the display and range are null.
     */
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

    private void startInitializingResourceDisplay() {
        // Set before queuing so later draw callbacks do not start initialization again.
        m_startedInitializingResourceDisplay = true;
        EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class)
                .licenseManager();
        Log.d("ResourcePanelDisplay", "startInitializingResourceDisplay requested");
        run(new EnumAsyncWorkUnit<InitializationResult, ReadAsyncWorkKind>(ReadAsyncWorkKind.Initialize) {
            @Override
            protected void onPreExecute() {
                Log.d("ResourcePanelDisplay", "Performing startInitializingResourceDisplay");
                setWorking(true);
                // Records history before any display exists, marked as not yet navigated.
                updateHistory(m_initialRequest.getNavigationArguments(), false);
            }

            @Override
            protected InitializationResult doInBackground() {
                try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    WorkState workState = getWorkState();

                    // A missing contents position, or cancellation, ends initialization with the
                    // resource's last error.
                    m_resourceStartPosition = m_resource.getContentsPosition(workState);
                    if (m_resourceStartPosition == null || workState.isCancelled()) {
                        return new InitializationResult(
                                null,
                                null,
                                m_resource.getLastError());
                    }

                    ResourcePreferences resourcePreferences = new ResourcePreferences(m_preferencesManager, m_resource);
                    // The display is created with the panel's settings and the per-resource
                    // preferences.
                    ResourceDisplay resourceDisplay = m_resource.createResourceDisplay(m_settingsModel, resourcePreferences, false, workState);
                    if (resourceDisplay == null || workState.isCancelled()) {
                        return new InitializationResult(
                                null,
                                null,
                                m_resource.getLastError());
                    }
                    // Binds the renderer and macro listener, picks paging from the scrolling
                    // setting and applies any filter before the first draw.
                    resourceDisplay.setRenderer(getActiveRenderer());
                    resourceDisplay.setMacroListener(new OnResourceDisplayMacroListener());
                    resourceDisplay.setPaginated(!m_settingsModel.getIsScrollingReadView());
                    if (ResourcePanelDisplay.this.hasResourceFilterData()) {
                        resourceDisplay.filterResource(Objects.requireNonNull(m_resourceFilterData));
                    }

                    if (m_resource instanceof LogosResource) {
                        LogosResource logosResource = (LogosResource) (m_resource);
                        m_displayFeatures = logosResource.getSupportedDisplayFeatures();
                    }

                    // document the content range of resource
                    final Range<Integer> scrollableResourceContentRange = (m_resource).getScrollableResourceContentRange(workState);
                    // NONE marks success.
                    return new InitializationResult(
                            resourceDisplay,
                            scrollableResourceContentRange,
                            ResourceError.NONE
                    );
                }
            }

            @Override
            protected void onPostExecute(InitializationResult result) {
                // A cancelled or closed initialization leaves the panel uninitialized.
                if (m_closed || getWorkState().isCancelled()) {
                    return;
                }
                setWorking(false);

                // A failed initialization shows the error view and reports a failed navigation for
                // the initial request.
                if (result.error != ResourceError.NONE) {
                    Log.w("ResourcePanelDisplay", "The resource display could not be created: " + result.error);
                    setFailedResourceDisplay(result.error);
                    onNavigated(m_initialRequest.getNavigationArguments(), false, false, m_initialRequest.getLocationRequirement(), m_initialRequest.getNavigationArguments().getNavigationSource().isLikePageTurn());
                    return;
                }

                if (result.display == null) {
                    throw new IllegalStateException("The resource did not report an error, but the display is null");
                }

                // Settings listeners are registered only now, so setting changes made before
                // initialization are not replayed.
                m_finishedInitializingResourceDisplay = true;
                m_resourceDisplay = result.display;
                m_scrollableResourceContentRange = result.scrollableResourceContentRange;
                Log.i("ResourcePanelDisplay", this.hashCode() + " Set LRD=" + m_resourceDisplay.hashCode());

                m_settingsModel.addOnSettingChanged(m_onDigitalLibrarySettingChanged);
                m_settingsModel.addOnAppSettingsChangedListener(m_appSettingsChangedListener);
                m_preferencesManager.addPreferencesChangedListener(m_preferencesChangedListener);
                // The content range must have both endpoints.
                m_indexedLengthScrollProvider = new IndexedLengthScrollProvider(ApplicationUtility.getApplicationContext(),
                        result.scrollableResourceContentRange.lowerEndpoint(),
                        result.scrollableResourceContentRange.upperEndpoint()
                );

                // Reattached now that the scroll provider exists for scrolling view.
                attachTouchListeners();

                // Applies a translation requested before initialization.
                if (m_dynamicTranslationResourceId != null)
                {
                    m_resourceDisplay.setDynamicTranslationId(m_dynamicTranslationResourceId);
                    m_dynamicTranslationResourceId = null;
                }

                m_trackedSegmentFilter = LogosServices.getResourceViewTrackingManager(ApplicationUtility.getApplicationContext())
                    .getFilterForResource(m_resource.getResourceId(), m_resource.getVersion(), result.scrollableResourceContentRange);

                m_readAlongResourceManager.tryConnectToAudio(m_audioMarkListener);

                // Top padding depends on whether workspace controls are showing.
                WorkspaceControlService workspaceService = LogosServices.getWorkspaceControlService(ContextUtility.getActivity(m_resourceContainerView.getContext()));
                if(workspaceService != null) {
                    updateTargetContentMinimumTopPadding(workspaceService.showingControls());
                }

                // We can only navigate to a position once the resource display has been initialized.
                Log.d("ResourcePanelDisplay", "Calling navigate() with initial request");
                // The first navigation can only run now, with the initial request and its default
                // locations.
                startNavigating(m_initialRequest, m_defaultLocations);
            }
        });
    }

    /**
     * The error is read from the tag set by setFailedResourceDisplay; any other tag retries as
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

    private class OnResourceDisplayMacroListener implements MacroListener {
        @Override
        public void handleMacro(String macroText) {
            // Every macro goes to today's reference, run on the UI thread when an activity exists.
            Activity activity = m_panelParent.getActivity();
            if (null != activity) {
                activity.runOnUiThread(() -> goToToday());
            }
        }
    }

    private void startChangingSetting(ResourceDisplaySettings.DigitalLibrarySettings updatedSetting) {
        // Theme changes are ignored here.
        if (updatedSetting != ResourceDisplaySettings.DigitalLibrarySettings.READ_THEME) {
            run(new EnumAsyncWorkUnit<Boolean, ReadAsyncWorkKind>(ReadAsyncWorkKind.Update) {
                @Override
                protected void onPreExecute() {
                    setWorking(true);

                    // A scrolling view toggle clears the selection and detaches touch first.
                    // Switching to paged view also stops any fling and drops the deferred scroll
                    // completion.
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
                    // The result says whether the change needs a redraw. Settings in
                    // SETTING_REQUIRES_REFRESH also refresh the scaling factor.
                    boolean result = m_resourceDisplay.refreshSetting(updatedSetting);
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

                    // A scaling change updates header and footer. A scrolling toggle rebuilds the
                    // pages, reattaches touch, forces a redraw and makes the next draw rebind the
                    // renderer.
                    if (updatedSetting == ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2) {
                        updateHeaderFooterVisibility();
                    } else if (updatedSetting == ResourceDisplaySettings.DigitalLibrarySettings.SCROLLING_READ_VIEW) {
                        updateFlipperViewChildren();
                        attachTouchListeners();
                        result = true;
                        m_initializedRenderer = false;
                    }

                    // Paging always follows the current scrolling setting.
                    m_resourceDisplay.setPaginated(!m_settingsModel.getIsScrollingReadView());

                    // Redraws only for settings in SETTING_REQUIRES_REFRESH that reported a
                    // change.
                    if (result == Boolean.TRUE && SETTING_REQUIRES_REFRESH.contains(updatedSetting)) {
                        m_selectionModel.forceUpdateSelectionBounds();
                        startDrawing();
                    }
                }
            });
        }
    }

    /**
     * Draw callback for each page. The first sized draw of the active page starts initialization,
     * and later draws react to width changes.
     */
    private ResourceView.ViewOnDrawListener createResourceViewOnDrawListener() {
        return view -> {
            if (m_closed || m_failedDisplay) {
                return;
            }

            // A page without a size is ignored, since it cannot be rendered into.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                return;
            }

            ResourceDisplayRenderer renderer = getActiveRenderer();
            // Only the displayed page counts.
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
                        // A width change with a position and no selection reapplies margins and
                        // padding, renavigates to the same position without history and redraws.
                        // For example, 1080 to 1920 px.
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
                // The width is remembered even while initialization is running.
                previousResourceWidth = view.getWidth();
            }
        };
    }

    @Override
    public ResourceDisplayRenderer getActiveRenderer() {
        // Returns the displayed page's ResourceView, or null before views exist or after close.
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

    private void attachActivityViews(ViewGroup resourceContainerView, View workingMessage) {
        Activity activity = m_panelParent.getActivity();
        if (null == activity) {
            return;
        }
        // Inflates the read view into the container and wires the error and retry views; the
        // flipper is shown unless the display already failed.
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
            setFailedResourceDisplay(m_resource.getLastError() == ResourceError.NONE ? ResourceError.OTHER : m_resource.getLastError());
        } else {
            m_flipperView.setVisibility(View.VISIBLE);
            m_errorView.setVisibility(View.GONE); // Hide the error view

            // Creates the pages and attaches touch before any draw callback arrives.
            updateFlipperViewChildren();
            updateResourceTitle();
            initializeReadDisplayViews();
        }

    }

    public void updateTargetContentMinimumTopPadding(boolean controlsVisible) {
        // Uses 60 dp with controls showing and 5 dp otherwise, then refreshes the header.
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

    /**
     * Creates or removes the pages of the view flipper to fit the layout style.
     */
    private void updateFlipperViewChildren()
    {
        // Paged view needs two pages and scrolling view one. For example, switching to scrolling
        // removes the page at index 1, and switching back adds a fresh page there.
        int oldChildCount = m_flipperView.getChildCount();
        int newChildCount;

        // Adjust number of subviews depending on layout style
        if ( m_settingsModel.getIsScrollingReadView() )
        {
            // One page is enough to scroll within
            newChildCount = 1;
        }
        else
        {
            // Use two pages to flip between
            newChildCount = 2;
        }

        // Adjust number of pages in the view flipper
        while (oldChildCount > newChildCount)
            m_flipperView.removeViewAt(--oldChildCount);
        while (oldChildCount < newChildCount)
            m_flipperView.addView(createResourcePageView(), oldChildCount++);

        // Adjust the padding of the pages
        adjustResourcePageViews();

        // Update the header and footer visibility
        updateHeaderFooterVisibility();

        // Reattach the touch listeners for the current layout style
        attachTouchListeners();
    }

    /**
     * Attaches the paginated or scrolling touch listeners and the selection listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void attachTouchListeners() {
        // clear existing listeners
        if (m_scrollingOnTouchListener != null) {
            // Disconnects the old listener so it stops sending scroll callbacks.
            m_scrollingOnTouchListener.setOnScrollingGestureCallback(null);
            m_scrollingOnTouchListener = null;
        }

        // Create the flip/fling listener if the layout style is paginated
        View.OnTouchListener innerTouchListener;
        // Paged view wraps the paginated detector in a ScrollingOnTouchListener and clears any
        // custom scroll provider.
        if ( !m_settingsModel.getIsScrollingReadView() ) {
            m_scrollingOnTouchListener = new ScrollingOnTouchListener(
                    wrapGestureDetector(createPaginatedGestureDetector(m_resourceContainerView.getContext())),
                    m_selectionModel, 2
            );
            innerTouchListener = m_scrollingOnTouchListener;
            setCustomScrollProvider(null);
        }
        // Otherwise just create the scrolling gesture detector
        else
        {
            innerTouchListener = wrapGestureDetector(createScrollingGestureDetector(m_panelFragment.getActivity()));
            // Scrolling view installs the indexed-length provider, which is null before
            // initialization and so clears it.
            setCustomScrollProvider(m_indexedLengthScrollProvider);
        }

        if (m_scrollingOnTouchListener != null) {
            m_scrollingOnTouchListener.setOnScrollingGestureCallback(m_scrollingGestureCallback);
        }

        // Wrap the gesture listener in the selection listeners
        SelectionOnTouchListener selectionTouchListener = new TouchDragSelectionOnTouchListener(innerTouchListener, m_selectionModel);

        // Swipe-to-highlight adds an outer layer around the drag selection listener.
        if (m_settingsModel.getSwipeToHighlight()) {
            selectionTouchListener = new TouchDragHighlightOnTouchListener(selectionTouchListener,m_selectionModel);
        }

        // The resource selection listener is the outermost layer on the flipper.
        m_flipperView.setOnTouchListener(new ResourceSelectionOnTouchListener(selectionTouchListener, m_selectionModel));
    }

    /**
     * Detaches the touch listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void detachTouchListeners() {
        // Removes the callback and the flipper's listener; the callback is attached again by
        // attachTouchListeners.
        if (m_scrollingOnTouchListener != null) {
            m_scrollingOnTouchListener.setOnScrollingGestureCallback(null);
        }
        m_flipperView.setOnTouchListener(null);
    }

    private int getMarginLeftRightPx() {
        // The margin depends on the container's width.
        int screenWidth = m_resourceContainerView.getWidth();
        return PanelMargin.INSTANCE.getMarginPx(screenWidth);
    }

    /**
     * Creates one page view for the view flipper.
     */
    private View createResourcePageView()
    {
        // Inflated without attaching, because the caller adds the page at a chosen index.
        View page = m_layoutInflater.inflate(R.layout.read_display, m_flipperView, false);

        ResourceView resourceView = (ResourceView)page.findViewById(R.id.read_display_resource);

        // Every page reports its draws, which drives initialization and resize handling.
        resourceView.setViewOnDrawListener(createResourceViewOnDrawListener());
        resourceView.setUserInputListener(m_userInputsModel);
        if ( m_resource != null )
            resourceView.setResourceId(m_resource.getResourceId(), m_resource.getVersion());

        return page;
    }

    /**
     * Applies the left and right margins to the resource page views.
     */
    private void adjustResourcePageViews()
    {
        // The padding on each side is the margin minus the bitmap's own padding, floored at 0. For
        // example, a 48 px margin with 16 px bitmap padding gives 32, and with 60 px gives 0.
        int marginLeftRightPx = getMarginLeftRightPx();
        int childCount = m_flipperView.getChildCount();
        for (int i = 0; i < childCount; ++i)
        {
            final ResourceView resourceView = (ResourceView)m_flipperView.getChildAt(i).findViewById(R.id.read_display_resource);
            int paddingLeft = Math.max(0, marginLeftRightPx - resourceView.getBitmapPaddingLeft());
            int paddingRight = Math.max(0, marginLeftRightPx - resourceView.getBitmapPaddingRight());
            resourceView.setPadding(paddingLeft, 0, paddingRight, 0);
        }

        // Container padding is zeroed unless the display is a single pane.
        if ( !m_headerFooterOptions.displayAsSinglePane )
        {
            m_resourceContainerView.setPadding(0, 0, 0, 0);
        }
    }

    private void releaseActivityViews()
    {
        // After this, the flipper, inflater, error view and container are null, so view methods
        // must not run.
        m_visualCue.finish();
        detachTouchListeners();
        m_flipperView.removeAllViews();
        m_flipperView.setInAnimation(null);
        m_flipperView.setOutAnimation(null);
        m_flipperView = null;
        m_layoutInflater = null;
        m_errorView = null;
        m_resourceContainerView.removeAllViews();
        m_resourceContainerView = null;
    }

    private void initializeReadDisplayViews()
    {
        // Shows the titles known so far; updateResourceTitle refreshes them later.
        m_panelFragment.setTitle(m_resourceTitle, m_abbreviatedTitle);
        m_panelFragment.setResource(m_resource.getResourceId(), m_resource.getVersion());
    }

    private void updateResourceTitle()
    {
        final String alternateTitleResourceId = m_headerFooterOptions.alternateTitleResourceId;

        // With an alternate title resource, only a best title is looked up and there is no
        // abbreviated title; otherwise both are.
        OurAsyncTask.execute(new OurAsyncTask<Void, Void, Pair<String,String>>()
        {
            @Override
            protected Pair<String,String> doInBackground(Void... params)
            {
                if (alternateTitleResourceId != null)
                    return Pair.create(ResourceUtility.getBestResourceTitle(m_resource.getResourceId(), m_headerFooterOptions.alternateTitleResourceId), null);
                else
                    return ResourceUtility.getBestResourceTitles(m_resource.getResourceId());
            }

            @Override
            protected void onPostExecute(Pair<String,String> titles)
            {
                // Titles arriving after close are dropped.
                if (!m_closed)
                {
                    m_resourceTitle = titles.first;
                    m_abbreviatedTitle = titles.second;

                    if (m_panelFragment != null)
                    {
                        m_panelFragment.setTitle(m_resourceTitle, m_abbreviatedTitle);
                        m_panelFragment.setResource(m_resource.getResourceId(), m_resource.getVersion());
                    }
                }
            }
        });
    }

    private void updateHeaderFooterVisibility()
    {
        // Bitmap padding is refreshed first, because page padding is derived from it.
        int childCount = m_flipperView.getChildCount();
        for (int i = 0; i < childCount; ++i)
        {
            final ResourceView resourceView = (ResourceView)m_flipperView.getChildAt(i).findViewById(R.id.read_display_resource);
            resourceView.updateBitmapPadding();
        }

        startUpdatingMargins();

        adjustResourcePageViews();

        // Let the fragment show or hide its action bar
        m_panelFragment.requestHideShowActionBar(m_headerFooterOptions.shouldCollapse);
        if (m_settingsModel.getAlwaysShowPaneActionBars()) {
            m_panelFragment.requestHideShowActionBarActions();
        }
    }

    private void setFailedResourceDisplay(ResourceError resourceError)
    {
        // Shows the error view, tags the retry button with the error and cancels every kind of
        // queued work.
        m_failedDisplay = true;
        m_flipperView.setVisibility(View.GONE);
        m_errorView.setVisibility(View.VISIBLE);
        String errorMessage = getErrorString(resourceError);
        m_errorMessage.setText(errorMessage);
        m_retryButton.setTag(resourceError);
        EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.allOf(ReadAsyncWorkKind.class));
    }

    private void resetFailedResourceDisplay()
    {
        // Only swaps the views back; the caller restarts initialization.
        m_failedDisplay = false;
        m_errorView.setVisibility(View.GONE);
        m_flipperView.setVisibility(View.VISIBLE);
    }

    private String getErrorString(ResourceError resourceError)
    {
        switch (resourceError)
        {
            case ACCESS_DENIED:
                // Access denied also reports a warning in the background, noting the installed
                // version when the resource is local.
                if (m_resource != null)
                {
                    final String resourceId = m_resource.getResourceId();
                    final String version = m_resource.getVersion();

                    LogosServices.getLibraryCatalog().getResourceAsync( resourceId, new ResourceFieldSet( ResourceField.DOWNLOAD_STATE))
                        .thenAccept( resource ->
                        {
                            String message = "Missing license for resource error.  Resource: " + resourceId +
                                    " Version: " + version + (( resource != null && resource.getDownloadState().isLocal())
                                            ? " Local: " + ResourceManager.getInstance().getInstalledResourceVersion( resourceId)
                                            : " Remote");
                            CrashUtility.reportWarning( LOG_TAG, message);
                        });
                }
                return ApplicationUtility.getApplicationContext().getString(R.string.resource_open_not_authorized_error);
            case ERROR_INITIALIZE:
                // Clears the recorded initialization version and then throws.
                LogosServices.getInitializationManager(ApplicationUtility.getApplicationContext()).clearLastInitializedVersion();
                throw new IllegalStateException("LRSystemDataFiles install corrupted");
            case OPEN_LOCAL:
                return ApplicationUtility.getApplicationContext().getString(R.string.resource_open_offline_error);
            case OPEN_ONLINE:
                return ApplicationUtility.getApplicationContext().getString(R.string.resource_open_online_error);
            case OTHER:
                return ApplicationUtility.getApplicationContext().getString(R.string.resource_open_unsupported_error);
            default:
                String message = "Unhandled ResourceError case: " + resourceError;
                CrashUtility.reportWarning(LOG_TAG, message);
                return ApplicationUtility.getApplicationContext().getString(R.string.resource_open_unsupported_error);
        }
    }

    private void handleGesture(Point tapPoint1, Point tapPoint2, Rect rect1, Rect rect2, ActionType actionType)
    {
        // Leave the gesture to the fragment if it intercepts it
        if( m_panelFragment.interceptGesture())
        {
            return;
        }

        run(createResourceDisplayRegionAsyncTask(tapPoint1, tapPoint2, rect1, rect2, actionType));
    }

    /**
     * Context for {@link #createResourceDisplayRegionAsyncTask(Point, Point, Rect, Rect, ActionType)}.
     */
    private enum ActionType {
        LONG_PRESS,
        TAP,
        DOUBLE_TAP,
        SWIPE_UP
    }

    /**
     * This is a sub-class of {@link EnumAsyncWorkUnit} which executes a hit testing operation, using a set of parameters. It executes in the background by using it to create a
     * {@link ResourceDisplayRegion}, then performs various actions on that
     * in the UI thread.
     *
     * @param pressPoint     The point where the user touched the screen.
     * @param pressFlipPoint The point normalized into the space covered by the flipper (e.g. made relative to the resource panel view).
     * @param pressRegion    The region of the resource panel view.
     * @param flipRegion     The region of the flipper.
     * @param pressType      The context for the operation (long-press, tap, etc.).
     */
    private EnumAsyncWorkUnit<ResourceDisplayRegion, ReadAsyncWorkKind> createResourceDisplayRegionAsyncTask(
            Point pressPoint, Point pressFlipPoint, Rect pressRegion, Rect flipRegion, ActionType pressType) {
        // Runs as a Hit job, so a new Hit or Navigate cancels it.
        return new EnumAsyncWorkUnit<ResourceDisplayRegion, ReadAsyncWorkKind>(ReadAsyncWorkKind.Hit) {
            @Override
            protected void onPreExecute() {
                setWorking(true);
            }

            // Fields to use to carry data from the background thread to the post-execution routine on the main thread.
            private String m_tappedMediaName;
            // Background results passed to the post-execute step. m_position is the saved start of
            // the hit region and doubles as the link referrer.
            private String m_tappedMediaArticleId;
            private String m_tappedMediaResourceId;
            private String m_position;
            private String m_failedResourceId;

            @Override
            protected ResourceDisplayRegion doInBackground() {
                try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    ResourceDisplayRegion region = null;
                    m_tappedMediaName = m_tappedMediaArticleId = m_tappedMediaResourceId = null;
                    // Points outside the resource rectangle give no region.
                    if ((pressPoint.x >= 0) && (pressPoint.y >= 0) && (pressPoint.x < pressRegion.width()) && (pressPoint.y < pressRegion.height())) {
                        region = m_resourceDisplay.getRegionAtPoint(pressPoint.x, pressPoint.y, chooseTextExpansionMode(pressType));
                        if (getWorkState().isCancelled()) {
                            return null;
                        }
                        if (region == null) {
                            return null;
                        }
                        ResourceDisplayAction action = region.getActiveHyperlink();
                        ResourceDisplayLinkType displayLink = action.getDisplayLink();
                        // A tap on an image link, or an inline image at the point, becomes a media
                        // request with no region.
                        if ((pressType == ActionType.DOUBLE_TAP) || (pressType == ActionType.TAP)) {
                            if (displayLink == ResourceDisplayLinkType.IMAGE) {
                                m_tappedMediaName = action.getData();
                                m_tappedMediaResourceId = m_resource.getResourceId();
                                m_position = region.getTextRange().getStart().saveToString();
                                region = null;
                            } else if (displayLink != ResourceDisplayLinkType.COMMAND) {
                                String inlineImageName = m_resourceDisplay.getImageNameAtPoint(pressPoint.x, pressPoint.y);
                                if (getWorkState().isCancelled()) {
                                    return null;
                                }
                                if (!StringUtility.isNullOrEmpty(inlineImageName)) {
                                    m_tappedMediaName = inlineImageName;
                                    m_tappedMediaResourceId = m_resource.getResourceId();
                                    m_position = region.getTextRange().getStart().saveToString();
                                    region = null;
                                }
                            }
                        }
                        // A double tap on a command link records its position.
                        if (pressType == ActionType.DOUBLE_TAP) {
                            if (displayLink == ResourceDisplayLinkType.COMMAND) {
                                ResourcePosition position = region.getTextRange().getStart();
                                if (position != null) {
                                    m_position = position.saveToString();
                                }
                            }
                        } else if (pressType == ActionType.TAP) {
                            // A tap on plain text uses the narrowest note highlight under the
                            // point, or no region.
                            if (displayLink == ResourceDisplayLinkType.NONE) {
                                region = getTappedHighlightRegion(pressPoint);
                            }
                            if (region != null) {
                                ResourcePosition position = region.getTextRange().getStart();
                                if (position != null) {
                                    m_position = position.saveToString();
                                }
                            }
                        }
                        // Image article jumps open the target resource, retrying with a normalized
                        // id, and look up the media name and article start. They always return no
                        // region, carrying their data in the media fields instead.
                        if (displayLink == ResourceDisplayLinkType.IMAGE_JUMP_ARTICLE) {
                            Resource otherResource = null;
                            try {
                                if (m_resource.getResourceId().equals(action.getResourceId())) {
                                    otherResource = m_resource;
                                } else {
                                    otherResource = LogosServices.getOpenResourceHelper().openResource(action.getResourceId(), true);
                                    if (otherResource == null && action.getResourceId() != null) {
                                        // Try using the normalized resourceId instead.
                                        String normalizedResourceId = LogosServices.getLibraryCatalog()
                                                .normalizeResourceIdBlocking(action.getResourceId());
                                        Log.d("ResourcePanelDisplay", "Trying with normalized resourceId: " + normalizedResourceId);
                                        otherResource = LogosServices.getOpenResourceHelper()
                                                .openResource(normalizedResourceId, true);
                                    }
                                }
                                if (otherResource != null) {
                                    m_tappedMediaArticleId = action.getData();
                                    m_tappedMediaName = otherResource.loadMediaNameForArticleId(m_tappedMediaArticleId, getWorkState());
                                    if (getWorkState().isCancelled()) {
                                        return null;
                                    }
                                    m_tappedMediaResourceId = otherResource.getResourceId();
                                    ResourcePosition position = otherResource.findDisplayArticleStartPosition(action.getData(), getWorkState());
                                    if (position == null) {
                                        return null;
                                    }
                                    m_position = position.saveToString();
                                } else {
                                    m_failedResourceId = action.getResourceId();
                                }
                            } finally {
                                if (otherResource != null) {
                                    otherResource.close();
                                }
                            }
                            // Image article jumps are carried by the media fields, not by a region.
                            return null;
                        }
                    }
                    return region;
                }
            }

            @Override
            protected void onPostExecute(ResourceDisplayRegion region) {
                if (m_closed) {
                    return;
                }
                setWorking(false);
                if (getWorkState().isCancelled()) {
                    return;
                }

                ResourceDisplayLinkType displayLink = ResourceDisplayLinkType.NONE;
                ResourceDisplayAction action = null;

                // Audio media go to the audio controller. Other media open in the viewer, with the
                // worksheet id only for media from this resource.
                if (m_tappedMediaName != null) {
                    if (m_panelFragment.getActivity() == null) {
                        return;
                    }
                    Log.v("ResourcePanelDisplay", "Double-tapped media name " + m_tappedMediaName + ", resourceId " + m_tappedMediaResourceId);
                    String worksheetId = (m_resource.getResourceId().equals(m_tappedMediaResourceId)) ? m_worksheetSectionId : null;
                    if (FileUtility.hasAudioExtension(m_tappedMediaName)) {
                        // We've received a request to navigate to an MP3-like source.
                        MediaResourceAudioDataSource resourceNavigationData = new MediaResourceAudioDataSource(m_tappedMediaResourceId);
                        MediaResourceAudioRequest controllerNavigationData = new MediaResourceAudioRequest(
                                m_position, true, 0, false);
                        m_audioController.requestNavigation(resourceNavigationData, controllerNavigationData);
                        return;
                    } else {
                        m_panelParent.openViewMedia(new ViewMediaNavigationRequest(m_tappedMediaResourceId, null,
                                m_tappedMediaName, m_tappedMediaArticleId, m_position, worksheetId,
                                canExportMedia(m_resource.getDrmRestrictions(getWorkState()))));
                        return;
                    }

                } else {
                    if (region != null) {
                        action = region.getActiveHyperlink();
                        displayLink = action.getDisplayLink();
                    } else {
                        // A failed link to an "interactive:" resource shows an explanatory alert.
                        if ((m_failedResourceId != null) && m_failedResourceId.toLowerCase(Locale.ROOT).startsWith("interactive:")) {
                            // Show an explanatory alert when a link to an interactive resource couldn't be opened.
                            new AlertDialog.Builder(m_panelParent.getActivity())
                                    .setTitle(R.string.error_loading_resource_title)
                                    .setMessage(R.string.error_loading_resource_interactive)
                                    .setPositiveButton(R.string.ok, null)
                                    .show();
                            return;
                        }
                    }
                    switch (pressType) {
                        case DOUBLE_TAP:
                            // A double tap selects the region interactively.
                            if (region != null) {
                                m_selectionModel.makeInteractiveSelection(region);
                            }
                            break;
                        case LONG_PRESS:
                            switch (displayLink) {
                                // A non-NONE link type only comes from a non-null region, so
                                case REFERENCE: {
                                    m_selectionModel.makeRenderOnlySelection(region);
                                    String data = action.getData();
                                    IDataTypeReference dataTypeReference = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()).tryLoadReference(data);
                                    RichTextReference reference = new RichTextReference();
                                    reference.reference = dataTypeReference;
                                    m_panelFragment.onLinkLongClicked(getRelativeRects(region),
                                            new LinkPreviewRequest.RichText(reference, true, UILocation.resourceContent));
                                    break;
                                }
                                case RESOURCE_JUMP_REFERENCE:
                                    m_selectionModel.makeRenderOnlySelection(region);
                                    // A long-pressed jump reference previews the navigation
                                    // request that getRequest builds.
                                    getRequest(action.getResourceId(), action.getData(), action.getDisplayLink(),
                                            (ResourcePanelNavigationRequest request) -> {
                                                m_panelFragment.onLinkLongClicked(getRelativeRects(region), request);
                                            });
                                    break;
                                default:
                                    // Long presses elsewhere start a drag selection.
                                    if (region != null) {
                                        m_selectionModel.makeStartTouchDragSelection(region);
                                    }
                                    break;
                            }
                            break;
                        case TAP:
                            switch (displayLink) {
                                // Tapped links go through onResourceLinkClicked with the hit
                                // position as referrer.
                                case COMMAND:
                                case RESOURCE_JUMP_ARTICLE:
                                case RESOURCE_JUMP_POSITION:
                                case RESOURCE_JUMP_REFERENCE:
                                case RESOURCE_JUMP_OFFSET:
                                case SIDEBAR:
                                case TABLE:
                                case POPUP:
                                case REFERENCE:
                                case MARGIN_RIBBON:
                                case IMAGE_JUMP_POSITION:
                                case IMAGE_JUMP_REFERENCE:
                                    onResourceLinkClicked(region, getRelativeRects(region), m_position);
                                    break;
                                case EXPAND_COLLAPSE:
                                    // Expanding or collapsing only needs a redraw.
                                    startDrawing();
                                    return;
                                default:
                                    WorkspaceControlService workspaceControlService = LogosServices.getWorkspaceControlService(ContextUtility.getActivity(m_resourceContainerView.getContext()));
                                    // In paged view, edge taps turn pages, swapped for
                                    // right-to-left. Otherwise a region is selected with its menu.
                                    // endSelection returns true when there is no selection, so the
                                    // workspace single tap is only sent when a selection exists
                                    // and does not end.
                                    if (isRightEdge(pressFlipPoint.x, pressFlipPoint.y, flipRegion.width(), flipRegion.height()) && (!m_settingsModel.getIsScrollingReadView())) {
                                        Log.d("ResourcePanelDisplay", "Tapped at right edge, so paging forward");
                                        if (m_resource.isRightToLeft()) {
                                            // In an RTL document, the right-hand side goes back.
                                            startNavigatingToPrevious();
                                        } else {
                                            startNavigatingToNext();
                                        }
                                    } else if (isLeftEdge(pressFlipPoint.x, pressFlipPoint.y, flipRegion.width(), flipRegion.height()) && (!m_settingsModel.getIsScrollingReadView())) {
                                        Log.d("ResourcePanelDisplay", "Tapped at left edge, so paging backward");
                                        if (m_resource.isRightToLeft()) {
                                            // In an RTL document, the left-hand side goes forward.
                                            startNavigatingToNext();
                                        } else {
                                            startNavigatingToPrevious();
                                        }
                                    } else if (region != null) {
                                        EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateInsights));
                                        m_selectionModel.makeInteractiveSelection(region);
                                        m_selectionModel.showSelectionMenu(region);
                                    } else if (!m_selectionModel.endSelection()) {
                                        if (workspaceControlService != null) {
                                            workspaceControlService.sendSingleTap();
                                        }
                                    }
                            }
                            break;

                        case SWIPE_UP:
                            // No action.
                            break;
                    }
                }
            }

            // Copies each rectangle and offsets it by the resource view's screen origin. For
            // example, (10, 20) in a view at (0, 300) becomes (10, 320).
            private List<Rect> getRelativeRects(ResourceDisplayRegion region) {
                Rect[] rects = region.getRects();
                if (rects == null) {
                    return Collections.emptyList();
                }
                return Arrays.stream(rects).map(r -> {
                    r = new Rect(r);
                    r.offset(pressRegion.left, pressRegion.top);
                    return r;
                }).collect(Collectors.toList());
            }

            // Double taps expand to a milestone in Bibles and to a boundary elsewhere; other
            // presses expand to a word.
            private ResourceDisplaySettings.TextExpansionMode chooseTextExpansionMode(ActionType pressType) {
                if (pressType == ActionType.DOUBLE_TAP) {
                    if (m_resource.isBible()) {
                        return ResourceDisplaySettings.TextExpansionMode.MILESTONE;
                    } else {
                        return ResourceDisplaySettings.TextExpansionMode.BOUNDARY;
                    }
                } else {
                    return ResourceDisplaySettings.TextExpansionMode.WORD;
                }
            }
        };
    }

    /**
     * Return the region of the resource panel which has a note highlight at the specified point in view coordinates.
     * If no such highlight exists, null is returned.
     *
     * @param point The point at which to check for a highlight.
     * @return The region of the highlight at that point, or null if none was found.
     */
    private ResourceDisplayRegion getTappedHighlightRegion(Point point) {
        // Runs inside the Hit job while the resource lock is held.
        ResourceTextRange range = getTextRangeAtPoint(point);
        INotesVisualFilter notesFilter = getNotesVisualFilter();
        if (range != null && notesFilter != null) {
            List<NoteInfo> list = notesFilter.findCachedIntersectingNoteInfos(range, true);
            if (!list.isEmpty()) {
                NoteInfo best = chooseBestHighlight(list);
                return m_resourceDisplay.getRegionAtRange(best.getTextRange());
            }
        }
        return null;
    }

    /**
     * Given a list of highlights whose ranges are already known to intersect with a specific position of interest,
     * select the one which appears to best match the user's intent. Currently, this is done by choosing the narrowest
     * highlight range.
     *
     * @param collection A collection of highlights whose ranges are already known to intersect with a specific position of interest.
     * @return The best match, or null if the collection was empty.
     */
    private NoteInfo chooseBestHighlight(List<NoteInfo> collection) {
        if (collection == null || collection.isEmpty()) {
            return null;
        } else {
            // This implementation just chooses the narrowest range. If no ambiguity exists, just pick the sole element of the collection.
            return collection.stream().min(Comparator.comparingInt(x -> x.getTextRange().getIndexedLength())).get();
        }
    }

    /**
     * Obtain the text range of the character at a specific point in the resource panel, expressed in view coordinates.
     *
     * @param point The point at which to look up the text.
     * @return The text range at the specified point, or null if no region was found.
     */
    private ResourceTextRange getTextRangeAtPoint(Point point) {
        // Character expansion keeps the range to the one character under the point.
        ResourceDisplayRegion region = m_resourceDisplay.getRegionAtPoint(point.x, point.y, ResourceDisplaySettings.TextExpansionMode.CHARACTER);
        if (region == null) {
            return null;
        }
        return region.getTextRange();
    }

    private INotesVisualFilter getNotesVisualFilter() {
        // Returns the first notes filter, or null.
        for (VisualFilter visualFilter : m_resourceDisplay.getVisualFilters()) {
            if (visualFilter instanceof INotesVisualFilter) {
                return (INotesVisualFilter)visualFilter;
            }
        }
        return null;
    }

    /**
     * Ensure that user visual filters (e.g. notes) are loaded for this resource. If they have already been requested,
     * this method has no side-effects.
     */
    private void ensureUserVisualFiltersLoaded() {
        if (!m_didLoadVisualFilters) {
            m_didLoadVisualFilters = true;
            reloadUserVisualFilters();
        }
    }

    private void reloadUserVisualFilters() {
        Log.d("ResourcePanelDisplay", "reloadUserVisualFilters requested");
        run(new EnumAsyncWorkUnit<Void, ReadAsyncWorkKind>(ReadAsyncWorkKind.Update) {
            @Override
            protected void onPreExecute() {
                Log.d("ResourcePanelDisplay", "performing reloadUserVisualFilters");
                // No indicator and no delay.
                setWorking(true, false, false);
            }

            @Override
            protected Void doInBackground() {
                // Closes the old models, builds one model per user filter, rebuilds the inline
                // search filter, and gives the display a new filter list only when the list
                // differs.
                long timeStart = System.currentTimeMillis();
                // Close any existing models
                for (UserVisualFilterModel model : m_userVisualFilterModels) {
                    model.close();
                }
                // Create and update new models
                List<UserVisualFilter> userVisualFilters = m_visualFilterManager.getUserVisualFilters();
                m_userVisualFilterModels = Lists.newArrayListWithCapacity(userVisualFilters.size());
                for (UserVisualFilter filter : userVisualFilters) {
                    UserVisualFilterModel model = new UserVisualFilterModel(filter, m_resource.getResourceId(), m_displayFeatures, m_userVisualFiltersChanged);
                    model.updateVisualFilter();
                    m_userVisualFilterModels.add(model);
                }
                // Update the inline search visual filter
                m_inlineSearchMatchVisualFilter = isInlineSearchActive() ? new InlineSearchMatchVisualFilter(m_inlineSearchMatches) : null;
                // Update the set of visual filters that are used by the resource display
                List<VisualFilter> updatedVisualFilters = getVisualFilters();
                if (!updatedVisualFilters.equals(m_visualFilters)) {
                    m_visualFilters = updatedVisualFilters;
                    if (m_resourceDisplay != null) {
                        // Set the filters while holding the resource lock.
                        try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                            m_resourceDisplay.setVisualFilters(m_visualFilters);
                        }
                    }
                    // Reading plan callbacks are rehooked whenever the list changes.
                    setupReadingPlanNavigation();
                }
                long timeEnd = System.currentTimeMillis();
                Log.d("ResourcePanelDisplay", "reloadUserVisualFilters took " + (timeEnd - timeStart) + "ms");
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (!m_closed) {
                    setWorking(false);
                    if (!getWorkState().isCancelled()) {
                        // A reload that was not cancelled refreshes the display and redraws.
                        reloadDisplayContent();
                    }
                }
            }
        });
    }

    private void updateUserVisualFilter(UserVisualFilterModel model) {
        Log.d("ResourcePanelDisplay", "updateUserVisualFilter requested");
        run(new EnumAsyncWorkUnit<Boolean, ReadAsyncWorkKind>(ReadAsyncWorkKind.Update) {
            @Override
            protected void onPreExecute() {
                Log.d("ResourcePanelDisplay", "performing updateUserVisualFilter model=" + model);
                setWorking(true, false, false);
            }

            @Override
            protected Boolean doInBackground() {
                long timeStart = System.currentTimeMillis();
                boolean changed = false;
                // Only a model still in the current list counts, and only when its filter actually
                // changed.
                if (m_userVisualFilterModels.contains(model) && model.updateVisualFilter()) {
                    // Update the filters that are used by the resource display
                    List<VisualFilter> updatedVisualFilters = getVisualFilters();
                    // Only set visual filters if the list of filters changed.
                    if (!updatedVisualFilters.equals(m_visualFilters)) {
                        m_visualFilters = updatedVisualFilters;
                        if (m_resourceDisplay != null) {
                            // Set the filters while holding the resource lock.
                            try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                                m_resourceDisplay.setVisualFilters(m_visualFilters);
                            }
                        }
                        setupReadingPlanNavigation();
                        changed = true;
                    }
                }
                long timeEnd = System.currentTimeMillis();
                Log.d("ResourcePanelDisplay", "updateUserVisualFilter took " + (timeEnd - timeStart) + "ms changed = " + changed);
                return changed;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (!m_closed) {
                    setWorking(false);
                    if (!getWorkState().isCancelled() && (result != null) && result) {
                        reloadDisplayContent();
                    }
                }
            }
        });
    }

    private void setupReadingPlanNavigation() {
        // Routes reading plan filters' navigation and detail requests back through this panel.
        for (UserVisualFilterModel model : m_userVisualFilterModels) {
            VisualFilter filter = model.getVisualFilter();
            if (filter instanceof ReadingPlanVisualFilter) {
                ReadingPlanVisualFilter readingPlanFilter = (ReadingPlanVisualFilter) filter;
                readingPlanFilter.setNavigationCallback(this::handleReadingPlanNavigation);
                readingPlanFilter.setOpenReadingPlanDetailsCallback(readingPlanId -> {
                    handleOpenReadingPlanDetails(readingPlanId);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    private void handleReadingPlanNavigation(String resourceUri) {
        // Requests arriving after close are ignored; otherwise the URI is handed to the parent.
        if (m_closed) {
            return;
        }
        Uri uri = Uri.parse(resourceUri);
        m_panelParent.makePendingRequest(new ReadingFeatureArguments(uri));
    }

    private void handleOpenReadingPlanDetails(String readingPlanId) {
        if (m_closed) {
            return;
        }
        m_panelParent.openReadingPlanDetails(readingPlanId);
    }

    private void onUserVisualFiltersChanged() {
        Log.d("ResourcePanelDisplay", "onUserVisualFiltersChanged");
        reloadUserVisualFilters();
    }

    private void reloadDisplayContent() {
        // Refreshes the display and redraws without an indicator; nothing happens before
        // initialization or after a failure.
        if (!m_finishedInitializingResourceDisplay || m_failedDisplay) return;
        run(new EnumAsyncWorkUnit<Void, ReadAsyncWorkKind>(ReadAsyncWorkKind.Update) {
            @Override
            protected void onPreExecute() {
                Log.d("ResourcePanelDisplay", "performing reloadDisplayContent");
                setWorking(true, false, true);
            }

            @Override
            protected Void doInBackground() {
                try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    m_resourceDisplay.refreshDisplay();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (!m_closed) {
                    setWorking(false);
                    if (!getWorkState().isCancelled()) {
                        startDrawing(false);
                    }
                }
            }
        });
    }

    private boolean getHasPageMilestones() {
        return m_hasPageMilestones;
    }

    private void setHasPageMilestones(boolean hasPageMilestones) {
        // Header and footer are refreshed only when the value changes and the panel is open.
        if (m_hasPageMilestones != hasPageMilestones) {
            m_hasPageMilestones = hasPageMilestones;
            if (!m_closed) {
                updateHeaderFooterVisibility();
            }
        }
    }

    private void uploadLastPositionSoon() {
        // Popup displays have no caller, so nothing is saved.
        if (m_savePositionDataCaller != null) {
            m_savePositionDataCaller.callSoon();
        }
    }

    private void verifyNotClosed() {
        // Only reports; execution continues.
        if (m_closed) {
            CrashUtility.reportCaughtException(new IllegalStateException());
        }
    }

    // Cancels the queued work that the new work supersedes, then submits it.
    private void run(EnumAsyncWorkUnit<?, ReadAsyncWorkKind> work) {
        // Cancels by kind: Draw cancels Draw and UpdatePosition; Navigate cancels Navigate, Hit,
        // UpdateSelection and UpdatePosition; Hit cancels Navigate, Hit and UpdateSelection;
        // Update cancels Hit and UpdateSelection. UpdateSelection cancels Hit and only pending
        // UpdateSelection, so a running one finishes. Other kinds cancel nothing.
        switch (work.getKind()) {
        case Draw:
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Draw, ReadAsyncWorkKind.UpdatePosition));
            break;

        case Navigate:
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Navigate, ReadAsyncWorkKind.Hit, ReadAsyncWorkKind.UpdateSelection, ReadAsyncWorkKind.UpdatePosition));
            break;

        case Hit:
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Navigate, ReadAsyncWorkKind.Hit, ReadAsyncWorkKind.UpdateSelection));
            break;

        case Update:
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Hit, ReadAsyncWorkKind.UpdateSelection));
            break;

        case UpdateSelection:
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Hit));
            EnumAsyncWorkUnit.cancelPendingWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateSelection));
            break;

        case Reload:
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Reload));
            break;

        case UpdateInsights:
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateInsights));
            break;

        case UpdateMargins:
            EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateMargins, ReadAsyncWorkKind.Draw));
            break;

        default:
            break;
        }

        // After close, the cancellations still happen but the work is not submitted.
        if (!m_closed) {
            m_runner.submit(work);
        }
    }

    private boolean hasPendingDisplayModifyingWork() {
        // Gestures are ignored while work that changes the display is pending.
        return EnumAsyncWorkUnit.hasPendingWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Initialize, ReadAsyncWorkKind.Draw, ReadAsyncWorkKind.Navigate, ReadAsyncWorkKind.Update, ReadAsyncWorkKind.Reload, ReadAsyncWorkKind.UpdateMargins), false);
    }

    private boolean isLeftEdge(double x, double y, double width, double height) {
        // For example, with a 180 px zone on a 1080 px wide flipper, x at or below 180 is the left
        // edge and x at or above 900 is the right edge.
        return x >= 0 && y >= 0 && x < width && y < height && x <= m_edgeDelta;
    }

    private boolean isRightEdge(double x, double y, double width, double height) {
        return x >= 0 && y >= 0 && x < width && y < height && x >= width - m_edgeDelta;
    }

    @Override
    public Rect getResourceScreenRect() {
        // The display-size rectangle, offset by the view's screen position minus its scroll.
        int[] screenPos = new int[2];

        final ResourceView activeRenderer = (ResourceView) getActiveRenderer();

        if (activeRenderer == null) {
            return new Rect();
        }

        activeRenderer.getLocationOnScreen(screenPos);

        Rect rect = new Rect(0, 0, activeRenderer.getDisplayWidth(), activeRenderer.getDisplayHeight());
        rect.offset(screenPos[0] - activeRenderer.getScrollX(),
                screenPos[1] - activeRenderer.getScrollY());

        return rect;
    }

    @Override
    public Point getResourcePoint(MotionEvent ev) {
        // Converts a raw touch into content coordinates by subtracting the view's screen position
        // and adding its scroll.
        int[] screenPos = new int[2];

        final ResourceView activeRenderer = (ResourceView) getActiveRenderer();

        if (activeRenderer == null) {
            return new Point(0, 0);
        }

        activeRenderer.getLocationOnScreen(screenPos);

        return new Point(Math.round(ev.getRawX() - screenPos[0] + activeRenderer.getScrollX()),
                Math.round(ev.getRawY() - screenPos[1] + activeRenderer.getScrollY()));
    }

    private Rect getFlipperScreenRect() {
        // The flipper's bounds on screen, with no scroll adjustment.
        int[] screenPos = new int[2];
        m_flipperView.getLocationOnScreen(screenPos);
        Rect rect = new Rect(0, 0, m_flipperView.getWidth(), m_flipperView.getHeight());
        rect.offset(screenPos[0], screenPos[1]);

        return rect;
    }

    private Point getFlipperPoint(MotionEvent ev) {
        // The raw touch point relative to the flipper, used for edge detection.
        int[] screenPos = new int[2];
        m_flipperView.getLocationOnScreen(screenPos);
        return new Point(Math.round(ev.getRawX() - screenPos[0]),
                Math.round(ev.getRawY() - screenPos[1]));
    }

    /**
     * Animates scrolling by the given amount, returns the Animator that is created
     *
     * @param amount The amount to scroll by
     * @param onFrame The action that will be done on each animation frame.
     *                  First parameter passed is the animator
     *                  Second parameter is the value returned by navigating to the new scroll position
     *
     * @return The animator that is created and running
     */
    @Override
    public Animator smoothScrollBy(int amount, Function2<? super Animator, ? super Float, Unit> onFrame) {
        // Each frame scrolls by the difference from the previous frame. For example, values of 30,
        // 70 and 100 for an amount of 100 scroll by 30, 40 and 30.
        AtomicInteger lastValue = new AtomicInteger();
        ValueAnimator animator = ValueAnimator.ofInt(0, amount);
        animator.addUpdateListener(animation -> {
            int nextScrollAmount = (int) animation.getAnimatedValue();
            int delta = nextScrollAmount - lastValue.get();
            lastValue.set(nextScrollAmount);

            // Scrolls under the resource lock with no work states, so the scroll cannot be
            // cancelled.
            try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                float scrollResult = m_resourceDisplay.navigateToScrollPosition(delta, WorkState.NONE, WorkState.NONE);
                onFrame.invoke(animation, scrollResult);
            }
        });

        animator.setInterpolator(new LinearInterpolator());
        // When the animation ends, milestones, position saving, header and page text are
        // refreshed.
        AnimatorKt.doOnEnd(animator, animation -> {
            updateVisibleMilestones();
            uploadLastPositionSoon();
            updateHeader();
            getPageMilestoneText();
            return Unit.INSTANCE;
        });
        animator.start();
        return animator;
    }

    @Override
    public void scrollBy(int amount, boolean animated) {
        // isInitial is false and isIntermediate follows animated.
        startNavigatingByScrolling(amount, false, animated);
    }

    private GestureDetector createScrollingGestureDetector(Context context)
    {
        class SharedGestureState {
            public boolean DidScroll;
            public boolean DidFling;
        }
        // Scroll and fling flags shared between the listener and the detector's touch override,
        // reset on each ACTION_DOWN.
        SharedGestureState m_gestureState = new SharedGestureState();
            
        return new GestureDetector(context, new GestureListener() {

            final WorkspaceControlService controlService = LogosServices.getWorkspaceControlService(ContextUtility.getActivity(m_resourceContainerView.getContext()));

            @Override
            public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY)
            {
                // Only the gesture's first scroll is initial; every scroll is intermediate.
                m_navigateByScrollOffset.scrollBy(Math.round(distanceX), Math.round(distanceY), !m_gestureState.DidScroll, true);
                m_gestureState.DidScroll = true;

                if (this.controlService != null) {
                    // The vertical distance is also forwarded to the workspace.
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
                // The text flinger decides whether the fling is handled.
                boolean handledByTextFlinger = flinger.startFling(m_flipperView.getHandler(), Math.round(velocityX), Math.round(velocityY));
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
                // The detector processes the event before the state is inspected.
                boolean result = super.onTouchEvent(event);

                // Lifting after a drag without a fling completes the scroll.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (m_gestureState.DidScroll && !m_gestureState.DidFling)
                        m_navigateByScrollOffset.completeScroll();
                }

                // A new touch stops any running fling and completes it, then resets the flags; the
                // down event returns early.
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

                // Lifting re-enables interception, and a lift with no drag or fling is treated as
                // a tap that shows insights.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    m_resourceContainerView.requestDisallowInterceptTouchEvent(false);

                    // No drag and no fling must mean this is likely a tap
                    if (m_gestureState.DidFling == false && m_gestureState.DidScroll == false)
                        showInsightsForSelection();
                }

                return result;
            }
        };
    }

    private GestureDetector createPaginatedGestureDetector(Context context)
    {
        return new GestureDetector(context, new GestureListener() {

            @Override
            public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY)
            {
                // Paged scrolling only moves within the active page when its flinger can scroll,
                // stopping any fling first.
                if (m_closed || !m_hasNavigatedToInitialPosition)
                    return false;

                if (m_contentWorking)
                    Log.d("ResourcePanelDisplay", "Got a scroll gesture while working");

                // Ignores scrolls while display-changing work is pending.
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
                // A fling first scrolls within the page if possible.
                if (activeResourceView != null) {
                    Flinger flinger = activeResourceView.getFlinger();
                    if (flinger.canScroll()) {
                        flinger.startFling(m_selectionModel.getActiveResourceView().getHandler(), Math.round(velocityX), Math.round(velocityY));
                        return true;
                    }
                }

                // A horizontal-dominant fling turns pages, with leftward motion going forward in
                // left-to-right resources. For example, a velocity of (-2000, 300) goes to the
                // next page.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX < 0) {
                        Log.d("ResourcePanelDisplay", "Flinging left");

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
                    // Vertical flings are only logged, and an upward one is reported as handled.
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

                // Every lift shows insights for the selection.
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
        // Every touch event goes straight to the detector.
        return (v, event) -> detector.onTouchEvent(event);
    }

    private List<VisualFilter> getVisualFilters()
    {
        // Collects the valid user filters in model order and appends the inline search filter
        // last.
        List<VisualFilter> filters = Lists.newArrayList();
    	
    	for (UserVisualFilterModel model : m_userVisualFilterModels) {
    		
    		final VisualFilter filter = model.getVisualFilter();

    		if (!isVisualFilterValid(filter))
    			continue;
    		
    		if (filter instanceof PaddingVisualFilter) {
            	if (m_resourceFilterData != null) {
                    try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                        List<ContextualizedRange> contextRanges = m_resourceFilterData.getContextRanges();
                        // The padding filter sits just before the exclusive end of the last
                        // context range. For example, an end of 5000 gives 4999, and 0 stays 0.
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
        // Inline search counts as active only with both matches and filter data.
        return m_inlineSearchMatches != null && hasResourceFilterData();
    }

    private boolean hasResourceFilterData()
    {
        // Filter data without context ranges counts as no filter.
        return m_resourceFilterData != null && !m_resourceFilterData.getContextRanges().isEmpty();
    }

    private int[] getInlineReadingPlanEndOffsets(int maxVisibleOffset)
    {
        // Returns the boundaries after maxVisibleOffset from the first reading plan filter that
        // has any. For example, ends [300, 800, 1200] with a maximum of 700 give [800, 1200].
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

    private boolean isVisualFilterValid(VisualFilter filter)
    {
        // Padding filters need filter data, reading plan filters are hidden during inline search,
        // and classes on the ignore list are excluded.
        return filter != null &&
                (!(filter instanceof PaddingVisualFilter) || hasResourceFilterData()) &&
                (!(filter instanceof ReadingPlanVisualFilter) || !isInlineSearchActive()) &&
                !m_visualFilterIgnoreList.contains(filter.getClass());
    }

    private void relayPositionInFilter() {
        // Reports the ratio from the first context range's start to the visible end. For example,
        // a filter range of 1000 to 3000 with a visible end of 2000 gives 0.5. A visible start at
        // or before the filter start reports 0.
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
            // A zero-length filter range gives 0 instead of dividing by zero.
            double endRatio = filterLen > 0 ? offset / filterLen : 0;
            if (textRange.getStart().getIndexedOffset() <= filterStart || endRatio < 0)
                endRatio = 0;
            m_inlineListener.inlinePositionChanged(endRatio, m_isFilteredDisplayStartAndEndVisible);
        }
    }

    private void checkIfInlineStartOrEndOffScreen() {
        if (!hasResourceFilterData())
            return;

        // Records whether the visible range covers the whole first context range.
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

    private float getAudioControlFractionOfHeight() {
        // The bottom bars' share of screen height. For example, 480 px on a 2400 px screen gives
        // 0.2, and no fragment or no bars gives 0.
        ReadingFragmentInterface readingFragment = getReadingFragment();
        if (readingFragment == null)
            return 0;

        final int bottomBarsHeightPx = readingFragment.getBottomBarsHeightPx();
        if (bottomBarsHeightPx <= 0)
            return 0;

        return (float) bottomBarsHeightPx / ApplicationUtility.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    private ReadingFragmentInterface getReadingFragment() {
        // The activity is cast to the reading fragment interface.
        return (ReadingFragmentInterface) m_panelFragment.getActivity();
    }

    private boolean canExportMedia(DrmRestrictions restrictions)
    {
        // Export needs text copying, image copying and printing all allowed; no restrictions
        // allows it.
        return restrictions == null ||
                (restrictions.canCopyAllText() && restrictions.canCopyAllImages() && restrictions.canPrintAll());
    }

    @Override
    public void clear()
    {
        // Cancels pending selection updates and insights.
        EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateSelection, ReadAsyncWorkKind.ShowInsights));
    }

    @Override
    public void interceptTouchEvents(boolean active) {
        // Forwarded to the flipper.
        getFlipperView().requestDisallowInterceptTouchEvent(active);
    }

    @Override
    public void onSelectionEnd() {
        // Cancels selection and insights work, clears the selection, returns insights to the
        // active milestone and notifies the fragment.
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
        // The selection menu is shown from a ShowInsights job, so a new request cancels an earlier
        // one.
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
        // Untargeted insights.
        showInsights(textSelectionBounds, resourceDisplayRegion, null);
    }

    public void showInsights(TextSelectionBounds textSelectionBounds, ResourceDisplayRegion resourceDisplayRegion, InsightsOpenTarget target) {
        // Updates the insights region first, then asks the fragment to show insights.
        updateInsightsRegion(resourceDisplayRegion, textSelectionBounds, target);
        m_panelFragment.showInsights();
    }

    public void canShowInsightsPanel(Consumer<Boolean> onCanShowInsightsPanel) {
        // Answers immediately once the milestone data has loaded; otherwise the callback is stored
        // for the constructor's task.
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
        // Insights are available with Bible milestones or a selection.
        final boolean canShow = getHasBibleMilestones() || m_selectionModel.getHasSelection();
        callback.accept(canShow);
    }

    private void updateInsightsRegion(ResourceDisplayRegion region, TextSelectionBounds textSelectionBounds,
                                      InsightsOpenTarget target)
    {
        InsightsRegion previousInsightsRegion = m_insightsRegion.getValue();
        // An unchanged selection and range without a target is skipped, while a target always
        // re-emits. The region must be non-null.
        if (previousInsightsRegion != null &&
                Objects.equals(textSelectionBounds, previousInsightsRegion.getTextSelectionBounds()) &&
                Objects.equals(region.getTextRange(), previousInsightsRegion.getDisplayRegion().getTextRange()) &&
                target == null)
        {
            return;
        }

        // Notes intersecting the region, or an empty list without a notes filter.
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

        // Emitted into the state flow that collectors observe.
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
        // An UpdateInsights job cancels earlier ones, and the milestone's region is applied
        // without selection bounds or a target.
        run(new EnumAsyncWorkUnit<ResourceDisplayRegion, ReadAsyncWorkKind>(ReadAsyncWorkKind.UpdateInsights)
        {
            /*@WorkerThread*/
            @Override
            protected /*@Nullable*/ ResourceDisplayRegion doInBackground()
            {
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
        // Null without an active renderer.
        ResourceView activeRenderer = (ResourceView)getActiveRenderer();
        if (activeRenderer == null)
        {
            return null;
        }

        return new Rect(0, 0, activeRenderer.getDisplayWidth(), activeRenderer.getDisplayHeight());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTargetContentMinimumTopPadding()
    {
        // 0 before initialization.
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
        // Auto scrolling only happens in scrolling view without inline search.
        return m_settingsModel.getIsScrollingReadView() && !isInlineSearchActive();
    }

    @Override
    public int getAutoScrollExtraBottomMargin()
    {
        // The extra bottom margin comes from the fragment.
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
        // Throws rather than returning null when the range or display is missing.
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
        // Null before initialization.
        if (m_resourceDisplay == null)
        {
            return null;
        }

        return m_resourceDisplay.getRegionForReference(reference);
    }

    @Override
    public /*@Nullable*/ ResourceDisplayRegion getRegionForUnit(/*@Nullable*/ SelectionNavigation.Unit unit, /*@Nullable*/ ResourceDisplayRegion region, /*@Nullable*/ SelectionNavigation.Direction direction)
    {
        // Null before initialization.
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
        // A required navigation to a loaded position, going through startNavigating so audio marks
        // pause.
        ReadingPanelNavigationArguments navigationArguments
                = new ReadingPanelNavigationArguments(navigationSource, paneLinkOptions, historyOptions);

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
        // Right-to-left resources swap the directions.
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
        // Mirrors navigateToNextPage.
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
        // Computes the new selection region between the points as an UpdateSelection job.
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
                    // Touch drags expand to boundaries when expanding selections is enabled and to
                    // words otherwise; other kinds expand to characters.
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

                    // Reversed points swap the model's drag endpoints, from the worker thread.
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
                if (m_closed)
                {
                    return;
                }

                ResourcePanelDisplay.this.setWorking(false);

                if (getWorkState().isCancelled())
                {
                    return;
                }

                // No region leaves the selection unchanged.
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
        // Delegated to the reading fragment.
        return getReadingFragment().showNotesLockedFeature();
    }

    /**
     * Immutable snapshot of a position, its saved form, article title and visible offset and
     * length.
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
            // Position and saved string are required.
            if (position == null)
                throw new IllegalArgumentException("position");

            if (savedPosition == null)
                throw new IllegalArgumentException("savedPosition");

            // The resource id comes from the position's own resource.
            m_resourceId = position.getResource().getResourceId();
            m_position = position;
            m_savedPosition = savedPosition;
            // A null title is stored as an empty string.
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
     * Shared base for both gesture detectors. Gestures are ignored after close, before the first
     * navigation, without a renderer, or when a navigation was pending at touch down.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * Set at each touch down.
         */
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

            if (wasDisplayNavigating)
            {
                return false;
            }

            if (getActiveRenderer() == null)
            {
                return false;
            }

            if (m_contentWorking)
            {
                Log.d("ResourcePanelDisplay", "Got a single tap gesture while working");
            }

            // A tap during pending display work is consumed but ignored.
            if (hasPendingDisplayModifyingWork())
            {
                Log.d("ResourcePanelDisplay", "Ignoring tap because of pending display-modifying work.");
                return true;
            }

            Rect resourceScreenRect = getResourceScreenRect();
            // The resource point drives the hit test, and the flipper point drives edge detection.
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

            // Same guards as a single tap, checked in a different order.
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

            // Unlike taps, a long press during work is dropped.
            if (m_contentWorking)
            {
                Log.d("ResourcePanelDisplay", "Got a long press gesture while working");
                return;
            }

            Rect resourceScreenRect = getResourceScreenRect();
            // Converted through the selection model.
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
            // Accepts the down event so the detector keeps sending callbacks.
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
}
