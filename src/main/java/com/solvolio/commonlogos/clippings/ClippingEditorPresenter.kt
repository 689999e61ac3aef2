/*
 * Edits a single clipping, either an existing one from a clippings document or a new one built
 * from a resource text range passed in a Bundle, and writes the result back through
 * ClippingsDocumentModel. initialize loads the document model and clipping state on the IO
 * dispatcher, then stores them and fills the view on the main thread. The view edits the three
 * public rich-text strings, and saveChanges, saveInstanceState and deleteClipping read them or the
 * shared clippingStateHolder. Those methods and setTargetDocument depend on the lateinit fields,
 * so initialize must have finished before they are called. Writes run on IO under NonCancellable,
 * so they are not tied to the scope's job.
 */
package com.solvolio.commonlogos.clippings

import android.os.Bundle
import android.os.Parcelable

import com.google.common.base.Preconditions
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.documents.DocumentCreator
import com.solvolio.commonlogos.documents.DocumentManagerBase
import com.solvolio.commonlogos.documents.DocumentSelectorFragment
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.ThreadUtility
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.core.utility.date.FriendlyDateRenderer
import com.solvolio.richtext.RichText
import com.solvolio.richtext.RichTextUtility
import com.solvolio.utility.ResourceDisplayServices
import com.solvolio.utility.asyncwork.WorkState

import dagger.hilt.android.EntryPointAccessors

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClippingEditorPresenter : IClippingPresenter {
    private val view: IEditClippingView
    /**
     * Starts as null; initialize sets it, and setTargetDocument changes it when the user picks
     * another document. saveChanges compares it against initialDocumentId.
     */
    private var currentDocumentId: String? = null
    /**
     * A null value means a new clipping is being created from newClippingBundle; otherwise it
     * names the document that holds the existing clipping.
     */
    private val initialDocumentId: String?
    private lateinit var newClippingBundle: Bundle
    private val clippingId: Long?
    private val scope = MainScope()
    private val documentManager: DocumentManagerBase
    private val documentCreator: DocumentCreator
    private lateinit var currentDocumentModel: ClippingsDocumentModel
    private lateinit var clippingStateHolder: ClippingStateHolder

    lateinit var richTextTitle: String
    lateinit var richTextContent: String
    lateinit var richTextNotes: String

    constructor(view: IEditClippingView, initialDocumentId: String?, clippingId: Long?) {
        this.view = view
        this.initialDocumentId = initialDocumentId
        this.clippingId = clippingId
        documentManager = CommonLogosServices.getDocumentManager()
            ?: throw NullPointerException("Document Manager service not available")

        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            ResourceDisplayServices::class.java
        )

        this.documentCreator = hiltEntryPoint.documentCreator()

        // Existing-clipping path: clippingId must be non-null here, or `!!` throws. initialize
        // later replaces this holder with one loaded from the document.
        if (initialDocumentId != null) {
            clippingStateHolder = ClippingStateHolder(clippingId!!)
        }
    }

    /**
     * Starts building the data which will be used to pre-fill fields of the view in populateView().
     * This function **should** be run on the main UI thread.
     */
    override fun initialize() {
        scope.launch {
            // Everything inside withContext runs on the IO dispatcher. The lateinit fields are
            // assigned only after it returns on the main thread, so the view code never sees
            // half-built state.
            val (documentId, clippingsDoc, state) = withContext(Dispatchers.IO) {
                // If no initial document ID was specified, get/create a new "Clippings" document.
                val docId = if (initialDocumentId != null) {
                    initialDocumentId
                } else {
                    val kind = documentManager.getDocumentKind("Clippings")
                    var clippingDoc = documentManager.getActiveDocumentInfo(kind)
                    if (clippingDoc == null) {
                        clippingDoc = documentCreator.findOrCreate(kind.titleForNewDocument, kind)
                    }
                    // If findOrCreate returns null, docId is null. getDocumentInfo then gets null,
                    // and checkNotNull throws a NullPointerException when no info comes back.
                    clippingDoc?.documentId
                }

                val docInfo = documentManager.getDocumentInfo(docId)
                val model = ClippingsDocumentModel(Preconditions.checkNotNull(docInfo))

                val newState = if (initialDocumentId != null) {
                    val clipping = model.getClipping(clippingId!!)
                    ClippingStateHolder.loadWithExisting(clipping)
                } else {
                    loadNewClipping(newClippingBundle)
                }
                Triple(docId, model, newState)
            }

            // These assignments replace any holder set earlier by the constructor or by
            // loadInstanceState.
            currentDocumentId = documentId
            currentDocumentModel = clippingsDoc
            clippingStateHolder = state

            // The public strings are seeded from the loaded state, so saveChanges writes them back
            // unchanged if the view never edits them.
            this@ClippingEditorPresenter.richTextTitle = clippingStateHolder.richTextTitle
            this@ClippingEditorPresenter.richTextContent = clippingStateHolder.richTextContent
            this@ClippingEditorPresenter.richTextNotes = clippingStateHolder.richTextNotes
            populateView()
        }
    }

    /**
     * Populates fields of the view using data collected by [initialize].
     * This function **must** be run on the main UI thread.
     */
    private suspend fun populateView() {
        // If the stored date does not parse as ISO 8601, the method returns before calling any
        // view setter, and every field stays unset.
        val date = DateUtility.parseIso8601(clippingStateHolder.createdAtDate) ?: return
        val friendlyDate = FriendlyDateRenderer.renderFriendlyDate(date)

        val resourceID = clippingStateHolder.resourceId
        val resourceTitle = ClippingsUtilities.getResourceBestTitle(resourceID)

        view.setResourceTitle(resourceTitle)
        view.setClippingTitle(clippingStateHolder.richTextTitle)
        view.setDate(friendlyDate)
        view.setContentText(clippingStateHolder.richTextContent)
        view.setNoteText(clippingStateHolder.richTextNotes)
        view.setDocumentButtonText(currentDocumentModel.getTitle())
    }

    /**
     * Cancels the scope of all coroutines.
     * This function **should** be run on the main UI thread.
     */
    override fun close() {
        // The IO launches from saveChanges and deleteClipping are not children of this scope's
        // job, so closing does not cancel writes that have not finished.
        scope.cancel()
    }

    fun deleteClipping() {
        // A new clipping has never been added to a document, so there is nothing to delete.
        if (!clippingStateHolder.isNewClipping) {
            val clippingID = clippingStateHolder.clippingId
            scope.launch(Dispatchers.IO + NonCancellable) {
                currentDocumentModel.deleteClipping(clippingID)
            }
        }
    }

    fun saveChanges() {
        // Copies the view's edits into the holder before the snapshot below, so the write includes
        // them.
        clippingStateHolder.richTextTitle = richTextTitle
        clippingStateHolder.richTextContent = richTextContent
        clippingStateHolder.richTextNotes = richTextNotes

        val clipping = clippingStateHolder.createCopy()

        if (clipping.isNewClipping) {
            scope.launch(Dispatchers.IO + NonCancellable) {
                currentDocumentModel.addClipping(clipping)
            }
            return
        }

        // If the user switched documents, the clipping is moved. For example, with initial "A" and
        // current "B", it is deleted from A and then added to B. Comparing a null
        // initialDocumentId does not throw.
        if (!currentDocumentId.equals(initialDocumentId)) {
            scope.launch(Dispatchers.IO + NonCancellable) {
                // A fresh model is built for the original document because currentDocumentModel
                // now points at the new target.
                val document = documentManager.getDocumentInfo(initialDocumentId)
                ClippingsDocumentModel(document).deleteClipping(clipping.clippingId)
                currentDocumentModel.addClipping(clipping)
            }
            return
        }

        // Same document: the existing entry is updated in place.
        scope.launch(Dispatchers.IO + NonCancellable) {
            currentDocumentModel.updateClipping(clipping)
        }
    }

    fun saveInstanceState(): Parcelable {
        // Unsaved edits are pushed in first, so the returned state survives recreation. The same
        // holder object is returned, not a copy.
        clippingStateHolder.richTextTitle = richTextTitle
        clippingStateHolder.richTextContent = richTextContent
        clippingStateHolder.richTextNotes = richTextNotes
        return clippingStateHolder
    }

    fun loadInstanceState(stateHolder: Parcelable) {
        // The cast throws ClassCastException for any other Parcelable. If initialize has not yet
        // completed, its coroutine will later overwrite this holder.
        clippingStateHolder = stateHolder as ClippingStateHolder
    }

    fun openDocumentSelector() {
        val bundle = Bundle()
        // Passes the current document ID and a one-element kind list to the selector.
        bundle.putString("Id", currentDocumentId)
        bundle.putStringArrayList("DocumentKind", arrayListOf("Clippings"))

        val dialogFragment = DocumentSelectorFragment()
        dialogFragment.arguments = bundle
        view.openDialog(dialogFragment, "DocumentSelectorFragment")
    }

    fun setTargetDocument(documentId: String) {
        // Only the target changes here; the clipping moves when saveChanges sees the differing ID.
        scope.launch {
            // Create a model for the document with the specified ID.
            val clippingsDoc = withContext(Dispatchers.IO) {
                val docInfo = documentManager.getDocumentInfo(documentId)
                ClippingsDocumentModel(docInfo)
            }

            currentDocumentModel = clippingsDoc
            // The ID is taken from the model rather than from the argument.
            currentDocumentId = clippingsDoc.getDocumentId()
            view.setDocumentButtonText(clippingsDoc.getTitle())
        }
    }

    fun getClippingId(): Long {
        return clippingStateHolder.clippingId
    }

    /**
     * New-clipping path: both IDs are null, so initialize reads this bundle through
     * loadNewClipping.
     */
    constructor(view: IEditClippingView, bundle: Bundle) : this(view, null, null) {
        newClippingBundle = bundle
    }

    internal fun loadNewClipping(bundle: Bundle): ClippingStateHolder {
        // Must run off the main thread, because it loads a resource synchronously; initialize
        // calls it from the IO dispatcher.
        ThreadUtility.verifyThreadIsInBackground()
        var newClipping: ClippingStateHolder? = null

        // All three keys are required; a missing one throws a NullPointerException from `!!`.
        val resourceId = bundle.getString("ResourceId")!!
        val textRange = bundle.getString("TextRange")!!
        val tagList = bundle.getStringArrayList("Tags")!!

        // load the resource and build the clipping from the given text range
        CommonLogosServices.getJavaResourceHelper().use { resourceHelper ->
            resourceHelper.loadResource(resourceId)

            // The article name for the range becomes the default clipping title, and notes start
            // as an empty paragraph.
            val contentLabel = RichText.fromPlainTextToRichTextParagraphs(
                resourceHelper.getArticleName(textRange)
            )
            // The creation date is the current time at load.
            val createdAtDate = DateUtility.toIso8601(Date(), false)
            val startPosition = resourceHelper.getStartPosition(textRange)
            val endPosition = resourceHelper.getEndPosition(textRange)
            val notes = RichText.fromPlainTextToRichTextParagraphs("")

            var richText = resourceHelper.getRichTextContent(textRange, WorkState.NONE)

            // Cleaning is applied only when the XML contains an Alternate element; other content
            // is kept as returned.
            if (richText?.contains("<Alternate>") == true) {
                richText = RichTextUtility.cleanRichTextXml(richText)
            }

            // A null clippingId marks this holder as a clipping not yet stored in any document.
            newClipping = ClippingStateHolder(
                clippingId = null,
                resourceId = resourceId,
                title = contentLabel,
                date = createdAtDate,
                start = startPosition,
                end = endPosition,
                content = richText,
                notes = notes,
                tags = tagList
            )
        }

        // The var is assigned inside the lambda, so `!!` is needed to return it as non-null.
        return newClipping!!
    }

    companion object
}
