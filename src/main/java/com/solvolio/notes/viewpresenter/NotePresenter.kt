/*
 * Connects a note editing screen (INoteView) to the local note store, the media upload client and
 * workspace navigation. Each data operation launches a coroutine on one shared main-thread scope,
 * does its store or network work on the IO dispatcher, and then updates the view only if
 * view.isActive() still reports true. A blank note id stands for a note that has not been stored
 * yet, so style and notebook choices for it go to the view without touching the store. The
 * formatting handlers only forward to the view, and cancelJobs ends the shared scope, after which
 * no later launch on it runs.
 */
package com.solvolio.notes.viewpresenter

import android.content.Context
import android.net.Uri
import android.util.Log
import com.solvolio.commonlogos.LogosServices
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.network.mobilemediaapi.client.MobileMediaApiClient
import com.solvolio.data.tracking.documents.NewDocumentTracker
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.datatypes.DataTypeUtility
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.FontManager
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.keyLinkSuspend
import com.solvolio.notes.model.DefaultNoteDao
import com.solvolio.notes.model.NoteIconStyle
import com.solvolio.notes.model.NoteMapper
import com.solvolio.notes.viewinterface.INoteView
import com.solvolio.richtext.RichTextSerializer
import com.solvolio.richtext.RichTextUriMedia
import com.solvolio.utility.navigation.NotesAppCommand
import com.solvolio.workspace.IWorkspaceManager
import java.io.InputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.closeQuietly

class NotePresenter(val view: INoteView,
                    private val richTextSerializer: RichTextSerializer,
                    private val mediaClient: MobileMediaApiClient,
                    private val workspaceManager: IWorkspaceManager,
                    private val newDocumentTracker: NewDocumentTracker) {

    private val noteDao = DefaultNoteDao()
    private val noteMapper = NoteMapper()
    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so code after each withContext
     * runs on the main thread where the view is touched, and one failing launch does not cancel
     * the others.
     */
    private val scope = MainScope()

    /**
     * After this call, work already inside a blocking IO block still finishes, but its result is
     * discarded and no view callback follows.
     */
    fun cancelJobs() {
        scope.cancel()
    }

    fun loadNote(noteId: String) {
        // An empty id means a new note: it gets the default style, and no load or progress bar
        // happens.
        if (noteId.isEmpty()) {
            view.setNewNoteStyle(NoteIconStyle.defaultStyle)
            return
        }
        // If the view is not active, nothing is loaded and the progress bar stays hidden.
        if (view.isActive()) {
            view.progressBarVisible(true)
            scope.launch {
                val note = withContext(Dispatchers.IO) {
                    // A missing note makes the IO block return null, and the elvis branch below
                    // hides the progress bar, reports the error and ends the coroutine.
                    val noteDto = noteDao.getNoteByIdIfExists(noteId) ?: return@withContext null
                    Log.i(TAG, "Note loaded with rich text\n\t${noteDto.content?.richText}")
                    return@withContext noteMapper.fromNoteDto(noteDto)
                } ?: let {
                    if (view.isActive()) {
                        view.progressBarVisible(false)
                        view.noteError()
                    }
                    return@launch
                }

                // A stored note without a style string gets emptyStyle, not the defaultStyle used
                // for new notes.
                val style = note.noteStyle?.let { NoteIconStyle(it) } ?: NoteIconStyle.emptyStyle
                if (view.isActive()) {
                    view.setUpNote(note.noteContents, note.noteAnchors, note.lastEditValue, note.lastEditUnit, style, note.noteKind)
                    view.progressBarVisible(false)
                }

            }
        }
    }

    fun setNotebookTitle(noteId: String) {
        scope.launch {
            withContext(Dispatchers.IO) {
                val noteDto = noteDao.getNoteById(noteId)
                // A note with no placement yields null, which shows the default notebook title.
                if (noteDto.placement == null) return@withContext null
                val notebook = noteDao.getNotebook(noteDto.placement!!.notebookId!!)
                val title = notebook?.title ?: ""
                // A pair is produced only for a notebook that has an id, and a missing title
                // becomes an empty string.
                return@withContext notebook?.id?.let { Pair(title, it) }
            }.let {
                if (view.isActive()) {
                    if (it != null) view.setNotebookTitle(it.first, it.second) else view.setNotebookTitleDefault()
                }
            }
        }
    }

    fun switchNotebook(noteId: String, notebookId: String?) {
        scope.launch {
            // For an unsaved note, the chosen notebook is only shown; a null or blank notebook id,
            // or one the store cannot find, shows the default title.
            if (noteId.isBlank()) {
                notebookId?.takeIf { it.isNotBlank() }?.let { id ->
                    val notebookDto = withContext(Dispatchers.IO) { noteDao.getNotebook(id) }
                    if (view.isActive()) {
                        val foundId = notebookDto?.id
                        if (foundId != null) view.setNotebookTitle(notebookDto.title ?: "", foundId) else view.setNotebookTitleDefault()
                    }
                } ?: run {
                    if (view.isActive()) {
                        view.setNotebookTitleDefault()
                    }
                }
                return@launch
            }

            // For a stored note, the move is persisted first, then setNotebookTitle reloads the
            // note by the returned id in a second coroutine to show its notebook.
            val note = withContext(Dispatchers.IO) {
                noteDao.switchNotebook(noteId, notebookId)
            }

            setNotebookTitle(note.id!!)
        }
    }

    fun setNewIconStyle(noteId: String, noteIndicator: NoteIndicator, noteColor: NoteColor) {
        // An unsaved note gets a temporary style that is shown but not stored here.
        if (noteId.isBlank()) {
            val tempIconStyle = NoteIconStyle.getTempStyle(noteIndicator, noteColor)
            if (view.isActive()) {
                view.setNewNoteStyle(tempIconStyle)
            }
            return
        }

        scope.launch {
            val newStyle = withContext(Dispatchers.IO) {
                val note = noteDao.updateNoteIconStyle(noteId, noteIndicator, noteColor)
                // The view receives the style rebuilt from the string the store now holds, not one
                // built from the arguments.
                return@withContext NoteIconStyle(note.style!!)
            }
            if (view.isActive()) {
                view.setNewNoteStyle(newStyle)
            }

        }
    }

    fun setNewHighlightStyle(noteId: String, newStyle: String, highlightStyle: NoteHighlight) {
        // Same split as setNewIconStyle: temporary and unstored for a blank id, otherwise rebuilt
        // from the stored style string.
        if (noteId.isBlank()) {
            val tempHighlightStyle = NoteIconStyle.getTempHighlightStyle(newStyle, highlightStyle)
            if (view.isActive()) {
                view.setNewNoteStyle(tempHighlightStyle)
            }
            return
        }

        scope.launch {
            val newStyleString = withContext(Dispatchers.IO) {
                val note = noteDao.updateNoteHighlightStyle(noteId, newStyle, highlightStyle)
                return@withContext NoteIconStyle(note.style!!)
            }

            if (view.isActive()) {
                view.setNewNoteStyle(newStyleString)
            }
        }
    }

    fun addAnchor(noteId: String, reference: String) {
        scope.launch {
            val elementList = withContext(Dispatchers.IO) {
                val noteDto = noteDao.addReferenceAnchor(noteId, reference)
                // The view receives the note's full anchor list after the add, with null treated
                // as empty.
                return@withContext noteDto.anchors.orEmpty()
            }

            if (view.isActive()) {
                view.updateAnchors(elementList)
            }
        }
    }

    fun saveRichTextContent(noteId: String, content: String, noteIconStyle: NoteIconStyle) {
        Log.i(TAG, "Updating note $noteId rich text content")
        scope.launch {
            val id = withContext(Dispatchers.IO) {
                // The view's current icon style is stored along with the contents.
                val noteDto = noteDao.updateNoteContents(noteId, content, noteIconStyle)
                Log.i(TAG, "Note rich text is updated:\n\t${noteDto.content?.richText}")
                // The tracker is given the updated DTO, so it sees the content just written.
                newDocumentTracker.registerNewContentIfNecessary(noteDto.id!!, noteDto)
                return@withContext noteDto.id!!
            }

            if (view.isActive()) {
                // noteSaved receives the id from the stored DTO, not the noteId argument.
                view.noteSaved(id)
            }
        }
    }

    fun trashNote(noteId: String) {
        scope.launch {
            withContext(Dispatchers.IO) {
                // A blank id skips trashing, but the view still returns to the previous screen.
                if (noteId.isNotBlank()) noteDao.trashNotes(listOf(noteId), true)
            }

            if (view.isActive()) {
                view.previousScreen()
            }
        }
    }

    /**
     * Runs in the caller's coroutine, not the presenter scope, and calls the view without checking
     * isActive.
     */
    suspend fun itemClicked(noteAnchor: NoteAnchorDto) {
        val parametersDictionary = ParametersDictionary()
        parametersDictionary.put("", "Resource")
        if (noteAnchor.textRange != null) {
            val libraryCatalog = LogosServices.getLibraryCatalog()
            parametersDictionary.put("Id", libraryCatalog.normalizeResourceId(noteAnchor.textRange?.resourceId ?: ""))
            // The lookup offset is preferred over the text range's own offset.
            parametersDictionary.put("off", noteAnchor.textRange?.lookup?.offset?.toString() ?: noteAnchor.textRange?.offset.toString())
        } else if (noteAnchor.reference != null) {
            // The raw reference is resolved through the key link manager, and its text range
            // supplies the resource id and indexed offset. If no range comes back, only the
            // "Resource" entry is sent.
            val reference: IDataTypeReference? = DataTypeUtility.getDataTypeManagerInstance().tryLoadReference(noteAnchor.reference?.raw)
            val compositeResult = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).keyLinkSuspend(KeyLinkRequest(reference, null,true, true))
            if (compositeResult.textRange != null) {
                parametersDictionary.put("Id", compositeResult.textRange.resource.resourceId)
                parametersDictionary.put("off", compositeResult.textRange.indexedOffset.toString())
            }
        }

        // The same serialized dictionary both selects the worksheet index and becomes the settings
        // passed to the new screen.
        val moduleIndex = workspaceManager.getWorksheetIndexUpdateSettings(parametersDictionary.toString())
        view.goToScreen(moduleIndex, parametersDictionary.toString())
    }

    suspend fun openInNotesTool(noteId: String?) {
        // Settings come from a NOTE command, and the note id may be null.
        val settings = NotesAppCommand("NOTE", noteId).save().toString()
        val moduleIndex = workspaceManager.getWorksheetIndexUpdateSettings(settings)
        view.goToScreen(moduleIndex, settings)
    }

    fun removeItem(noteId: String, noteAnchor: NoteAnchorDto) {
        scope.launch {
            withContext(Dispatchers.IO) {
                // The anchor is removed from the store before the view drops it, so the view
                // changes only after the store call returns.
                noteDao.removeAnchor(noteId, noteAnchor)
            }
            if (view.isActive()) {
                view.removeAnchor(noteAnchor)
            }
        }
    }

    fun deleteEmptyAnswer(noteId: String) {
        // Runs entirely on IO, with no view update afterward.
        scope.launch(Dispatchers.IO) {
            noteDao.deleteNotes(listOf(noteId), true)
        }
    }

    /**
     * The handlers from here to typefaceSelected touch neither the store nor the coroutine scope.
     * They only pass the action to the view.
     */
    fun editDoneRequested() {
        view.exitEditMode()
    }

    fun styleBoldSelected() {
        view.toggleBold()
    }

    fun styleItalicSelected() {
        view.toggleItalic()
    }

    fun styleUnderlineSelected() {
        view.toggleUnderline()
    }

    fun styleStrikeThroughSelected() {
        view.toggleStrikeThrough()
    }

    fun styleSuperscriptSelected() {
        view.toggleSuperscript()
    }

    fun styleSubscriptSelected() {
        view.toggleSubscript()
    }

    fun styleClearFormattingSelected() {
        view.clearFormatting()
    }

    fun alignLeftSelected() {
        view.alignLeft()
    }

    fun alignCenterSelected() {
        view.alignCenter()
    }

    fun alignRightSelected() {
        view.alignRight()
    }

    fun indentIncreaseSelected() {
        view.increaseIndent()
    }

    fun indentDecreaseSelected() {
        view.decreaseIndent()
    }

    fun bulletsSelected() {
        view.toggleBullets()
    }

    fun orderedListSelected() {
        view.toggleOrderedList()
    }

    fun fontIncreaseSelected() {
        view.increaseTextSize()
    }

    fun fontDecreaseSelected() {
        view.decreaseTextSize()
    }

    fun textColorSelected(color: Int) {
        view.changeTextColor(color)
    }

    fun backgroundColorSelected(color: Int) {
        view.changeBackgroundColor(color)
    }

    fun typefaceSelected(font: FontManager.StockFontFace) {
        // The stock face enum is mapped to a font name before the view applies it.
        val newFont = FontManager.getFontNameForStockFont(font)
        view.changeTypeface(newFont)
    }

    fun openCamera(context: Context) {
        // checkInternetConnection returns true when offline, so the camera opens only while
        // connected; offline, the user sees the warning instead.
        if (!checkInternetConnection(context)){
            view.openCamera()
        }
    }

    fun openPhotoLibrary(context: Context) {
        // Same connectivity gate as openCamera.
        if(!checkInternetConnection(context)){
            view.openPhotoLibrary()
        }
    }

    /**
     * The whole stream is read into memory and uploaded. A successful upload becomes one media
     * item serialized as rich text XML for the view to insert.
     */
    fun uploadImage(imageStream: InputStream, contentType: MediaType?) {
        if (view.isActive()) {
            view.progressBarVisible(true)
        }
        scope.launch {
            val richText = try {
                withContext(Dispatchers.IO) {
                    try {
                        // A null upload result gives null rich text. Missing width or height stays
                        // null on the media item.
                        val media = mediaClient.uploadMedia(imageStream.readBytes().toRequestBody(contentType))?.let {
                            return@let RichTextUriMedia().apply {
                                uri = Uri.parse(it.optimizedUrl)
                                width = it.width?.toDouble()
                                height = it.height?.toDouble()
                            }
                        }
                        return@withContext if (media != null) richTextSerializer.writeRichTextToXml(listOf(media)) else null
                    } finally {
                        // The stream is closed in finally, whether the read, upload or
                        // serialization fails or not.
                        imageStream.closeQuietly()
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelJobs still ends this coroutine instead of
                // being logged as a failed upload.
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "Image upload did not complete", e)
                // Any other failure yields null, so the progress bar is hidden and nothing is
                // inserted.
                null
            }
            // If the view has gone inactive, the uploaded media is not inserted and the progress
            // bar is left as it was.
            if (view.isActive()) {
                richText?.let { view.addRichTextToNote(it) }
                view.progressBarVisible(false)
            }
        }
    }

    // Returns true (after warning the user) when there is no connection.
    private fun checkInternetConnection(context: Context) : Boolean{
        if (!ConnectivityUtility.isConnected(context)){
            view.noInternetWarning()
            return true
        }
        return  false
    }

    companion object {
        private const val TAG = "NotePresenter"
    }

}
