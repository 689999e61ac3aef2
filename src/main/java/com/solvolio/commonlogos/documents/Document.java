/*
 * Declares what an open document exposes: its title, document info, data-type references, a
 * modified flag and saving.
 */
package com.solvolio.commonlogos.documents;

import com.solvolio.datatypes.IDataTypeReference;

import java.util.List;

public interface Document {
    String getTitle();

    void setTitle(String title);

    IDocumentInfo getDocumentInfo();

    List<IDataTypeReference> getReferences();

    boolean isModified();

    void saveDocument();
}
