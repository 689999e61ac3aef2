package com.solvolio.commonlogos.reading;

/**
 * Names the document a document panel opens: by id or by title.
 */
public interface IDocumentPanelArguments {
    String getDocumentId();

    String getDocumentTitle();
}
