/*
 * Wraps the IClippingsDocument taken from an IDocumentInfo and exposes its title and clippings to
 * callers. Title changes, clipping updates and additions each save the document and then update
 * its last-modified time. Adding a clipping also reports new content to a NewDocumentTracker
 * obtained through a Hilt entry point.
 */
package com.solvolio.commonlogos.clippings

import com.solvolio.commonlogos.documents.IDocumentInfo
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.CloseableBase
import com.solvolio.data.tracking.documents.NewDocumentTracker
import com.solvolio.utility.injection.CommonLogosServices

import dagger.hilt.android.EntryPointAccessors

class ClippingsDocumentModel(documentInfo: IDocumentInfo) : CloseableBase() {
    private var document: IClippingsDocument
    private val documentTracker: NewDocumentTracker
    /**
     * Held only for callers; nothing in this class reads or changes it.
     */
    var hasUserEditedTitle = false

    init {
        val formsApplicationEntryPoint = EntryPointAccessors.fromApplication(
                ApplicationUtility.getApplicationContext(),
                CommonLogosServices::class.java)
        documentTracker = formsApplicationEntryPoint.documentTracker()
        // The cast throws if the document behind documentInfo is not an IClippingsDocument, so
        // this model cannot be built for other document kinds.
        document = documentInfo.document as IClippingsDocument
    }

    fun getDocumentId(): String {
        return document.documentInfo.documentId
    }

    fun getTitle(): String {
        return document.title
    }

    fun setTitleCore(newTitle: String) {
        document.title = newTitle
        saveDocument()
    }

    val clippings: List<ClippingBase>
        get() = document.clippings

    fun getClipping(clippingId: Long): ClippingBase {
        return document.getClipping(clippingId)
    }

    fun updateClipping(stateHolder: ClippingStateHolder) {
        document.updateClipping(stateHolder)
        saveDocument()
    }

    fun addClipping(clippingStateHolder: ClippingStateHolder) {
        document.addClipping(clippingStateHolder)
        // The document id and the "Clippings" label are passed to the tracker before the save.
        documentTracker.registerNewContent(getDocumentId(), "Clippings")
        saveDocument()
    }

    fun deleteClipping(id: Long) {
        document.deleteClipping(id)
    }

    private fun saveDocument() {
        // The save happens first, so the last-modified time is updated only after a save call that
        // returned without throwing.
        document.save()
        document.updateLastModified()
    }
}
