/*
 * Declares every document operation as abstract, for a subclass to supply. raiseDocumentsChanged
 * is the only concrete method. It hands a change log to the DocumentSyncChangeNotifier from the
 * application's Hilt entry point.
 */
package com.solvolio.commonlogos.documents;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.ResourceDisplayServices;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.Map;

/**
 * Base class for the document manager, which finds, creates, saves and deletes documents by kind and ID
 * and notifies listeners when documents have changed.
 */
public abstract class DocumentManagerBase {

    /**
     * findDocumentInfo and findOrCreateDocumentInfo take the same key: an occurrence ID, a group
     * ID and a kind.
     */
    abstract public IDocumentInfo findDocumentInfo(String occurrenceId, String groupId, DocumentKind kind);

    abstract public IDocumentInfo findOrCreateDocumentInfo(String occurrenceId, String groupId, DocumentKind kind);

    abstract public IDocumentInfo getDocumentInfo(String documentId);

    abstract public List<IDocumentInfo> getAllDocumentInfos();

    abstract public List<IDocumentInfo> getDocumentInfos(final DocumentKind kind);

    abstract public IDocumentInfo getActiveDocumentInfo(DocumentKind kind);

    abstract public void setActiveDocumentInfo(DocumentKind kind, String documentId);

    abstract public Document makeNewDocument(DocumentKind kind);

    abstract public void saveDocument(Document document);

    abstract public String generateUniqueDocumentTitle(String titlePattern, String titlePlaceholder, DocumentKind kind);

    abstract public void addOrActivateDocument(String documentId, DocumentKind kind);

    abstract public void deleteDocument(IDocumentInfo documentInfo);

    public void raiseDocumentsChanged(IDocumentSyncChangeLog syncChangeLog) {
        // The notifier is looked up through the application-level entry point on every call rather
        // than stored in a field, so this base class holds no injected state. The application
        // context must be available when this runs.
        DocumentSyncChangeNotifier documentSyncChangeNotifier = EntryPointAccessors.fromApplication(
                ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class).documentSyncChangeNotifier();
        documentSyncChangeNotifier.emitDocumentChange(syncChangeLog);
    }

    abstract public void addPreexistingDocuments(DocumentKind documentKind, final Map<String, String> groupIdToDocumentIdMap);

    abstract public void createOrUpdateDocument(DocumentKind documentKind, String groupId, String groupName, String documentTitle);

    /**
     * DocumentSyncChangeLog calls this to turn the kind name it wrote to a parcel back into a
     * DocumentKind. That round trip works only if this method maps each name from
     * DocumentKind.getName back to its kind.
     */
    abstract public DocumentKind getDocumentKind(String kindName);

    public abstract DocumentKindManager getDocumentKindManager(DocumentKind documentKind);
}
