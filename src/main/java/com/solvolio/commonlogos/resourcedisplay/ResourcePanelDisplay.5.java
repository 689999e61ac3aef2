package com.solvolio.commonlogos.resourcedisplay;

import android.util.Log;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.FeatureLocation;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.OpenLocation;
import com.solvolio.commonlogos.audio.IReadAlongResourceManager;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplayLinkType;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourcePositionLoadException;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.Closeable;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import kotlin.collections.CollectionsKt;

/**
 * Panel wrapper around a ResourceDisplay. Drawing, margin updates and navigation are queued on
 * m_runner and tagged with a ReadAsyncWorkKind, so pending work of a given kind can be cancelled.
 */
public final class ResourcePanelDisplay implements Closeable, SelectionModel.SelectionAction, ResourceScroller {

    private final QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, ReadAsyncWorkKind>> m_runner;

    private final Resource m_resource;

    private ResourceDisplay m_resourceDisplay;

    private final SelectionModel m_selectionModel;

    private final IReadAlongResourceManager m_readAlongResourceManager;

    private final WorkState m_closedWorkState;

    private final IResourcePanelDisplayFragment m_panelFragment;

    private final IResourcePanelDisplayParent m_panelParent;

    private List<Milestone> m_visibleMilestones;

    private Milestone m_activeMilestone;

    private ResourcePositionData m_positionData;

    private IndexedLengthScrollProvider m_scrollProvider;

    /**
     * Volatile because it may be written and read on different threads. It is set when a
     * navigation starts while this panel is connected to audio.
     */
    private volatile boolean m_ignoreAudioMarks;
    private boolean m_finishedInitializingResourceDisplay;
    private boolean m_closed;

    private boolean m_failedDisplay;
    private boolean m_hasRenderer;
    private boolean m_initializedRenderer;

    /**
     * Tags for queued work units. EnumAsyncWorkUnit.cancelWork selects work to drop by these
     * kinds.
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
        ShowInsights
    }

    /** Starts a Draw, ensuring the renderer is initialized first. */
    private void startDrawing() {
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
                setWorking(true, showWorkingIndicator, true);
                // Runs before doInBackground so the renderer is in place before the first draw.
                ensureRendererIsInitialized();
            }

            @Override
            protected ResourcePositionData doInBackground() {
                ResourcePositionData positionData = null;
                // Every background touch of the display holds the per-resource lock, so work on
                // the same resource id never runs concurrently.
                try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    long startTime = System.currentTimeMillis();
                    Log.d("ResourcePanelDisplay", ResourcePanelDisplay.this.hashCode() + " (LRD="
                            + (m_resourceDisplay == null ? null : m_resourceDisplay.hashCode())
                            + ", closed=" + m_closed + ") Calling m_resourceDisplay.draw");
                    if (m_resourceDisplay != null) {
                        m_resourceDisplay.draw(getWorkState(), m_closedWorkState);

                        ResourcePosition currentPosition = m_resourceDisplay.getPosition();
                        ResourceTextRange currentRange = m_resourceDisplay.getVisibleRange();
                        try {
                            // A missing visible range becomes offset 0 and length 0 rather than
                            // aborting the draw.
                            int indexedOffset = currentRange == null ? 0 : currentRange.getIndexedOffset();
                            int indexedLength = currentRange == null ? 0 : currentRange.getIndexedLength();
                            if (currentPosition != null) {
                                // saveToString can throw ResourcePositionLoadException. In that
                                // case the draw still completes and positionData is null.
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
                // The panel may have closed or lost its display while the draw ran. The working
                // state is then left as is and no UI is touched.
                if (m_closed || m_resourceDisplay == null) {
                    return;
                }

                setWorking(false);

                m_positionData = positionData;

                updateVisibleMilestones();
                // A null position, from a failed save or no display, leaves the scroll window
                // unchanged.
                if (m_scrollProvider != null && m_positionData != null) {
                    m_scrollProvider.setViewWindow(m_positionData.m_indexedOffset, m_positionData.m_indexedLength);
                }
                uploadLastPositionSoon();
                updateHeader();

                checkIfInlineStartOrEndOffScreen();
                relayPositionInFilter();

                m_selectionModel.updateSelectionDrawingInfo(true, false);
                // A selection navigation that runs now supersedes any queued insights update, so
                // that update is dropped.
                if (m_selectionModel.executePendingSelectionNavigation()) {
                    EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.of(ReadAsyncWorkKind.UpdateInsights));
                }
            }
        });
    }

    private void updateVisibleMilestones() {
        List<Milestone> visibleMilestones = m_resourceDisplay.getVisibleMilestones();
        updateActiveMilestone();
        m_visibleMilestones = visibleMilestones;
    }

    private void updateActiveMilestone() {
        // The first visible milestone, or null when none is visible.
        Milestone activeMilestone = CollectionsKt.firstOrNull(m_visibleMilestones);
        // Insights follow the milestone only when nothing is selected or pending, and only when
        // the milestone changed.
        if (!m_selectionModel.getHasSelection() && !m_selectionModel.getHasPendingSelection() && !Objects.equals(m_activeMilestone, activeMilestone)) {
            m_panelFragment.updateInsightsMilestone(activeMilestone);
            // The fragment is told about a null milestone, but insights are only retargeted for a
            // real one.
            if (activeMilestone != null) {
                setInsightsToMilestone(activeMilestone);
            }
        }

        // Recorded even when a selection suppressed the update, so the same milestone won't
        // trigger insights later.
        m_activeMilestone = activeMilestone;
    }

    private void ensureRendererIsInitialized() {
        // Done at most once per panel, and never when there is no renderer.
        if (!m_initializedRenderer && m_hasRenderer) {
            m_resourceDisplay.setRenderer(getActiveRenderer());
            m_initializedRenderer = true;
        }
    }

    private void startUpdatingMargins() {
        // Margin changes before initialization finishes are dropped, not deferred.
        if (!m_finishedInitializingResourceDisplay) {
            return;
        }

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
        // Queued after the margin work so the redraw uses the new margins.
        startDrawing();
    }

    private void startNavigating(final ResourceNavigationRequest request, final List<FeatureLocation> defaultLocations) {
        if (m_readAlongResourceManager.isConnectedToAudio(m_audioMarkListener)) {
            m_ignoreAudioMarks = true;
        }
        doStartNavigating(request, defaultLocations);
    }

    private void getRequest(final String linkString, final String linkValue, final ResourceDisplayLinkType runtimeLinkType, final Consumer<ResourcePanelNavigationRequest> callback) {
        LogosServices.getLibraryCatalog().normalizeResourceIdAsync(linkString).thenAccept(normalizedLink -> {
            ResourcePanelNavigationRequest resourcePanelNavigationRequest = new ResourcePanelNavigationRequest();

            // A null, empty or matching id means a link inside this resource, which gets a fresh
            // clone.
            if (StringUtility.isNullOrEmpty(normalizedLink) || Objects.equals(normalizedLink, m_resource.getResourceId())) {
                //Same resource.
                resourcePanelNavigationRequest.resource = m_resource.cloneResource();
            } else {
                // Different resource.
                Resource resource = LogosServices.getOpenResourceHelper().openResource(normalizedLink);
                if (resource != null) {
                    resourcePanelNavigationRequest.resource = resource;
                } else {
                    // Kept so the caller can report the id. No link target is parsed below because
                    // resource stays null.
                    resourcePanelNavigationRequest.resourceIdIfNotOpenable = normalizedLink;
                }
            }

            if (resourcePanelNavigationRequest.resource != null) {
                if (runtimeLinkType == ResourceDisplayLinkType.RESOURCE_JUMP_REFERENCE) {
                    // Drops the 12-character prefix plus the one character after it. For example,
                    // "topic+topics:Grace" gives "Grace".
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
                        int offset = Integer.parseInt(linkValue);
                        resourcePanelNavigationRequest.resourceOffset = offset;
                    } catch (NumberFormatException ignored) {
                        // A non-numeric offset falls back to the start of the resource.
                        resourcePanelNavigationRequest.resourceOffset = 0;
                    }
                } else {
                    // Any other link type is taken as an article id.
                    resourcePanelNavigationRequest.articleId = linkValue;
                }
            }

            // If this link is in a table, sidebar, or popup, open it modally.
            if (runtimeLinkType == ResourceDisplayLinkType.SIDEBAR
                    || runtimeLinkType == ResourceDisplayLinkType.TABLE
                    || m_panelParent.isPopupDisplay()) {
                resourcePanelNavigationRequest.openLocation = OpenLocation.MODAL;
            }

            // Always invoked once normalization completes, including for unopenable resources.
            callback.accept(resourcePanelNavigationRequest);
        });
    }
}
