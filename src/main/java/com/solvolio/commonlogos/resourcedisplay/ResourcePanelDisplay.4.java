package com.solvolio.commonlogos.resourcedisplay;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.IUserInputsModel;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.commonlogos.audio.IAudioController;
import com.solvolio.commonlogos.audio.IReadAlongResourceManager;
import com.solvolio.commonlogos.audio.SingleTrackAudioDataSource;
import com.solvolio.commonlogos.audio.SingleTrackAudioRequest;
import com.solvolio.commonlogos.documents.IPopupNote;
import com.solvolio.commonlogos.notes.NoteEmbeddedResourceDisplayUri;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.core.android.IntentUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.LogosUri;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.data.network.mobileapi.models.UILocation;
import com.solvolio.data.tracking.ampli.AmpliKt;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.datatypes.RichTextReference;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.PreferencesChangedListener;
import com.solvolio.digitallibrary.ReadingPlanEmbeddedResourceDisplayUri;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplayAction;
import com.solvolio.digitallibrary.ResourceDisplayLinkType;
import com.solvolio.digitallibrary.ResourceDisplayRegion;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.ResourceUrlUtility;
import com.solvolio.digitallibrary.SermonAndBibleStudyEmbeddedResourceDisplayUri;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.insights.InsightsOpenTarget;
import com.solvolio.richtext.linkpreview.LinkPreviewRequest;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;
import com.solvolio.utility.asyncwork.WorkState;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class ResourcePanelDisplay
        implements Closeable, SelectionModel.SelectionAction, ResourceScroller {

    /**
     * Each find() skips lazily to the next bracketed token and captures it with its brackets.
     * DOTALL lets the skip cross newlines. "MCIWindow [autostart][caption Sea]" yields
     * "[autostart]" and "[caption Sea]".
     */
    private static final Pattern MCIWINDOW_PATTERN =
            Pattern.compile(".*?(\\[.*?\\])", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);


    /**
     * Matches only when the whole string is GoToURL("...") and captures what is inside the quotes.
     * The group is greedy, so quotes inside the URL are kept.
     */
    private static final Pattern GO_TO_URL_PATTERN =
            Pattern.compile("^(?:GoToURL\\(\\\")(.*)(?:\\\"\\))$");

    private String m_abbreviatedTitle;

    /**
     * Whether or not this object has been closed.
     */
    private boolean m_closed;

    private final WorkState m_closedWorkState;

    private final IResourcePanelDisplayFragment m_panelFragment;

    private final IResourcePanelDisplayParent m_panelParent;

    private final ResourcePanelDisplayLinkListener m_linkListener;

    private final DefaultSettingsModel m_settingsModel;

    private final IPreferencesManager m_preferencesManager;

    private final Resource m_resource;

    /**
     * The runner used for async work.
     */
    private final QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, ReadAsyncWorkKind>>
            m_runner;

    private List<UserVisualFilterModel> m_userVisualFilterModels;

    private ResourceDisplay m_resourceDisplay;

    private final IReadAlongResourceManager m_readAlongResourceManager;

    private final IAudioController m_audioController;

    private final ResourcePanelHistoryUpdater m_historyUpdater;

    private final IUserInputsModel m_userInputsModel;

    private final Runnable m_userVisualFiltersChangedListener;
    private final VisualFilterManager m_visualFilterManager;

    private final SelectionModel m_selectionModel;

    private String m_resourceTitle;

    @Override
    public void close() {
        verifyNotClosed();
        // Cancelled first so pending async work sees the cancellation before listeners and
        // resources are torn down below.
        m_closedWorkState.cancel();

        m_historyUpdater.close();

        m_readAlongResourceManager.tryDisconnectFromAudio(m_audioMarkListener);

        m_settingsModel.removeOnSettingChanged(m_onDigitalLibrarySettingChanged);

        m_settingsModel.removeOnAppSettingsChangedListener(m_appSettingsChangedListener);

        m_preferencesManager.removePreferencesChangedListener(m_preferencesChangedListener);

        // The display and filter models are closed from the runner's shutdown callback, so queued
        // async work is finished before the objects it uses are released.
        m_runner.shutdown(() -> {
            ResourceDisplay resourceDisplay = m_resourceDisplay;
            if (resourceDisplay != null) {
                resourceDisplay.close();
            }
            for (UserVisualFilterModel model : m_userVisualFilterModels) {
                model.close();
            }
        });

        releaseActivityViews();

        m_userInputsModel.close();

        m_visualFilterManager.removeUserVisualFiltersChangedListener(m_userVisualFiltersChangedListener);

        m_resourceTitle = null;
        m_abbreviatedTitle = null;

        // Set only after every release step, so the flag means close() ran to the end.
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
        // Ends any current selection first, so the render-only selection made by a popup or
        // reference link starts clean.
        endSelection();
        ResourceDisplayAction action = region.getActiveHyperlink();
        switch (action.getDisplayLink()) {
            case COMMAND:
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
                onJumpLinkClicked(action.getResourceId(), action.getData(),
                        action.getDisplayLink());
                break;
            case POPUP:
                // The render-only selection marks the clicked region while the footnote preview is
                // shown.
                m_selectionModel.makeRenderOnlySelection(region);
                m_panelFragment.onLinkClicked(rects, new LinkPreviewRequest.Footnote(
                        m_resource.getResourceId(),
                        action.getData(),
                        UILocation.resourceContent));
                break;
            case REFERENCE:
                String data = action.getData();
                // Embedded display URIs are checked before loading a data type reference, because
                // their data need not parse as a reference.
                EmbeddedResourceDisplayUri embeddedDisplayUri = EmbeddedResourceDisplayUri.create(data);
                if (embeddedDisplayUri != null) {
                    handleEmbeddedResourceDisplayUri(embeddedDisplayUri, rects, region);
                    break; // Don't execute the remaining code for regular references
                }

                IDataTypeReference reference = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()).tryLoadReference(data);
                if (reference == null) {
                    Log.w("ResourcePanelDisplay", "Failed to load hotspot reference");
                    break;
                }

                // Checked only after the reference loads, so factbook data that fails to load is
                // logged and dropped here.
                if (ResourceUrlUtility.INSTANCE.isFactbookReference(data)) {
                    m_linkListener.onFactbookLinkClicked(data);
                    break;
                }

                m_selectionModel.makeRenderOnlySelection(region);
                RichTextReference richTextReference = new RichTextReference();
                richTextReference.reference = reference;
                m_panelFragment.onLinkClicked(
                        rects,
                        new LinkPreviewRequest.RichText(richTextReference, true, UILocation.resourceContent)
                );
                break;
            case MARGIN_RIBBON:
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
                            // A second document token clears documentId but leaves the flags set,
                            // so Insights still opens for the location, only without a single
                            // target document.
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

                if (isSermon || isBibleStudy) {
                    // Both offsets are needed to build the range; if either is absent, Insights
                    // opens on the clicked region.
                    if (lineStartOffset != null && lineEndOffset != null) {
                        Resource resource = region.getTextRange().getResource();
                        // Length is end minus start, e.g. LineStartOffset:100 and
                        // LineEndOffset:140 give offset 100 and length 40. If either offset is
                        // missing or unparsable, this narrowing is skipped and the clicked region
                        // is used.
                        int offset = lineStartOffset, length = lineEndOffset - offset;
                        ResourceTextRange range = resource
                                .createTextRangeFromIndexedOffset(offset, length, WorkState.NONE);
                        region = m_resourceDisplay.getRegionAtRange(range);
                        List<Milestone> milestones = region.getMilestones().stream()
                                .filter(milestone -> milestone.reference instanceof IBibleReference)
                                .collect(Collectors.toList());
                        // Widens the range from the first Bible milestone's start to the end of
                        // the last one's region, e.g. start 500 and last region ending at 620 give
                        // length 120. Non-Bible milestones are ignored.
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

                    String visualFilterName = (isSermon
                            ? "Sermon Markers Popup"
                            : "Bible Studies Markers Popup");

                    AmpliKt.getAmpli().visualFilterClicked(
                            visualFilterName,
                            "Margin Ribbon",
                            "Margin Ribbon",
                            new String[]{"Margin Ribbon"}
                    );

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
            ReadingPlanEmbeddedResourceDisplayUri uri
                    = (ReadingPlanEmbeddedResourceDisplayUri) embeddedDisplayUri;
            EntryPointAccessors
                    .fromApplication(ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class)
                    .readingPlansRepository()
                    .markSessionAsReadAsync(uri.getDocumentId(), uri.getSessionId(), true);
        } else if (embeddedDisplayUri instanceof ResourceLocationEmbeddedResourceDisplayUri) {
            ResourceLocationEmbeddedResourceDisplayUri uri
                    = (ResourceLocationEmbeddedResourceDisplayUri) embeddedDisplayUri;
            Uri uri2 = LogosUriUtility.createBestLogosUri(uri.getResourceId(), uri.getPosition(), uri.getReference());
            // No request is made when no Logos URI can be built from the location.
            if (uri2 != null) {
                m_panelParent.makePendingRequest(new ReadingFeatureArguments(uri2));
            }
        } else if (embeddedDisplayUri instanceof SermonAndBibleStudyEmbeddedResourceDisplayUri) {
            List<String> documentIds
                    = ((SermonAndBibleStudyEmbeddedResourceDisplayUri) embeddedDisplayUri)
                    .getDocumentIds();
            // An empty list opens nothing. Only the first id decides which analytics event is
            // sent.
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

                // The region is replaced by the first Bible milestone's region when one is found;
                // otherwise the clicked region is kept.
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

    private void onCommandLinkClicked(String resourceId, String data, String referrer, Consumer<Boolean> resultAction) {
        // GoToURL is tested first, so its URL is treated as a link even if it contains "MCIWindow"
        // or "GoToToday".
        Matcher m = GO_TO_URL_PATTERN.matcher(data);
        if (m.matches()) {
            String uriString = m.group(1);
            Uri uri = Uri.parse(uriString);
            LogosUri logosUri = null;
            // Only logos4 URIs and ref.ly hosts, matched case-insensitively, go through in-app
            // handling; any other URI opens in the browser.
            if (uri != null && "logos4".equals(uri.getScheme())) {
                logosUri = new LogosUri(uri);
            } else if (uri != null && "ref.ly".equalsIgnoreCase(uri.getHost())) {
                Uri logosUri4 = LogosUriUtility.createLogosUriFromReflyUri(uri);
                logosUri = new LogosUri(logosUri4);
            }

            if (logosUri != null) {
                onLogosLinkClicked(resourceId, logosUri, referrer, isHandled -> {
                    if (!isHandled) {
                        // The browser is the fallback only for logos links reported as unhandled;
                        // the command itself always counts as handled here.
                        IntentUtility.openUrlInBrowser(m_panelFragment.getActivity(), uriString);
                    }
                    resultAction.accept(true);
                });
            } else {
                IntentUtility.openUrlInBrowser(m_panelFragment.getActivity(), uriString);
                resultAction.accept(true);
            }
        } else if (data.contains("MCIWindow")) {
            List<String> imageLinks = Lists.newArrayList();
            Matcher matcher = MCIWINDOW_PATTERN.matcher(data);
            while (matcher.find()) {
                imageLinks.add(matcher.group(1));
            }
            boolean autoStart = false;
            String caption = "";
            String mediaUrl = null;
            for (String link : imageLinks) {
                if (link.equals("[autostart]")) {
                    autoStart = true;
                } else if (link.startsWith("[caption ")) {
                    // Drops the "[caption " prefix and the closing bracket, so "[caption Sea]"
                    // gives "Sea". If several tokens of a kind appear, the last one wins.
                    caption = link.substring("[caption ".length(), link.length() - 1);
                } else if (link.startsWith("[%")) {
                    mediaUrl = link.substring("[%".length(), link.length() - 1);
                }
            }
            // Media is played or shown only for a URL starting with "http", which also covers
            // https. Anything else reports the link as unhandled.
            if (mediaUrl != null && mediaUrl.startsWith("http")) {
                if (FileUtility.hasAudioExtension(mediaUrl)) {
                    SingleTrackAudioDataSource dataSource = new SingleTrackAudioDataSource(mediaUrl, caption, m_resource.getResourceId());
                    SingleTrackAudioRequest request = new SingleTrackAudioRequest(autoStart, false);
                    m_audioController.requestNavigation(dataSource, request);
                    resultAction.accept(true);
                } else {
                    // The export flag follows the resource's DRM restrictions, not the media URL.
                    boolean canExport = canExportMedia(m_resource.getDrmRestrictions(WorkState.NONE));
                    m_panelParent.openViewMedia(new ViewMediaNavigationRequest(m_resource.getResourceId(), new LogosUri(mediaUrl), null, null, null, null, canExport));
                    resultAction.accept(true);
                }
            } else {
                resultAction.accept(false);
            }
        } else if (data.contains("GoToToday")) {
            goToToday();
            resultAction.accept(true);
        } else {
            resultAction.accept(false);
        }
    }

    private void onLogosLinkClicked(String resourceId, LogosUri logosUri, String referrer,
                                    Consumer<Boolean> resultAction) {
        getReadingFragment().handleLogos4Uri(logosUri.getUri(),
                resourceId, referrer, m_resource.getDrmRestrictions(WorkState.NONE), isHandled -> {
                    if (isHandled) {
                        resultAction.accept(true);
                    } else if ("atlas".equalsIgnoreCase(logosUri.getEncodedSegment())) {
                        // Parameters are copied to a list before iterating, so the loop does not
                        // walk the map from logosUri directly.
                        Iterator<Map.Entry<String, String>> iter
                                = new ArrayList<>(logosUri.getParameters().entrySet()).iterator();
                        String mapId = null, mapStyle = "terrain";
                        while (iter.hasNext()) {
                            Map.Entry<String, String> param = iter.next();
                            // Keys match case-insensitively but style values do not: only
                            // lowercase "fl" or "flat" give flat, anything else leaves terrain.
                            // The last mapid wins.
                            if ("mapid".equalsIgnoreCase(param.getKey())) {
                                mapId = param.getValue();
                            } else if ("mapstylekind".equalsIgnoreCase(param.getKey())) {
                                String style = param.getValue();
                                if (style.equals("fl") || style.equals("flat")) {
                                    mapStyle = "flat";
                                }
                            }
                        }
                        // E.g. mapid 42 with style fl appends
                        // "/tools/atlas/42?layout-reading&style=flat" to the web app URL. Without
                        // a mapid nothing opens, yet the link is still reported as handled.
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
        Log.i("ResourcePanelDisplay", "Clicked jump link for resourceId=" + resourceId
                + ", data=" + linkData + ", linkType=" + displayLink);
        // Sending ResourceNavigationRequest to ResourcePanelParent to handle jump link request.
        getRequest(resourceId, linkData, displayLink, m_panelParent::handleResourceNavigationRequest);
    }

    /**
     * Kept in a field so close() passes the same instance to removeOnSettingChanged; a fresh
     * method reference there would be a different object and would not match.
     */
    private final ResourceDisplaySettings.OnDigitalLibrarySettingChanged m_onDigitalLibrarySettingChanged =
            this::startChangingSetting;

    /**
     * Only the ReadingPlan ribbon preference redraws margins; every other key is ignored. Stored
     * in a field for the same reason as the settings listener.
     */
    private final PreferencesChangedListener m_preferencesChangedListener
            = (preferencesManager, key) -> {
        if (key.equals(preferencesManager.getRibbonEnabledPreferenceKey("ReadingPlan"))) {
            startUpdatingMargins();
        }
    };
}
