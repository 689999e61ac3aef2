/*
 * Creates or finds documents through an optional document manager and reports the id of each newly
 * made document to NewDocumentTracker. With no manager, every method returns null.
 */
package com.solvolio.commonlogos.documents

import com.solvolio.data.tracking.documents.NewDocumentTracker

class DocumentCreator constructor(
    private val newDocumentTracker: NewDocumentTracker,
    private val documentManager: DocumentManagerBase?
) {
    fun create(documentKind: DocumentKind): Document? {
        val document = if (null != documentManager) documentManager.makeNewDocument(documentKind) else null
        val documentInfo = document?.documentInfo
        documentInfo?.documentId?.let {
            newDocumentTracker.createNewDocument(it)
        }
        return document
    }

    /**
     * Resolves the kind name first; an unknown name or a missing manager yields null without
     * tracking anything.
     */
    fun create(kind: String): Document? {
        val documentKindObject: DocumentKind? =
            documentManager?.getDocumentKind(kind)
        return documentKindObject ?.let {
            create(it)
        }
    }

    fun findOrCreate(title: String, documentKind: DocumentKind): IDocumentInfo? {
        if (documentManager == null) {
            return null
        }

        // First try to find an existing document
        val existing = documentManager.findDocumentInfo(title, null, documentKind)
        // Only a document that the lookup did not find is tracked as new, so finding an existing
        // one is never reported.
        if (existing == null) {
            // Nope, it doesn't exist, make it.
            val newDocument = documentManager.findOrCreateDocumentInfo(title, null, documentKind)
            newDocument.documentId?.let {
                newDocumentTracker.createNewDocument(it)
            }
            return newDocument
        }
        return existing
    }
}
