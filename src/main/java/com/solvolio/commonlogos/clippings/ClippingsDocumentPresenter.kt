/*
 * Shows one document's clippings: it builds a ClippingsDocumentModel from the document info and
 * sends its clippings and title to the view. Clicks and updates run in a main-thread coroutine
 * scope. Model and URI work happens on the IO dispatcher, and the view is then called back on the
 * main thread. Calling close cancels that scope, so pending work never reaches the view.
 */
package com.solvolio.commonlogos.clippings

import com.solvolio.commonlogos.LogosUriUtility
import com.solvolio.commonlogos.documents.IDocumentInfo
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClippingsDocumentPresenter constructor(private val view: IClippingsDocumentView,
                                             private val documentInfo: IDocumentInfo): IClippingPresenter, IClippingClickListener {
    /**
     * MainScope resumes each launched block on the main dispatcher, so the view calls that follow
     * each withContext run there.
     */
    private val scope = MainScope()
    private var documentModel: ClippingsDocumentModel = ClippingsDocumentModel(documentInfo)

    override fun initialize() {

        // The hint and the list are always toggled opposite each other, and an empty model gets a
        // null adapter.
        if (hasClippings()){
            view.showHintText(false)
            view.showRecyclerView(true)
            view.setAdapter(getClippings())
        }else{
            view.showHintText(true)
            view.showRecyclerView(false)
            view.setAdapter(null)
        }
        // A blank title leaves whatever title the view already shows.
        if (documentModel.getTitle().isNotBlank()){
            view.setDocumentTitle(documentModel.getTitle())
        }
    }

    override fun close() {
        scope.cancel()
    }

    private fun hasClippings() = documentModel.clippings.isNotEmpty()

    private fun getClippings() = documentModel.clippings

    override fun onResourceReferenceClick(resourceId: String, resourcePosition: String) {
        scope.launch {
            val uri = withContext(Dispatchers.IO){
                LogosUriUtility.createLogosResUri(resourceId, resourcePosition)
            }

            view.goToScreen(ReadingFeatureArguments(uri))
        }
    }

    override fun onClippingClick(clipping: ClippingBase) {
        scope.launch {
            val editorFragment = withContext(Dispatchers.IO){
                createEditClippingFragment(clipping)
            }
            view.openEditDialog(editorFragment)
        }
    }

    internal fun createEditClippingFragment(clipping: ClippingBase): ClippingEditorFragment{
        return ClippingEditorFragment.newInstance(documentInfo.documentId, clipping.clippingId)
    }

    fun updateDocumentInfo(newDocumentInfo: IDocumentInfo){
        scope.launch {
            // The field is replaced only once the new model is built, and initialize then redraws
            // the hint, list and title from it.
            documentModel = withContext(Dispatchers.IO){
                ClippingsDocumentModel(newDocumentInfo)
            }
            initialize()
        }
    }

    fun setDocumentTitleCore(newTitle: String){
        scope.launch {
            // The title is written to the model on the IO dispatcher, while the view shows
            // newTitle exactly as passed.
            withContext(Dispatchers.IO) {
                documentModel.hasUserEditedTitle = true
                documentModel.setTitleCore(newTitle)
            }
            view.setDocumentTitle(newTitle)
        }
    }
}
