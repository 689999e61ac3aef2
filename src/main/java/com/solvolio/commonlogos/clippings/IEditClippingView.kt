package com.solvolio.commonlogos.clippings

import androidx.fragment.app.DialogFragment

/**
 * The clipping editor as its presenter and its document picker see it.
 */
interface IEditClippingView {
    /**
     * The document chosen in the document picker to save the clipping to.
     */
    fun setTargetDocumentId(documentId: String)

    fun setResourceTitle(referenceBestTitle: String)

    fun setClippingTitle(richTextTitle: String)

    fun setDate(createdAtDate: String)

    fun setContentText(richTextContent: String)

    fun setNoteText(richTextNotes: String)

    /**
     * Null when no document is chosen yet.
     */
    fun setDocumentButtonText(documentTitle: String?)

    fun openDialog(fragment: DialogFragment, tag: String)
}
