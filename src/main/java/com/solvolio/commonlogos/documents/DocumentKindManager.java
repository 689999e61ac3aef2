package com.solvolio.commonlogos.documents;

/**
 * Creates the documents of one document kind from their stored info.
 */
public interface DocumentKindManager {
    Document createDocument(IDocumentInfo documentInfo);
}
