/*
 * Shows one document in a reading panel and keeps the panel in step with that document. Open
 * requests arrive through makePendingRequest. They are resolved by document id through the
 * document manager only once onViewStateRestored has marked the views interactive. Every resolved
 * document passes through setDocumentInfo, which does four things: it updates the action bar title
 * and edit listener, invalidates the panel on a null lookup, calls subclass hooks, and records
 * back-history and history entries. The document id survives recreation through the saved-state
 * bundle. Sync notifications close the panel when its document is deleted and call
 * onDocumentChanged when it is modified.
 */
package com.solvolio.commonlogos;

import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.google.common.base.Objects;
import com.solvolio.commonlogos.documents.AddDocumentToFavorite;
import com.solvolio.commonlogos.documents.DocumentManagerBase;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.commonlogos.documents.IDocumentInfo;
import com.solvolio.commonlogos.history.HistoryManager;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.history.HistoryRepositoryExtensions;
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager;
import com.solvolio.commonlogos.reading.DocumentPanelArguments;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem;
import com.solvolio.commonlogos.reading.ReadingPanelKind;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.commonlogos.reading.actionbar.IReadingActionBarEditTextListener;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.workspace.IWorkspaceManager;

import javax.inject.Inject;

import kotlin.Unit;

public abstract class DocumentPanelFragment extends Hilt_DocumentPanelFragment {
    /**
     * The current document: null until a lookup succeeds, and set back to null whenever a lookup
     * returns null.
     */
    private IDocumentInfo m_documentInfo;
    /**
     * Cleared when setDocumentInfo receives null; nothing in this class sets it back to true.
     */
    protected boolean m_documentValid = true;

    /**
     * Hands the pane's action bar a title editor: subclasses decide whether editing is allowed,
     * the field starts with the current title, and submitting commits the trimmed text.
     */
    private final IReadingActionBarEditTextListener m_readingActionBarEditTextListener = new IReadingActionBarEditTextListener() {

        @Override
        public boolean allowEditingText() {
            return isDocumentTitleEditable();
        }

        @Override
        public SearchView.OnQueryTextListener getOnQueryTextListener() {
            return new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Trimming happens before both the equality check and the duplicate check, so
                    // " Notes " and "Notes" are treated as the same title.
                    commitEditedTitleIfNecessary(query.trim());

                    // Returning true marks the submit as handled.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Keystrokes are not acted on; a title is committed only on submit.
                    return false;
                }
            };
        }

        @Override
        public String getHintText() {
            return getString(R.string.document_title);
        }

        @Override
        public String getPrepopulatedText() {
            return getPrepopulatedTitleText();
        }

        @Override
        public int getImeOptions() {
            return EditorInfo.IME_ACTION_DONE;
        }
    };

    private final ReadingPanelBackHistoryManager m_panelHistoryManager =
            LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext()).getPanelBackHistoryManager();

    @Inject IWorkspaceManager workspaceManager;
    @Inject FavoritesRepository favoritesRepository;
    @Inject HistoryRepository historyRepository;
    @Inject DocumentSyncChangeNotifier documentSyncChangeNotifier;

    /**
     * Set in onViewStateRestored; pending requests and action bar updates wait for it.
     */
    protected boolean m_viewsInteractive;

    /**
     * Kept after processing, so setDocumentInfo can take navigation arguments from it and a later
     * retry can look at it again.
     */
    private DocumentPanelArguments m_pendingRequest;

    public void makePendingRequest(DocumentPanelArguments request) {
        m_pendingRequest = request;
        // When the views are not interactive yet, this attempt does nothing, and
        // onViewStateRestored retries it.
        processPendingRequest();
    }

    private void processPendingRequest() {
        DocumentManagerBase docManager = CommonLogosServices.getDocumentManager();

        // If any of the three conditions fails, the request stays stored for a later attempt.
        if (m_pendingRequest != null && m_viewsInteractive && docManager != null) {
            if (m_pendingRequest.getDocumentId() != null) {
                String idToFind = m_pendingRequest.getDocumentId();

                // If the document id is the same don't refind it.
                if (!idToFind.equals(m_documentInfo != null ? m_documentInfo.getDocumentId() : "")) {
                    Log.d(
                            "DocumentPanelFragment",
                            "Setting documentId to " + m_pendingRequest.getDocumentId());
                    IDocumentInfo documentInfo =
                            docManager.getDocumentInfo(m_pendingRequest.getDocumentId());
                    // An id the manager doesn't resolve yields null, which invalidates the panel
                    // inside setDocumentInfo.
                    setDocumentInfo(documentInfo);
                    return;
                }
            }

            // A request that has only a title is logged and opens nothing.
            if (m_pendingRequest.getDocumentTitle() != null) {
                // TODO: Handle opening a document via the document title as well
                Log.w(
                        "DocumentPanelFragment",
                        "TODO: handle opening a document via document title: "
                                + m_pendingRequest.getDocumentTitle());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Try to restore document from saved state.
        if (savedInstanceState != null && savedInstanceState.containsKey("DocumentId")) {
            String docId = savedInstanceState.getString("DocumentId");
            DocumentManagerBase docManager = CommonLogosServices.getDocumentManager();

            // The document manager must exist at this point; because the views are not interactive
            // yet, setDocumentInfo only stores the result and defers the action bar work.
            IDocumentInfo documentInfo = docManager.getDocumentInfo(docId);
            setDocumentInfo(documentInfo);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // This must be set before the two calls below, because both check the flag.
        m_viewsInteractive = true;

        processPendingRequest();

        // The title may have been set when we were non interactive. So reset it here.
        setDocumentInfo(m_documentInfo);

        // Collects sync changes for the fragment's lifecycle and ignores change logs whose
        // document kind differs from the loaded document's kind.
        FlowUtilitiesKt.collectLatestInLifecycle(
                documentSyncChangeNotifier.getDocumentsChangedFlow(),
                this,
                documentsChangedLog -> {
                    if (m_documentInfo != null
                            && documentsChangedLog
                                    .getDocumentKind()
                                    .equals(m_documentInfo.getDocumentKind())) {

                        String documentId = m_documentInfo.getDocumentId();
                        // A deletion takes priority: the edit listener is detached so the stale
                        // title can't be committed, the panel closes, and the modified check is
                        // skipped.
                        if (documentsChangedLog.getDeletedItemIds().contains(documentId)) {
                            setPaneActionBarEditTextListener(null);
                            closeDocumentPanel(documentId);
                            return Unit.INSTANCE;
                        }

                        if (documentsChangedLog.getModifiedItemIds().contains(documentId)) {
                            onDocumentChanged();
                        }
                    }

                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (m_documentInfo != null) {
            outState.putString("DocumentId", m_documentInfo.getDocumentId());
        }
    }

    public String getDocumentId() {
        if (m_documentInfo != null) {
            return m_documentInfo.getDocumentId();
        } else {
            return null;
        }
    }

    protected abstract boolean isDocumentTitleEditable();

    protected abstract void onDocumentChanged();

    protected abstract void setDocumentTitleCore(String title);

    protected abstract String getLocalizedDocumentKind();

    @Override
    public abstract ReadingPanelKind getReadingPanelKind();

    /**
     * Requires a loaded document. The new title is compared case-insensitively with every other
     * document of the same kind. For example, "notes" is rejected with a toast when another
     * document is titled "Notes". Changing only the case of this document's own title passes,
     * because this document is skipped in the loop.
     */
    protected void commitEditedTitleIfNecessary(String newTitle) {
        if (!Objects.equal(m_documentInfo.getTitle(), newTitle)) {
            Iterable<IDocumentInfo> documentInfos =
                    CommonLogosServices.getDocumentManager()
                            .getDocumentInfos(m_documentInfo.getDocumentKind());
            for (IDocumentInfo documentInfo : documentInfos) {
                if (!documentInfo.getDocumentId().equals(m_documentInfo.getDocumentId())
                        && documentInfo.getTitle().compareToIgnoreCase(newTitle) == 0) {
                    Toast.makeText(getActivity(), R.string.duplicate_document_title, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            }

            // Only reached when the title differs and no other document of this kind already uses
            // it.
            setDocumentTitleCore(newTitle);
        }
    }

    protected void closeDocumentPanel(String documentIdToClose) {
        // Closing works by asking the workspace manager to drop the worksheet sections tied to
        // this id.
        workspaceManager.removeWorksheetSectionsWithDocumentId(documentIdToClose);
    }

    /**
     * Requires a loaded document. A re-read under the same id is not a change, but a null result
     * invalidates the panel.
     */
    protected void reloadDocumentInfo() {
        setDocumentInfo(
                CommonLogosServices.getDocumentManager()
                        .getDocumentInfo(m_documentInfo.getDocumentId()));
    }

    protected String getPrepopulatedTitleText() {
        return m_documentInfo.getTitle();
    }

    protected IDocumentInfo getDocumentInfo() {
        return m_documentInfo;
    }

    /**
     * Used when no pending request supplies arguments: source OTHER, no pane linking, and history
     * included.
     */
    private ReadingPanelNavigationArguments createDefaultNavigationArguments() {
        return new ReadingPanelNavigationArguments(
                NavigationSource.OTHER, PaneLinkOptions.DO_NOT_LINK, HistoryOptions.INCLUDE);
    }

    /**
     * Stores the given document, which may be null. It touches the UI only when the views are
     * interactive. A new or different id runs onDocumentInfoChanged and then records history.
     */
    private void setDocumentInfo(IDocumentInfo documentInfo) {
        // True when a document is given and it differs from the current one.
        boolean documentChanged = false;

        if (documentInfo != null) {
            if (m_documentInfo == null
                    || (m_documentInfo != null
                            && !m_documentInfo.getDocumentId().equals(documentInfo.getDocumentId()))) {
                documentChanged = true;
            }
        } else {
            m_documentValid = false;
            // When the views are not interactive, the invalidation callback is deferred to the
            // re-call in onViewStateRestored.
            if (m_viewsInteractive) {
                onDocumentInvalidated();
            }
        }

        m_documentInfo = documentInfo;

        if (m_documentInfo != null && m_viewsInteractive) {
            // The panel title is the document kind's singular title, and the subtitle is the
            // document's own title.
            setTitle(m_documentInfo.getDocumentKind().getSingularTitle());
            setSubtitle(m_documentInfo.getTitle());
            setPaneActionBarEditTextListener(m_readingActionBarEditTextListener);
        }

        // This runs after the assignment, so the subclass hook and updateHistory both see the new
        // document.
        if (documentChanged) {
            onDocumentInfoChanged();

            ReadingPanelNavigationArguments navigationArguments = null;
            // Reuses the navigation arguments of the stored request, which may be an earlier
            // request than the one that led to this call.
            if (m_pendingRequest != null) {
                navigationArguments = m_pendingRequest.getPanelNavigationArguments();
            }

            if (navigationArguments == null) {
                navigationArguments = createDefaultNavigationArguments();
            }

            updateHistory(navigationArguments);
        }
    }

    private void updateHistory(ReadingPanelNavigationArguments navigationArguments) {
        // Requires a parent fragment; history is keyed by the parent's worksheet section.
        String worksheetSectionId = getParent().getWorksheetSectionId();

        if (StringUtility.isNullOrEmpty(worksheetSectionId)) {
            Log.w(
                    "DocumentPanelFragment",
                    "No worksheetsectionId for document so not adding to history");
        } else if (navigationArguments.getHistoryOptions() != HistoryOptions.EXCLUDE
                && workspaceManager.isWorksheetSectionShown(worksheetSectionId)) {
            HistoryManager historyManager =
                    LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext());

            DocumentPanelHistoryItem newHistoryItem =
                    new DocumentPanelHistoryItem(
                            m_documentInfo.getTitle(),
                            worksheetSectionId,
                            navigationArguments.getNavigationSource(),
                            getReadingPanelKind(),
                            m_documentInfo.getDocumentId());

            ReadingPanelHistoryItem lastHistoryItem =
                    historyManager
                            .getPanelBackHistoryManager()
                            .findLastBackHistoryItemForWorksheetSection(worksheetSectionId);
            // Reopening the same document in the same panel kind within a section doesn't stack a
            // second back entry.
            if (!newHistoryItem.locationEquals(lastHistoryItem)) {
                historyManager.getPanelBackHistoryManager().submitBackHistoryItem(newHistoryItem);

                // Back history is written for any option other than EXCLUDE, while the history
                // repository entry needs exactly INCLUDE.
                if (navigationArguments.getHistoryOptions() == HistoryOptions.INCLUDE) {
                    HistoryRepositoryExtensions.addHistoryItemAsync(
                            historyRepository, newHistoryItem, false);
                }
            }
        }
    }

    protected abstract void onDocumentInfoChanged();

    protected abstract void onDocumentInvalidated();

    protected void addToFavorites() {
        TrackerUtility.sendEvent("/documents", "Add Favorite");

        // The label joins the title and the localized kind, for example "Sermon Notes" and "Note"
        // give "Sermon Notes (Note)".
        String label = m_documentInfo.getTitle() + " (" + getLocalizedDocumentKind() + ')';

        AddDocumentToFavorite.INSTANCE.addToFavoritesAsync(
                favoritesRepository, getActivity(), m_documentInfo, label);
    }
}
