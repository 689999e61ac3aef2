package com.solvolio.commonlogos.resourcedisplay;
import android.app.AlertDialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.ViewGroup;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.audio.IAudioController;
import com.solvolio.commonlogos.audio.MediaResourceAudioDataSource;
import com.solvolio.commonlogos.audio.MediaResourceAudioRequest;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.core.android.ContextUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.network.mobileapi.models.UILocation;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.datatypes.RichTextReference;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplayAction;
import com.solvolio.digitallibrary.ResourceDisplayLinkType;
import com.solvolio.digitallibrary.ResourceDisplayRegion;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;
import com.solvolio.digitallibrary.visualmarkup.notes.INotesVisualFilter;
import com.solvolio.documents.contracts.notes.NoteInfo;
import com.solvolio.richtext.linkpreview.LinkPreviewRequest;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;
import com.solvolio.workspace.WorkspaceControlService;

import java.io.Closeable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Display a {@link Resource}, using a {@link ResourceDisplay} to do the drawing, handle taps, etc. This class handles:
 * <ul>
 * <li>Paging forward and backward.</li>
 * <li>Receiving touch input and routing it to the {@link ResourceDisplay} so that the user can select text, play audio, go to jump destinations, etc.</li>
 * <li>Bouncing up relevant actions to the {@link IResourcePanelDisplayFragment}.</li>
 * </ul>
 */
public final class ResourcePanelDisplay
implements Closeable, SelectionModel.SelectionAction, ResourceScroller {
    /**
     * Context for {@link #createResourceDisplayRegionAsyncTask(Point, Point, Rect, Rect, ActionType)}.
     */
    private enum ActionType {
        /**
         * Tells the hit-test unit which gesture started it, which picks the text expansion mode
         * and what happens with the result.
         */
        LONG_PRESS,
        TAP,
        DOUBLE_TAP,
        SWIPE_UP
    }

    private final Resource m_resource;
    private final IResourcePanelDisplayParent m_panelParent;
    private final IResourcePanelDisplayFragment m_panelFragment;
    private final DefaultSettingsModel m_settingsModel;
    private final IAudioController m_audioController;

    private final SelectionModel m_selectionModel;
    private final String m_worksheetSectionId;

    /**
     * Checked by onPostExecute so that a hit test finishing after close does nothing, not even
     * clearing the working state.
     */
    private boolean m_closed;

    private ViewGroup m_resourceContainerView;
    private ResourceDisplay m_resourceDisplay;

    /**
     * Work is queued by kind, so pending work of one kind can be cancelled without touching the
     * rest, as the insights cancel on tap does.
     */
    private final QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, ReadAsyncWorkKind>> m_runner;

    /**
     * Set once the user visual filters have been requested, so they are loaded at most once per
     * instance.
     */
    private boolean m_didLoadVisualFilters;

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
        // Queued as Hit work. The background step only resolves a region and media fields, and all
        // UI effects happen in onPostExecute.
        return new EnumAsyncWorkUnit<ResourceDisplayRegion, ReadAsyncWorkKind>(ReadAsyncWorkKind.Hit) {
            @Override
            protected void onPreExecute() {
                // Paired with setWorking(false) in onPostExecute, which is skipped when the
                // display has been closed.
                setWorking(true);
            }

            // Fields to use to carry data from the background thread to the post-execution routine on the main thread.
            private String m_tappedMediaName;
            private String m_tappedMediaArticleId;
            private String m_tappedMediaResourceId;
            private String m_position;
            private String m_failedResourceId;

            @Override
            protected ResourceDisplayRegion doInBackground() {
                // The resource stays locked for the whole hit test. Try-with-resources releases
                // the lock on every return, including the early cancellation returns.
                try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    ResourceDisplayRegion region = null;
                    // Cleared on each run so that onPostExecute only sees media values set by this
                    // hit test.
                    m_tappedMediaName = m_tappedMediaArticleId = m_tappedMediaResourceId = null;
                    // Points outside the press region skip hit testing and yield a null region. A
                    // point equal to the width or height is outside.
                    if ((pressPoint.x >= 0) && (pressPoint.y >= 0) && (pressPoint.x < pressRegion.width()) && (pressPoint.y < pressRegion.height())) {
                        region = m_resourceDisplay.getRegionAtPoint(pressPoint.x, pressPoint.y, chooseTextExpansionMode(pressType));
                        // Cancellation is checked after each call that may take a while, so
                        // cancelled work returns before touching more state.
                        if (getWorkState().isCancelled()) {
                            return null;
                        }
                        if (region == null) {
                            return null;
                        }
                        ResourceDisplayAction action = region.getActiveHyperlink();
                        ResourceDisplayLinkType displayLink = action.getDisplayLink();
                        if ((pressType == ActionType.DOUBLE_TAP) || (pressType == ActionType.TAP)) {
                            if (displayLink == ResourceDisplayLinkType.IMAGE) {
                                m_tappedMediaName = action.getData();
                                m_tappedMediaResourceId = m_resource.getResourceId();
                                m_position = region.getTextRange().getStart().saveToString();
                                // Clearing the region keeps the tap handling below from replacing
                                // m_position and sends onPostExecute down the media path.
                                region = null;
                            } else if (displayLink != ResourceDisplayLinkType.COMMAND) {
                                // Inline images are checked for any link except COMMAND, and only
                                // for taps and double taps.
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
                        if (pressType == ActionType.DOUBLE_TAP) {
                            if (displayLink == ResourceDisplayLinkType.COMMAND) {
                                ResourcePosition position = region.getTextRange().getStart();
                                if (position != null) {
                                    m_position = position.saveToString();
                                }
                            }
                        } else if (pressType == ActionType.TAP) {
                            // A tap on plain text is retargeted to the narrowest note highlight
                            // under the point, or to no region if there is none.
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
                        // Image article jumps resolve the target resource here, off the main
                        // thread. The finally block closes whatever resource was resolved on every
                        // exit path, including cancellation.
                        if (displayLink == ResourceDisplayLinkType.IMAGE_JUMP_ARTICLE) {
                            Resource otherResource = null;
                            try {
                                if (m_resource.getResourceId().equals(action.getResourceId())) {
                                    otherResource = m_resource;
                                } else {
                                    otherResource = LogosServices.getOpenResourceHelper().openResource(action.getResourceId(), true);
                                    // If the id as given does not open, one retry is made with the
                                    // catalog's normalized id. A null id is not retried.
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
                                    // Kept so onPostExecute can explain a failed link to an
                                    // interactive resource.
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
                // After close, nothing is touched, including the working state.
                if (m_closed) {
                    return;
                }
                setWorking(false);
                if (getWorkState().isCancelled()) {
                    return;
                }

                ResourceDisplayLinkType displayLink = ResourceDisplayLinkType.NONE;
                ResourceDisplayAction action = null;

                // A tapped media name takes precedence over the region and the gesture type.
                if (m_tappedMediaName != null) {
                    // No activity means the fragment is detached, so no media UI is opened.
                    if (m_panelFragment.getActivity() == null) {
                        return;
                    }
                    Log.v("ResourcePanelDisplay", "Double-tapped media name " + m_tappedMediaName + ", resourceId " + m_tappedMediaResourceId);
                    // The worksheet section id is passed only when the media belongs to this
                    // resource.
                    String worksheetId = (m_resource.getResourceId().equals(m_tappedMediaResourceId)) ? m_worksheetSectionId : null;
                    // Audio files go to the audio controller. Everything else opens in the media
                    // viewer.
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
                        // The prefix check ignores case via Locale.ROOT. Other failed ids fall
                        // through to gesture handling with a null region.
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
                            if (region != null) {
                                m_selectionModel.makeInteractiveSelection(region);
                            }
                            break;
                        case LONG_PRESS:
                            switch (displayLink) {
                                // A non-NONE link type only comes from a non-null region, so
                                // region and action are set in these branches.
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
                                // The preview is shown from the callback once the navigation
                                // request has been built.
                                case RESOURCE_JUMP_REFERENCE:
                                    m_selectionModel.makeRenderOnlySelection(region);
                                    getRequest(action.getResourceId(), action.getData(), action.getDisplayLink(),
                                            (ResourcePanelNavigationRequest request) -> {
                                                m_panelFragment.onLinkLongClicked(getRelativeRects(region), request);
                                            });
                                    break;
                                default:
                                    // Long-press on anything else starts a drag selection at the
                                    // pressed region.
                                    if (region != null) {
                                        m_selectionModel.makeStartTouchDragSelection(region);
                                    }
                                    break;
                            }
                            break;
                        case TAP:
                            switch (displayLink) {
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
                                    // The position captured in the background is passed with the
                                    // link, so the handler can see where the tap landed.
                                    onResourceLinkClicked(region, getRelativeRects(region), m_position);
                                    break;
                                // Toggling a collapsible section only needs a redraw. Returning
                                // skips the rest of the tap handling.
                                case EXPAND_COLLAPSE:
                                    startDrawing();
                                    return;
                                default:
                                    WorkspaceControlService workspaceControlService = LogosServices.getWorkspaceControlService(ContextUtility.getActivity(m_resourceContainerView.getContext()));
                                    // Edge taps page only in paged mode. In scrolling mode they
                                    // fall through to selection or a single tap. Direction is
                                    // swapped for right-to-left resources.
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
                                        // Pending insight updates are cancelled before the new
                                        // selection is made.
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

            // Converts region rects to the press region's coordinate space. For example, rect
            // (10,20)-(50,40) with the press region at left 100, top 200 becomes
            // (110,220)-(150,240). Each rect is copied so the region's own rects are not offset.
            // Null rects give an empty list.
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

            // Double-tap selects a larger unit: a milestone in Bibles, a boundary elsewhere. All
            // other gestures hit-test by word.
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
        // Character mode gives the narrowest range at the point, so only highlights covering that
        // exact character match.
        ResourceTextRange range = getTextRangeAtPoint(point);
        INotesVisualFilter notesFilter = getNotesVisualFilter();
        if (range != null && notesFilter != null) {
            List<NoteInfo> list = notesFilter.findCachedIntersectingNoteInfos(range, true);
            if (!list.isEmpty()) {
                // The list is non-empty here, so a note is always chosen.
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
        ResourceDisplayRegion region = m_resourceDisplay.getRegionAtPoint(point.x, point.y, ResourceDisplaySettings.TextExpansionMode.CHARACTER);
        if (region == null) {
            return null;
        }
        ResourceTextRange range = region.getTextRange();
        return range;
    }

    /**
     * Returns the first notes filter among the display's filters, or null when notes are not
     * loaded.
     */
    private INotesVisualFilter getNotesVisualFilter() {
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
        // The flag is set before reloading and whatever the outcome, so later calls never request
        // the filters again.
        if (!m_didLoadVisualFilters) {
            m_didLoadVisualFilters = true;
            reloadUserVisualFilters();
        }
    }

}
