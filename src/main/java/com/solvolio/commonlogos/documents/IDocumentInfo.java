/*
 * Read-only view of a document's metadata, from owner and kind to group, plus access to the
 * Document itself. DocumentBase copies its title and references from here when it loads.
 */
package com.solvolio.commonlogos.documents;

import com.solvolio.datatypes.IDataTypeReference;

import java.util.Date;
import java.util.List;

public interface IDocumentInfo {
    String getOwnerId();
    String getDocumentId();
    DocumentKind getDocumentKind();
    List<IDataTypeReference> getReferences();
    String getTitle();
    boolean isDeleted();
    Date getLastAccessed();
    String getGroupId();
    Document getDocument();
}
