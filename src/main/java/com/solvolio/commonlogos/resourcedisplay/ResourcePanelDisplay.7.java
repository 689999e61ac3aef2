package com.solvolio.commonlogos.resourcedisplay;

import android.content.ContentResolver;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.solvolio.commonlogos.ArticleResourceLocation;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.FeatureLocation;
import com.solvolio.commonlogos.HeadwordResourceLocation;
import com.solvolio.commonlogos.IndexedOffsetResourceLocation;
import com.solvolio.commonlogos.LoadedPositionResourceLocation;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.ReadingPaneLocation;
import com.solvolio.commonlogos.ReferenceFeatureLocation;
import com.solvolio.commonlogos.ResourceLocationRequirement;
import com.solvolio.commonlogos.ResourcePositionResourceLocation;
import com.solvolio.commonlogos.audio.IReadAlongResourceManager;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.core.android.AnimationUtility;
import com.solvolio.core.android.UIContextHolder;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.datatypes.CommonDataTypes;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.datatypes.IPageReference;
import com.solvolio.digitallibrary.DisplayDirection;
import com.solvolio.digitallibrary.KeyLinkError;
import com.solvolio.digitallibrary.KeyLinkRequest;
import com.solvolio.digitallibrary.KeyLinkResult;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourcePositionLoadException;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.Closeable;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

/**
 * Closeable. Methods that call verifyNotClosed must not run after close.
 */
public final class ResourcePanelDisplay implements Closeable, SelectionModel.SelectionAction, ResourceScroller {
    private final IResourcePanelDisplayFragment m_panelFragment;
    private final IResourcePanelDisplayParent m_panelParent;
    private final Resource m_resource;
    private final ResourcePanelHistoryUpdater m_historyUpdater;
    private final QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, ReadAsyncWorkKind>> m_runner;
    private final IReadAlongResourceManager m_readAlongResourceManager;
    private final DefaultSettingsModel m_settingsModel;
    private ResourcePositionData m_positionData;
    private ResourceDisplay m_resourceDisplay;
    private boolean m_closed;
    private String m_headerMilestoneText;
    private String m_headerPageText;
    private List<Milestone> m_visibleMilestones;
    /**
     * Volatile because it is written inside the audio availability callback, which may complete on
     * another thread.
     */
    @Nullable
    private volatile int[] m_readingPlanAudioStopOffsets;
    private boolean m_contentWorking;
    private boolean m_contentShowWorkingIndicator;
    private boolean m_activityChangedWhileContentWorking;
    private ViewFlipper m_flipperView;
    @NonNull
    private final SelectionModel m_selectionModel;
    /**
     * Written from both the navigation path and the audio callback, hence volatile.
     */
    private volatile boolean m_ignoreAudioMarks;
    private final String m_worksheetSectionId;

    /**
     * Kinds of queued async work, used to cancel pending work by kind, as is done with
     * UpdateInsights.
     */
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
        ShowInsights,
    }

    private static class NavigationCompletionData {
        final boolean cancelled;
        final boolean wasInitialNavigation;
        final ReadingPanelNavigationArguments navigationArguments;
        final ResourceLocationRequirement locationRequirement;
        final NavigationBackgroundResult result;

        public NavigationCompletionData(boolean cancelled, boolean wasInitialNavigation,
                                        ReadingPanelNavigationArguments navigationArguments,
                                        ResourceLocationRequirement locationRequirement,
                                        NavigationBackgroundResult result) {
            this.cancelled = cancelled;
            this.wasInitialNavigation = wasInitialNavigation;
            this.navigationArguments = navigationArguments;
            this.locationRequirement = locationRequirement;
            this.result = result;
        }
    }

    /**
     * successfullyNavigated means the panel moved somewhere.
     * successfullyNavigatedToRequestedLocation also means it reached the requested place.
     */
    private static class NavigationBackgroundResult {
        public final boolean successfullyNavigated;
        public final boolean successfullyNavigatedToRequestedLocation;
        public final ResourcePositionData positionData;

        public NavigationBackgroundResult(boolean successfullyNavigated, boolean successfullyNavigatedToRequestedLocation,
                                          ResourcePositionData positionData) {
            this.successfullyNavigated = successfullyNavigated;
            this.successfullyNavigatedToRequestedLocation = successfullyNavigatedToRequestedLocation;
            this.positionData = positionData;
        }

        /**
         * Both the data and its position must be present.
         */
        public boolean hasPosition() {
            return positionData != null && positionData.getPosition() != null;
        }
    }

    /**
     * Converts the given location to a position in this panel's resource, or returns null if it cannot.
     */
    private ResourcePosition convertLocationToResourcePosition(FeatureLocation resourceLocation, WorkState workState) {
        long starttime = System.currentTimeMillis();
        ResourcePosition position = null;
        if (resourceLocation instanceof LoadedPositionResourceLocation) {
            LoadedPositionResourceLocation location = (LoadedPositionResourceLocation) resourceLocation;
            Log.i("ResourcePanelDisplay", "ResourceLocation is a loaded position: " + location.position);
            position = location.position;
        } else if (resourceLocation instanceof IndexedOffsetResourceLocation) {
            IndexedOffsetResourceLocation location = (IndexedOffsetResourceLocation) resourceLocation;
            Log.i("ResourcePanelDisplay", "ResourceLocation is an indexedOffset position: " + location.indexedOffset);
            // Locations that carry a resource id only convert when it matches this panel's
            // resource. A loaded position is taken as is, with no id check.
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
            linkRequest = new KeyLinkRequest(location.reference, m_resource, true, false, m_resource);
            linkResult = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).keyLink(linkRequest);
            if (linkResult.getError() == KeyLinkError.SUCCESS && linkResult.getTextRange() != null) {
                offset = linkResult.getTextRange().getStart().getIndexedOffset();
                // The relative offset is added to the start of the matched range, for example a
                // start at 1200 with relative offset 35 gives 1235.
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
            linkRequest = new KeyLinkRequest(m_resource, location.headword, null);
            linkResult = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).keyLink(linkRequest);
            if (linkResult.getError() == KeyLinkError.SUCCESS && linkResult.getTextRange() != null) {
                // For a headword, the position is the start of the matched range with no extra
                // offset.
                position = linkResult.getTextRange().getStart();
            }
        }
        // Location types not handled above, and failed key links, leave the position null.
        if (position != null) {
            Log.i("ResourcePanelDisplay", "Converted location to position: " + position);
        } else {
            Log.w("ResourcePanelDisplay", "Could not convert location to position");
        }
        long endtime = System.currentTimeMillis() - starttime;
        Log.d("ResourcePanelDisplay", this.hashCode() + " (LRD=" + m_resourceDisplay.hashCode() + ", closed=" + m_closed + ") convertLocationToResourcePosition took " + endtime + "ms");
        return position;
    }

    /**
     * Runs the follow-up of one navigation. A cancelled navigation does nothing here, and a failed
     * one still updates history and reports to the parent.
     */
    private void completeNavigation(final NavigationCompletionData data) {
        long startTime = System.currentTimeMillis();
        if (!data.cancelled && data.result.successfullyNavigated) {
            Log.d("ResourcePanelDisplay", "completeNavigation: uploadLastPositionSoon");
            uploadLastPositionSoon();
            Log.d("ResourcePanelDisplay", "completeNavigation: updateHeader");
            updateHeader();
            if (data.navigationArguments.getNavigationSource() == NavigationSource.SCROLL_TO_SELECTION) {
                m_selectionModel.updateSelectionDrawingInfo(false, false);
            }
            // When a pending selection navigation runs, any queued insights update is cancelled.
            if (m_selectionModel.executePendingSelectionNavigation()) {
                EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateInsights));
            }
            // Stays empty when there is no position, when resource filter data is present, or when
            // loading the offsets fails, so no reading plan stop offsets are set in those cases.
            int[] endOffsets = new int[0];
            final var positionData = this.m_positionData;
            if (positionData != null && !hasResourceFilterData()) {
                try {
                    endOffsets = getInlineReadingPlanEndOffsets(positionData.getPosition().getIndexedOffset());
                } catch (ResourcePositionLoadException e) {
                    // Ignore for now
                }
            }
            // Final copy of endOffsets so the audio callback can capture it.
            final int[] _endOffsets = endOffsets;
            // The audio check completes later, so this block re-reads m_positionData instead of
            // the snapshot above and sees whatever position is current when it runs.
            m_readAlongResourceManager.isAudioAvailable(m_resource.getResourceId()).thenAccept(audioAvailable -> {
                Log.d("ResourcePanelDisplay", "completeNavigation: audio");
                boolean isPending = Objects.equals(m_resource.getResourceId(), m_readAlongResourceManager.pendingPlaySurfaceResourceId());
                boolean hasPosition = m_positionData != null && m_positionData.getPosition() != null;
                boolean wantsAudio = (isPending && audioAvailable);
                // A panel already connected to audio only follows navigation while
                // m_ignoreAudioMarks is set.
                boolean isConnected = (m_ignoreAudioMarks && m_readAlongResourceManager.isConnectedToAudio(m_audioMarkListener));
                if (hasPosition && (isConnected || wantsAudio)) {
                    try {
                        Log.d("ResourcePanelDisplay", "completeNavigation: navigateAudio()");
                        int indexedOffset = m_positionData.getPosition().getIndexedOffset();
                        m_readAlongResourceManager.navigateAudio(m_audioMarkListener, indexedOffset, wantsAudio, null);
                        // Stop offsets are only set when following audio that is already
                        // connected, not when starting a pending play. An empty array is stored as
                        // null.
                        if (isConnected && !wantsAudio && !hasResourceFilterData()) {
                            m_readingPlanAudioStopOffsets = _endOffsets.length > 0 ? _endOffsets : null;
                        }
                    } catch (ResourcePositionLoadException e) {
                        Log.w("ResourcePanelDisplay", e);
                        Toast.makeText(ApplicationUtility.getApplicationContext(), R.string.error_loading_audio, Toast.LENGTH_SHORT).show();
                    }
                    // The pending play request is consumed once here, so a later navigation does
                    // not start playback again.
                    if (wantsAudio) {
                        m_readAlongResourceManager.setPendingPlaySurfaceResourceId(null);
                    }
                    // Cleared after every handled navigation, so the next navigation has to set it
                    // again before connected audio follows it.
                    m_ignoreAudioMarks = false;
                }
            });
        }
        if (!data.cancelled) {
            Log.d("ResourcePanelDisplay", "completeNavigation: updateHistory");
            updateHistory(data.navigationArguments, data.result.successfullyNavigated);
            Log.d("ResourcePanelDisplay", "completeNavigation: onNavigated");
            onNavigated(data.navigationArguments, data.result.successfullyNavigated, data.result.successfullyNavigatedToRequestedLocation, data.locationRequirement, data.navigationArguments.getNavigationSource().isLikePageTurn());
            // User visual filters are loaded once, after the first navigation that succeeded.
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
            updateTrackedPosition();
            ReadingPaneLocation readingPanel = new ReadingPaneLocation(m_resource.getResourceId(), getSavedPosition(), m_panelFragment.getBestReferenceForPaneLocation(), m_panelFragment.getInlineSearchArgs());
            m_panelParent.onPanelLocationChanged(arguments, readingPanel);
        }
        // Warns only when the location was required, was not reached, and the navigation was not a
        // page turn.
        if (locationRequirement == ResourceLocationRequirement.REQUIRED && !successfullyNavigatedToRequestedLocation && !isPageTurn) {
            // Assumes the parent is a Fragment. The toast is skipped while that fragment is not
            // visible.
            Fragment parent = (Fragment) m_panelParent;
            if (parent != null && parent.isVisible()) {
                Toast.makeText(UIContextHolder.INSTANCE.getContext(), R.string.navigation_failed, Toast.LENGTH_SHORT).show();
            } else {
                Log.d("ResourcePanelDisplay", "Failed to navigate, but view is not visible.");
            }
        }
    }

    private void updateHistory(ReadingPanelNavigationArguments arguments, boolean successfullyNavigated) {
        if (arguments.getHistoryOptions() == HistoryOptions.INCLUDE && m_panelParent.createsResourceHistoryItems()) {
            String resId = m_resource.getResourceId();
            String position = getSavedPosition();
            // With no saved position there is nothing to record, so no history item is submitted.
            if (position != null) {
                m_historyUpdater.submit(getHistoryTitle(), m_worksheetSectionId, arguments.getNavigationSource(), resId, position, getVisibleBibleReferenceRange(), m_panelFragment.getInlineSearchArgs(), successfullyNavigated, m_resourceDisplay == null, arguments.getNavigationSource().isLikePageTurn());
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    private void setWorking(boolean working) {
        setWorking(working, true, true);
    }

    /**
     * Only a change in working state resets m_activityChangedWhileContentWorking. A change in the
     * indicator alone only updates the indicator.
     */
    private void setWorking(boolean working, boolean indicator, boolean delay) {
        // Nothing changes when the working state is the same and, while working, the indicator
        // flag is the same too. While not working the indicator flag does not matter.
        if (working == m_contentWorking && (!working || indicator == m_contentShowWorkingIndicator)) {
            return;
        }
        if (working != m_contentWorking) {
            m_activityChangedWhileContentWorking = false;
            m_contentWorking = working;
        }
        // The indicator is never shown while not working, whatever the caller passes.
        m_contentShowWorkingIndicator = working && indicator;
        m_panelFragment.onShowPanelWorkIndicator(working && indicator, delay);
    }

    private void flipPage(DisplayDirection direction) {
        // In scrolling mode there is no page flip: the displayed child scrolls by 300 pixels.
        if (m_settingsModel.getIsScrollingReadView()) {
            View child = m_flipperView.getChildAt(m_flipperView.getDisplayedChild());
            child.scrollBy(0, 300);
        } else {
            ContentResolver contentResolver = ApplicationUtility.getApplicationContext().getContentResolver();
            boolean animationsEnabled;
            animationsEnabled = AnimationUtility.animationsEnabled(contentResolver);
            if(direction == DisplayDirection.BACKWARD) {
                // Backward slides the new page in from the left. Any direction other than BACKWARD
                // is treated as forward.
                if(animationsEnabled) {
                    m_flipperView.setInAnimation(ApplicationUtility.getApplicationContext(), R.anim.slide_in_left);
                    m_flipperView.setOutAnimation(ApplicationUtility.getApplicationContext(), R.anim.slide_out_right);
                } else {
                    // With system animations off, the animations are cleared so the flip happens
                    // at once instead of keeping the last animation set.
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

    /**
     * A visible Bible reference range takes priority. Otherwise the page milestone text is used,
     * or the article title when that text is null or blank. With neither, the subtitle is empty
     * and the context is null.
     */
    private void updateHeader() {
        IBibleReference subtitle = getVisibleBibleReferenceRange();
        String subtitleText = "";
        String contextText = null;
        String articleTitle;
        String tempText;
        if (subtitle != null) {
            IDataTypeReference startPoint = (IBibleReference) DataTypeUtility.getStartPoint(subtitle);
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
            m_headerMilestoneText = subtitleText;
            this.m_panelFragment.setSubtitle(subtitleText);
        }
        // Context text shown in the minimized toolbar
        m_panelFragment.setContextForMinimizedToolbar(contextText);
    }

    @Nullable
    private String getPageMilestoneText() {
        // Null means the resource has no page milestones. An empty string means it has them, but
        // none of the visible ones gave a page.
        if (!getHasPageMilestones()) {
            return null;
        }
        String result = null;
        IDataTypeReference startPoint = getVisibleBibleReferenceRange();
        Milestone startPage = null;
        Milestone stopPage = null;
        // Milestones are only scanned when there is no visible Bible reference range. Otherwise no
        // page is found and the result is empty.
        if (startPoint == null) {
            for (Milestone milestone : m_visibleMilestones) {
                if (milestone.reference instanceof IPageReference) {
                    if (milestone.reference.getDataType().getName().equals("page")) {
                        // The first page milestone is the start. Each later one replaces the stop,
                        // so the stop ends up as the last visible page.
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
            IDataTypeReference range = CommonDataTypes.getInstance().getPageDataType().tryCreateReferenceRange((IPageReference)startPage.reference, (IPageReference)stopPage.reference);
            if (range != null) {
                result = range.renderCurrentLocalePlainText();
            }
        }
        // Falls back to the single start page when there is no distinct stop page or no range
        // could be built.
        if (result == null && startPage != null) {
            result = startPage.reference.renderCurrentLocalePlainText();
        }
        if (result == null) {
            result = "";
        }
        // The last result is kept in m_headerPageText, including the empty case.
        m_headerPageText = result;
        return result;
    }
}
