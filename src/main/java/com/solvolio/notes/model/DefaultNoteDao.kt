/*
 * Implements NoteDao as a client of the mobile notes API. It turns app actions on notes,
 * highlights, notebooks and tags into request DTOs and unwraps the Result-based responses. Every
 * call goes through notesApi, which exists only while the account is authenticated; otherwise
 * reads fall back to empty lists, null, zero or false, and writes throw IllegalArgumentException.
 * Most writes that change a note emit its id on noteUpdateStream. Creation paths record an
 * app-rating event, and the template-based note creators also register the new note with
 * documentTracker. New notes take their style and notebook from the most recently created note
 * through getDefaultNoteTemplate, and paged reads hand the server's next key back to the caller.
 */
package com.solvolio.notes.model

import android.util.Log

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.accounts.AccountServices
import com.solvolio.data.tracking.documents.NewDocumentTracker
import com.solvolio.data.xamarin.XamarinServices
import com.solvolio.data.xamarin.mobilenotesapi.client.MobileNotesApi
import com.solvolio.data.xamarin.mobilenotesapi.models.CreateNotebooksRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.CreateNotesRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.EditNotebooksRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.EditNotesRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.FindNotebooksRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.FindNotesRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.FindNotesStartDto
import com.solvolio.data.xamarin.mobilenotesapi.models.GetNotebooksRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.GetNotesMarkupRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.GetNotesMarkupResponseDto
import com.solvolio.data.xamarin.mobilenotesapi.models.GetNotesRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.IsNotesSyncingRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorReferenceDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorSettingsDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorTextRangeDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorTextRangeSettingsDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteContentDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetField
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetFilterDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetResponseDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetTermDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteField
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteKind
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteMoveOperationDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteOperationDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteSort
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteStyleDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteTagDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NotebookDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NotebookField
import com.solvolio.data.xamarin.mobilenotesapi.models.NotebookOperationDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NotebookSort
import com.solvolio.data.xamarin.mobilenotesapi.models.NotesMarkupRangeDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NotesMarkupSource
import com.solvolio.data.xamarin.mobilenotesapi.models.NotesResourceDto
import com.solvolio.data.xamarin.mobilenotesapi.models.UpdateNoteAnchorsRequestDto
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.digitallibrary.visualmarkup.notes.NoteUpdateStream
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.injection.CommonLogosServices

import dagger.hilt.android.EntryPointAccessors

import java.util.Locale

/**
 * All state is injected service handles. The class keeps no cached notes, so every method reads
 * from or writes to the notes API at call time.
 */
class DefaultNoteDao : NoteDao {
    /**
     * Resolved once at construction through a Hilt entry point on the application context, so that
     * context must be available before this DAO is created. canCreateNotes reads its
     * authentication flag on every access.
     */
    private val accountsRepository = EntryPointAccessors.fromApplication(
        ApplicationUtility.getApplicationContext(),
        AccountServices::class.java
    ).accountsRepository()
    /**
     * Receives, through tryEmit, the id of each note this DAO creates or changes. The Boolean
     * returned by tryEmit is ignored at every call site.
     */
    private val noteUpdateStream: NoteUpdateStream =
        EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            CommonLogosServices::class.java
        ).noteUpdateStream()

    /**
     * Only the template-based creators (createNewDefaultNote, createNewNoteForTextRange and
     * createNewNoteForReference) pass new note ids to it.
     */
    private val documentTracker: NewDocumentTracker =
        EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            CommonLogosServices::class.java
        ).documentTracker()

    /**
     * Re-resolved on every access rather than stored, and null while the account is not
     * authenticated. Every method chains on it with ?., so when signed out, reads yield empty or
     * default values and writes see a null result and throw IllegalArgumentException.
     */
    private val notesApi: MobileNotesApi?
        get() = if (canCreateNotes)
            EntryPointAccessors.fromApplication(
                ApplicationUtility.getApplicationContext(),
                XamarinServices::class.java
            ).mobileNotesApi()
        else
            null

    /**
     * A live value that follows the account's current authentication, so the same DAO instance
     * starts reaching the API after sign-in, because notesApi is looked up again each time.
     */
    override val canCreateNotes: Boolean
        get() = accountsRepository.isAuthenticated

    /**
     * False when the API is absent, when the sync query fails and when it returns a null syncing
     * flag. A failure here never surfaces as an exception.
     */
    val isSyncing: Boolean
        get() = notesApi?.isNotesSyncing(
            IsNotesSyncingRequestDto()
        )?.getOrNull()?.syncing ?: false

    /**
     * The returned Result is discarded, so a failed call goes unnoticed. Nothing is sent at all
     * when the account is not authenticated.
     */
    override fun updateNoteAnchors() {
        notesApi?.updateNoteAnchors(
            UpdateNoteAnchorsRequestDto()
        )
    }

    /**
     * With no API this returns a success holding an empty response rather than a failure. Callers
     * such as findNotesInRange therefore see the same empty outcome for a signed-out account as
     * for a range with no notes.
     */
    fun getNotesMarkup(request: GetNotesMarkupRequestDto): Result<GetNotesMarkupResponseDto> {
        return notesApi?.getNotesMarkup(request) ?: Result.success(GetNotesMarkupResponseDto())
    }

    /**
     * Returns one page of at most DEFAULT_AVAILABLE_PAGE_SIZE (100) notes, newest modification
     * first. Pass null as nextNoteKey for the first page and the returned key for each later page.
     * facetFilters may be null, which means no filtering.
     */
    fun findNotes(
        nextNoteKey: String?,
        search: String,
        facetFilters: List<NoteFacetFilterDto>?
    ): NotesResponse {
        // findNotes, findNotesInRange and getNotesByIds send the same anchorSettings block;
        // getTrashedNotes and getNotesForNotebook send none. userLanguage is the language code of
        // the device's current default locale, for example "en".
        val request = FindNotesRequestDto(
            sort = NoteSort.modifiedDesc,
            filters = facetFilters,
            query = search,
            noteFields = All_NOTE_FIELDS,
            noteLimit = DEFAULT_AVAILABLE_PAGE_SIZE,
            start = FindNotesStartDto(
                noteKey = nextNoteKey,
            ),
            userLanguage = Locale.getDefault().language,
            anchorSettings = NoteAnchorSettingsDto(
                textRange = NoteAnchorTextRangeSettingsDto(
                    referenceField = true,
                )
            )
        )

        // A failed call and a missing API both collapse to null here, which yields an empty page
        // with no next key.
        val findNotesResponse = notesApi?.findNotes(request)?.getOrNull()
        val validatedNotes = validateNotes(findNotesResponse?.notes ?: emptyList())

        // The next key is kept only when moreNotes is exactly true; a null or false flag ends
        // paging even if a key was sent. Example: moreNotes = true with nextNoteKey = "k2" gives
        // NotesResponse(notes, "k2"), while moreNotes = null gives NotesResponse(notes, null).
        val moreNotes = if (findNotesResponse?.moreNotes == true)
            findNotesResponse.nextNoteKey
        else
            null
        return NotesResponse(
            validatedNotes,
            moreNotes
        )
    }

    /**
     * Loads every note attached to one indexed span of a resource. It sets no practical limit
     * (Int.MAX_VALUE) and matches through the text-range, reference and headword markup sources.
     */
    override fun findNotesInRange(targetTextRange: ResourceTextRange): List<NoteDto> {
        val resource = targetTextRange.resource
        // The span must start at offset 0 or later and cover at least one character. Example:
        // offset 120 with length 15 is queried, while offset -1 or length 0 is reported as a
        // warning and returns an empty list without any request.
        if (targetTextRange.indexedOffset >= 0 && targetTextRange.indexedLength > 0) {
            val request = GetNotesMarkupRequestDto(
                resource = NotesResourceDto(
                    id = resource.resourceId,
                    version = resource.version
                ),
                ranges = listOf(
                    NotesMarkupRangeDto(
                        offset = targetTextRange.indexedOffset,
                        length = targetTextRange.indexedLength
                    )
                ),
                noteFields = All_NOTE_FIELDS,
                limit = Int.MAX_VALUE,
                anchorSettings = NoteAnchorSettingsDto(
                    textRange = NoteAnchorTextRangeSettingsDto(
                        referenceField = true,
                    )
                ),
                sources = listOf(
                    NotesMarkupSource.textRange,
                    NotesMarkupSource.reference,
                    NotesMarkupSource.headword
                )
            )
            // Through getNotesMarkup, an absent API gives an empty success and a failed call gives
            // null from getOrNull; both end as an empty list.
            return getNotesMarkup(request).getOrNull()?.notes ?: listOf()
        } else {
            CrashUtility.reportWarning(
                "NoteDao",
                "Invalid text range: ${targetTextRange.saveToString()}"
            )
            return listOf()
        }
    }

    /**
     * Returns the first fetched note whose isDeleted is not true, so a note flagged deleted reads
     * as absent, and a null isDeleted counts as present. Any IllegalArgumentException raised
     * during the lookup is logged as a warning and turned into null.
     */
    override fun getNoteByIdIfExists(noteId: String): NoteDto? {
        try {
            return getNotesByIds(listOf(noteId)).find { it.isDeleted != true }
        } catch (ex: IllegalArgumentException) {
            Log.w(
                "NoteDao",
                "Exception getting Note probably because the note has been deleted",
                ex
            )
            return null
        }
    }

    /**
     * Unlike getNoteByIdIfExists, this keeps a note even when its isDeleted flag is set. It throws
     * IllegalArgumentException when nothing comes back, including for a signed-out account or a
     * failed call. updateNoteIconStyle, updateNoteHighlightStyle, removeAnchor and
     * addReferenceAnchor rely on that throw to stop before sending any edit.
     */
    fun getNoteById(noteId: String): NoteDto = getNotesByIds(listOf(noteId)).firstOrNull()
        ?: throw IllegalArgumentException("Notes not found")

    /**
     * Fetches all requested notes in one call. Result entries whose value is null are dropped, so
     * the returned list can be shorter than noteIds, and an absent API or failed call gives an
     * empty list.
     */
    fun getNotesByIds(noteIds: List<String>): List<NoteDto> {
        val request = GetNotesRequestDto(
            ids = noteIds,
            noteFields = All_NOTE_FIELDS,
            anchorSettings = NoteAnchorSettingsDto(
                textRange = NoteAnchorTextRangeSettingsDto(
                    referenceField = true,
                )
            )
        )
        return notesApi?.getNotes(request)?.getOrNull()?.results?.mapNotNull { it.value } ?: listOf()
    }

    /**
     * Same paging contract as findNotes but restricted to trashed notes. No noteLimit is sent, so
     * the page size is left to the server, and no anchorSettings are requested.
     */
    fun getTrashedNotes(
        search: String,
        nextNoteKey: String?,
        facetFilters: List<NoteFacetFilterDto>?
    ): NotesResponse {
        val start = FindNotesStartDto(
            noteKey = nextNoteKey,
        )
        val request = FindNotesRequestDto(
            sort = NoteSort.modifiedDesc,
            filters = facetFilters,
            query = search,
            isTrashed = true,
            noteFields = All_NOTE_FIELDS,
            start = start,
            userLanguage = Locale.getDefault().language
        )
        val findNotesResponse = notesApi?.findNotes(request)?.getOrNull()
        val validatedNotes = validateNotes(findNotesResponse?.notes ?: emptyList())

        // As in findNotes, a continuation key is returned only when moreNotes is true.
        val nextKey = if (findNotesResponse?.moreNotes == true)
            findNotesResponse.nextNoteKey
        else
            null
        return NotesResponse(
            validatedNotes,
            nextKey
        )
    }

    /**
     * Both counts come from getNotesCount, which asks only for the total and returns 0 when the
     * API is absent or the call fails.
     */
    override fun getTrashedNotesCount(): Int = getNotesCount(true)

    override fun getUntrashedNotesCount(): Int {
        return getNotesCount(false)
    }

    // While searching, keep paging so the title filter sees every notebook
    fun getNotebooks(
        nextNotebookKey: String?,
        search: String,
        trashed: Boolean
    ): NotebooksResponse {
        // Starts null so that a call which gets no response at all returns no continuation key.
        var nextKey: String? = null
        // Each request asks for 100 notebooks. While searching, several such pages can be merged
        // into one response.
        val pageSize = 100
        var notebooks: MutableList<NotebookDto> = mutableListOf()
        var request: FindNotebooksRequestDto
        // Trashed notebooks are listed most recently modified first and live ones alphabetically
        // by title. The follow-up request below repeats the same choice.
        if (trashed) {
            request = FindNotebooksRequestDto(
                sort = NotebookSort.modifiedDesc,
                isTrashed = trashed,
                notebookFields = All_NOTEBOOK_FIELDS,
                limit = pageSize,
                next = nextNotebookKey,
                userLanguage = Locale.getDefault().language
            )
        } else {
            request = FindNotebooksRequestDto(
                sort = NotebookSort.title,
                isTrashed = trashed,
                notebookFields = All_NOTEBOOK_FIELDS,
                limit = pageSize,
                next = nextNotebookKey,
                userLanguage = Locale.getDefault().language
            )
        }
        // A failed call or absent API breaks out at once. The notebooks gathered so far are
        // returned together with the key that led to the failing page, or null on the first pass.
        do {
            val getNotebooksResponse =
                notesApi?.findNotebooks(request)?.getOrNull()
                    ?: break
            // update next key if there are more notebooks
            if (getNotebooksResponse.more == true) {
                // The next request keeps every setting except the cursor, which now points past
                // the page just read.
                nextKey = getNotebooksResponse.next
                request = FindNotebooksRequestDto(
                    sort = if (trashed) NotebookSort.modifiedDesc else NotebookSort.title,
                    isTrashed = trashed,
                    notebookFields = All_NOTEBOOK_FIELDS,
                    limit = pageSize,
                    next = nextKey,
                    userLanguage = Locale.getDefault().language
                )
            } else {
                // Clearing the key on the last page ends the loop and tells the caller there is
                // nothing more to load.
                nextKey = null
            }

            // The title filter runs here on the client and ignores case, and a null title counts
            // as "". With an empty search every notebook passes, since any string contains the
            // empty string.
            val filteredNotebooksByTitle =
                getNotebooksResponse.notebooks?.filter { notebook ->
                    val title = notebook.title ?: ""

                    return@filter title.contains(search, ignoreCase = true)
                } ?: listOf()
            notebooks.addAll(
                filteredNotebooksByTitle
            )
        } while (
            search.isNotEmpty() &&
            !nextKey.isNullOrEmpty()
        )
        // Example: search "bib" over two pages, the first with more = true and next = "p2" and the
        // second with more = false. Both pages are filtered and merged, and nextKey ends null.
        // With an empty search the loop stops after one page and returns that page's next key for
        // the caller to pass back.
        return NotebooksResponse(notebooks, nextKey)
    }

    /**
     * Counts trashed notebooks by walking every page and summing page sizes. The request sets only
     * isTrashed and the cursor, so sort, fields and page size are left to the server. A failing
     * page returns the count so far, and with no API the result is 0.
     */
    override fun getTrashedNotebooksCount(): Int {
        var nextKey: String? = null
        var count = 0
        do {
            val request = FindNotebooksRequestDto(
                isTrashed = true,
                next = nextKey
            )
            val getNotebooksResponse =
                notesApi?.findNotebooks(request)?.getOrNull()
                    ?: break
            count += getNotebooksResponse.notebooks?.size ?: 0
            nextKey = getNotebooksResponse.next
        } while (getNotebooksResponse?.more == true)
        return count
    }

    /**
     * Plain alias of getNotebookIfExists.
     */
    fun getNotebook(notebookId: String): NotebookDto? {
        return getNotebookIfExists(notebookId)
    }

    /**
     * Returns null for an unknown id, a signed-out account or a failed call. Only the first result
     * entry is read.
     */
    override fun getNotebookIfExists(notebookId: String): NotebookDto? {
        val request = GetNotebooksRequestDto(
            ids = listOf(notebookId),
            notebookFields = All_NOTEBOOK_FIELDS
        )
        val getNotebooksResponse = notesApi?.getNotebooks(request)?.getOrNull()
        return getNotebooksResponse?.results?.firstOrNull()?.value
    }

    /**
     * Lists the notes of one notebook with the same paging contract as findNotes, but without a
     * page limit or anchorSettings. facetFilters may be null or hold the caller's own filters;
     * either way a filter for notebookId is added.
     */
    fun getNotesForNotebook(
        notebookId: String,
        nextNoteKey: String?,
        search: String,
        facetFilters: MutableList<NoteFacetFilterDto>?
    ): NotesResponse {
        val notebookFilter = NoteFacetFilterDto(
            field = NoteFacetField.notebook,
            value = notebookId
        )

        val start = FindNotesStartDto(
            noteKey = nextNoteKey,
        )

        // apply adds the notebook filter to the very list passed in, so a list the caller reuses
        // also gains the filter, once per call.
        val request = FindNotesRequestDto(
            sort = NoteSort.modifiedDesc,
            filters = (facetFilters ?: mutableListOf()).apply { add(notebookFilter) },
            query = search,
            noteFields = All_NOTE_FIELDS,
            start = start,
            userLanguage = Locale.getDefault().language
        )
        val findNotesResponse = notesApi?.findNotes(request)?.getOrNull()
        val validatedNotes = validateNotes(findNotesResponse?.notes ?: emptyList())

        val moreNotes = if (findNotesResponse?.moreNotes == true)
            findNotesResponse.nextNoteKey
        else
            null

        return NotesResponse(
            validatedNotes,
            moreNotes
        )
    }

    /**
     * Creates one notebook with only its title set and returns the server's stored copy.
     */
    fun createNotebook(notebookTitle: String): NotebookDto {
        val newNotebook = NotebookDto(title = notebookTitle)

        val request = CreateNotebooksRequestDto(
            notebooks = listOf(newNotebook),
            notebookFields = All_NOTEBOOK_FIELDS,
            userLanguage = Locale.getDefault().language
        )
        val result = notesApi?.createNotebooks(request)?.getOrNull()?.results

        // result?.isEmpty() != false is true both for a null result (no API or failed call, since
        // null != false) and for an empty list, so both throw. Only a non-empty list gets past.
        // Most create and edit methods below use the same guard.
        if (result?.isEmpty() != false)
            throw IllegalArgumentException("Notebook not created with title: $notebookTitle")

        // getOrThrow rethrows this entry's failure when the server rejected the notebook.
        return result[0].getOrThrow()
    }

    /**
     * Reads the tag facet across all untrashed notes with no term limit. Only the tags field is
     * requested for the notes themselves.
     */
    override fun getAllTags(): List<NoteFacetTermDto> {
        val tagFacetRequest = NoteFacetRequestDto(
            field = NoteFacetField.tag,
            termLimit = Int.MAX_VALUE
        )
        val request = FindNotesRequestDto(
            sort = NoteSort.modifiedDesc,
            isTrashed = false,
            facets = listOf(tagFacetRequest),
            noteFields = listOf(NoteField.tags),
            userLanguage = Locale.getDefault().language
        )
        val findNotesResponse = notesApi?.findNotes(request)?.getOrNull()
        // Picks the facet by field rather than by position and drops null terms. Any failure along
        // the way gives an empty list.
        val tagsFacetResponse =
            findNotesResponse?.facets?.find { it.field == NoteFacetField.tag }

        return tagsFacetResponse?.terms?.filterNotNull() ?: listOf()
    }

    /**
     * Creates a highlight over offset and length of a resource, like createNewHighlight, but takes
     * raw ids and turns a blank markup style into null.
     */
    fun createNewHighlightWithStyle(
        resourceId: String?,
        version: String?,
        length: Int,
        offset: Int,
        newMarkupStyle: String,
        newHighlightStyle: NoteHighlight
    ): NoteDto {
        // ifBlank maps "" or whitespace-only text to null, so no markup style is sent rather than
        // an empty one.
        val markupStyle: String? = newMarkupStyle.ifBlank { null }

        // Logged before the request, so these values are already in CrashUtility's log if the call
        // then throws.
        CrashUtility.logMessage("NoteDao", "Resource Id: $resourceId - Version: $version")
        CrashUtility.logMessage(
            "NoteDao",
            "createNewHighlightWithStyle Offset: $offset - Length: $length"
        )
        // Only the text range is filled in; the other two anchor parts are null.
        val targetNoteAnchor = NoteAnchorDto(
            null,
            null,
            textRange = NoteAnchorTextRangeDto(
                resourceId = resourceId,
                version = version,
                offset = offset,
                length = length
            ),
        )

        val newNote = NoteDto(
            noteKind = NoteKind.highlight,
            style = NoteStyleDto(
                NoteIndicator.hidden,
                NoteColor.yellow,
                newHighlightStyle,
                markupStyle
            ),
            anchors = listOf(targetNoteAnchor)
        )

        val request = CreateNotesRequestDto(
            notes = listOf(newNote),
            noteFields = All_NOTE_FIELDS
        )

        // Throws on a null or empty result, as in createNotebook. result[0].getOrThrow() then
        // rethrows a failure for this note.
        val result = notesApi?.createNotes(request)?.getOrNull()?.results

        if (result?.isEmpty() != false)
            throw IllegalArgumentException("Highlight creation failed")

        val createdNote = result[0].getOrThrow()
        // The created note must carry an id. A null id throws NullPointerException even though the
        // note was already created.
        noteUpdateStream.updatedNoteId.tryEmit(createdNote.id!!)
        // Recorded as a significant event with the app rating manager; the plain-note creators
        // record "NewNoteCreated" instead.
        com.solvolio.commonlogos.CommonLogosServices.getAppRatingManager().addSignificantEvent("NewHightlightCreated")

        return createdNote
    }

    /**
     * Builds a note from the template's style only. saveNewNote then places it in the template's
     * notebook, so a new note lands in the notebook of the most recently created note, if there is
     * one.
     */
    fun createNewDefaultNote(): NoteDto {
        val templateNote = getDefaultNoteTemplate()

        val newNote = NoteDto(

            noteKind = NoteKind.note,

            style = templateNote.style

        )
        val noteDto = saveNewNote(newNote, templateNote.placement?.notebookId)
        // Registered with documentTracker only after creation and any notebook move have
        // succeeded; an earlier throw skips it.
        documentTracker.createNewDocument(noteDto.id!!)
        return noteDto
    }

    /**
     * A null or blank notebookId keeps whatever placement the template gave. Otherwise the note is
     * moved a second time, into notebookId, and that edited copy is returned.
     */
    fun createNoteInNotebook(notebookId: String?): NoteDto {
        val noteDto = createNewDefaultNote()
        return if (notebookId.isNullOrBlank()) {
            noteDto
        } else {
            switchNotebook(noteDto.id!!, notebookId)
        }
    }

    /**
     * The range is not checked here as it is in findNotesInRange: a negative offset or zero length
     * is sent as given.
     */
    override fun createNewNoteForTextRange(resourceTextRange: ResourceTextRange): NoteDto {
        CrashUtility.logMessage("NoteDao", "Resource Id: ${resourceTextRange.resource?.resourceId} - Version: ${resourceTextRange.resource?.version}")
        CrashUtility.logMessage(
            "NoteDao",
            "createNewNoteForTextRange Offset: ${resourceTextRange.indexedOffset} - Length: ${resourceTextRange.indexedLength}"
        )
        val targetNoteAnchor = NoteAnchorDto(
            null,
            null,
            textRange = NoteAnchorTextRangeDto(
                resourceId = resourceTextRange.resource.resourceId,
                version = resourceTextRange.resource?.version,
                offset = resourceTextRange.indexedOffset,
                length = resourceTextRange.indexedLength
            ),
        )

        // Reading the template costs one extra find request for the newest note of kind note.
        val templateNote = getDefaultNoteTemplate()

        val newNote = NoteDto(
            noteKind = NoteKind.note,
            style = templateNote.style,
            anchors = listOf(targetNoteAnchor)
        )
        val noteDto = saveNewNote(newNote, templateNote.placement?.notebookId)
        documentTracker.createNewDocument(noteDto.id!!)
        return noteDto
    }

    /**
     * Removes the first anchor equal to noteAnchor and writes the remaining anchors back. The note
     * is loaded first with getNoteById, which throws if it cannot be fetched.
     */
    fun removeAnchor(noteId: String, noteAnchor: NoteAnchorDto): NoteDto {
        val existingNote = getNoteById(noteId)
        // Anchors match when the reference raw text, text-range saved value and headword text are
        // all equal, with null equal to null. Example: an anchor holding only reference "r1"
        // matches a requested anchor with reference "r1" and no text range or headword.
        val anchorIndex = existingNote.anchors?.indexOfFirst { anchor ->
            anchor.reference?.raw == noteAnchor.reference?.raw &&
                anchor.textRange?.saved == noteAnchor.textRange?.saved &&
                anchor.headword?.text == noteAnchor.headword?.text
        }
        val updatedAnchors = existingNote.anchors?.toMutableList()
        // indexOfFirst gives -1 when nothing matches, and anchors may be null. In either case no
        // anchor is removed, but the unchanged list is still written back.
        if (anchorIndex != null && anchorIndex != -1) {
            updatedAnchors?.removeAt(anchorIndex)
        }
        // Text-range anchors that carry a lookup are rebuilt from resourceId, version, offset,
        // length and inputId alone, so their lookup and any other text-range fields are not sent.
        // Every other anchor is passed unchanged.
        val newShallowNote = NoteDto(
            anchors = updatedAnchors?.map { anchor ->
                if (anchor.textRange?.lookup != null) {
                    NoteAnchorDto(
                        null,
                        null,
                        textRange = NoteAnchorTextRangeDto(
                            resourceId = anchor.textRange?.resourceId,
                            version = anchor.textRange?.version,
                            offset = anchor.textRange?.offset,
                            length = anchor.textRange?.length,
                            inputId = anchor.textRange?.inputId,
                        ),
                    )
                } else {
                    anchor
                }
            }
        )
        // Only NoteField.anchors is listed in fieldsToSet; all other fields of newShallowNote are
        // left at their defaults.
        val updateRequest = NoteOperationDto(
            note = newShallowNote,
            fieldsToSet = listOf(NoteField.anchors)
        )
        val request = EditNotesRequestDto(
            listOf(noteId),
            updateRequest,
            noteFields = All_NOTE_FIELDS
        )
        // The entries here are nullable, hence result[0]!!. The id is emitted before that first
        // entry is unwrapped, so a failure for this note is thrown after listeners were already
        // notified.
        val result = notesApi?.editNotes(request)?.getOrNull()?.results ?: emptyList()
        if (result.isEmpty())
            throw IllegalArgumentException("Note not found with id: $noteId")
        noteUpdateStream.updatedNoteId.tryEmit(noteId)
        return result[0]!!.getOrThrow()
    }

    /**
     * Wraps the range in a text-range anchor and hands it to createNewHighlight. newMarkupStyle
     * may be null and is sent unchanged.
     */
    fun createNewHighlightForTextRange(
        resourceTextRange: ResourceTextRange,
        newMarkupStyle: String?,
        newHighlightStyle: NoteHighlight
    ): NoteDto {
        CrashUtility.logMessage("NoteDao", "Resource Id: ${resourceTextRange.resource?.resourceId} - Version: ${resourceTextRange.resource?.version}")
        CrashUtility.logMessage(
            "NoteDao",
            "createNewHighlightForTextRange Offset: ${resourceTextRange.indexedOffset} - Length: ${resourceTextRange.indexedLength}"
        )
        val textRangeAnchor = NoteAnchorDto(
            null,
            null,
            textRange = NoteAnchorTextRangeDto(
                resourceId = resourceTextRange.resource.resourceId,
                version = resourceTextRange.resource?.version,
                offset = resourceTextRange.indexedOffset,
                length = resourceTextRange.indexedLength
            ),
        )
        return createNewHighlight(textRangeAnchor, newMarkupStyle, newHighlightStyle)
    }

    /**
     * Same as createNewHighlightForTextRange, but anchored to a raw reference string instead of a
     * span.
     */
    fun createNewHighlightForReference(
        reference: String,
        newMarkupStyle: String?,
        newHighlightStyle: NoteHighlight
    ): NoteDto {
        val referenceAnchor = NoteAnchorDto(
            reference = NoteAnchorReferenceDto(
                raw = reference
            ),
            null,
            null
        )
        return createNewHighlight(referenceAnchor, newMarkupStyle, newHighlightStyle)
    }

    /**
     * Shared create path for both highlight anchors: a hidden indicator, yellow colour and the
     * caller's highlight and markup style, followed by the id emit and a "NewHightlightCreated"
     * rating event. A blank markup style is sent as given, not turned into null as in
     * createNewHighlightWithStyle.
     */
    private fun createNewHighlight(
        noteAnchor: NoteAnchorDto,
        newMarkupStyle: String?,
        newHighlightStyle: NoteHighlight
    ): NoteDto {
        val newNote = NoteDto(
            noteKind = NoteKind.highlight,
            style = NoteStyleDto(
                indicator = NoteIndicator.hidden,
                color = NoteColor.yellow,
                highlight = newHighlightStyle,
                markupStyle = newMarkupStyle
            ),
            anchors = listOf(noteAnchor)
        )

        val request = CreateNotesRequestDto(
            notes = listOf(newNote),
            noteFields = All_NOTE_FIELDS
        )

        val result = notesApi?.createNotes(request)?.getOrNull()?.results

        if (result?.isEmpty() != false)
            throw IllegalArgumentException("Note creation failed")

        val createdNote = result[0].getOrThrow()
        noteUpdateStream.updatedNoteId.tryEmit(createdNote.id!!)
        com.solvolio.commonlogos.CommonLogosServices.getAppRatingManager().addSignificantEvent("NewHightlightCreated")

        return createdNote
    }

    /**
     * Template-based like createNewDefaultNote but with one reference anchor. Through saveNewNote
     * the note also ends up in the template's notebook.
     */
    override fun createNewNoteForReference(reference: String): NoteDto {
        val targetNoteAnchor = NoteAnchorDto(
            reference = NoteAnchorReferenceDto(
                raw = reference
            ),
            null,
            null
        )
        val templateNote = getDefaultNoteTemplate()
        val newNote = NoteDto(
            noteKind = NoteKind.note,
            style = templateNote.style,
            anchors = listOf(
                targetNoteAnchor
            )
        )
        val noteDto = saveNewNote(newNote, templateNote.placement?.notebookId)
        documentTracker.createNewDocument(noteDto.id!!)
        return noteDto
    }

    /**
     * Skips the template: the note gets a box indicator, yellow colour and no highlight, and it is
     * not placed in a notebook or registered with documentTracker. A null noteRichText creates a
     * note with no rich text.
     */
    fun createNewNoteWithText(noteRichText: String?): NoteDto {
        val contents = NoteContentDto(
            richText = noteRichText
        )

        val style = NoteStyleDto(
            indicator = NoteIndicator.box,
            color = NoteColor.yellow,
            highlight = NoteHighlight.none
        )

        val newNote = NoteDto(
            noteKind = NoteKind.note,
            content = contents,
            style = style
        )

        val request = CreateNotesRequestDto(
            notes = listOf(newNote),
            noteFields = All_NOTE_FIELDS
        )

        val result = notesApi?.createNotes(request)?.getOrNull()?.results

        if (result?.isEmpty() != false)
            throw IllegalArgumentException("Note creation failed")

        val createdNote = result[0].getOrThrow()
        noteUpdateStream.updatedNoteId.tryEmit(createdNote.id!!)
        com.solvolio.commonlogos.CommonLogosServices.getAppRatingManager().addSignificantEvent("NewNoteCreated")

        return createdNote
    }

    /**
     * A blank noteId creates a new note from contents and noteIconStyle. Any other id replaces
     * only the rich text, and noteIconStyle is ignored.
     */
    fun updateNoteContents(
        noteId: String,
        contents: String,
        noteIconStyle: NoteIconStyle
    ): NoteDto {
        return if (noteId.isBlank()) {
            createNewNote(contents, noteIconStyle)
        } else {
            updateNoteRichText(noteId, contents)
        }
    }

    /**
     * A null or blank notebookId clears the placement by setting that field to null; any other
     * value sends a move operation. This method emits nothing on noteUpdateStream, while
     * saveNewNote emits after calling it.
     */
    fun switchNotebook(noteId: String, notebookId: String?): NoteDto {
        val request = if (notebookId.isNullOrBlank()) {
            // Remove notebook by setting the placement to null when switching notebook
            NoteOperationDto(note = NoteDto(placement = null), fieldsToSet = listOf(NoteField.placement))
        } else {
            val placement = NoteMoveOperationDto(
                notebookId = notebookId,
            )

            NoteOperationDto(move = placement)
        }

        val updateRequest = EditNotesRequestDto(listOf(noteId), request, All_NOTE_FIELDS)

        val result = notesApi?.editNotes(updateRequest)?.getOrNull()?.results

        if (result?.isEmpty() != false) throw IllegalArgumentException("Note not found with id: $noteId")

        return result[0]!!.getOrThrow()
    }

    /**
     * Sets only the title field and returns the server's edited notebook. A null or empty result
     * throws.
     */
    fun renameNotebook(notebookId: String, updatedNotebookTitle: String): NotebookDto {
        val updateRequest = NotebookOperationDto(
            notebook = NotebookDto(
                title = updatedNotebookTitle
            ),
            fieldsToSet = listOf(NotebookField.title)
        )
        val request = EditNotebooksRequestDto(listOf(notebookId), updateRequest, All_NOTEBOOK_FIELDS)

        val result = notesApi?.editNotebooks(request)?.getOrNull()?.results
        if (result?.isEmpty() != false)
            throw IllegalArgumentException("Notebook not found with id: $notebookId")

        return result[0].getOrThrow()
    }

    /**
     * Reads the note first so the new style keeps its highlight and markup style and changes only
     * indicator and colour. A note with no style falls back to NoteIconStyle.emptyStyle for the
     * parts it keeps.
     */
    fun updateNoteIconStyle(
        noteId: String,
        noteIndicator: NoteIndicator,
        noteColor: NoteColor
    ): NoteDto {
        val noteDto = getNoteById(noteId)
        val noteStyle = noteDto.style?.let { NoteIconStyle(it) } ?: NoteIconStyle.emptyStyle
        // A blank stored markup style is sent as null.
        val markupStyle = noteStyle.markupStyle.ifBlank { null }
        val style = NoteStyleDto(
            indicator = noteIndicator,
            color = noteColor,
            highlight = noteStyle.highlight,
            markupStyle = markupStyle
        )
        val operation =
            NoteOperationDto(note = NoteDto(style = style), fieldsToSet = listOf(NoteField.style))

        val updateRequest = EditNotesRequestDto(listOf(noteId), operation, All_NOTE_FIELDS)

        val result = notesApi?.editNotes(updateRequest)?.getOrNull()?.results
        if (result?.isEmpty() != false)
            throw IllegalArgumentException("Note not found with id: $noteId")

        noteUpdateStream.updatedNoteId.tryEmit(noteId)
        return result[0]!!.getOrThrow()
    }

    /**
     * Mirror of updateNoteIconStyle: keeps indicator and colour from the stored note, replaces
     * highlight and markup style, and sends a blank newMarkupStyle as null.
     */
    override fun updateNoteHighlightStyle(
        noteId: String,
        newMarkupStyle: String,
        newHighlightStyle: NoteHighlight
    ): NoteDto {
        val noteDto = getNoteById(noteId)
        val noteStyle = noteDto.style?.let { NoteIconStyle(it) } ?: NoteIconStyle.emptyStyle
        val markupStyle = newMarkupStyle.ifBlank { null }
        val style =
            NoteStyleDto(
                indicator = noteStyle.indicator,
                color = noteStyle.color,
                highlight = newHighlightStyle,
                markupStyle = markupStyle
            )
        val operation =
            NoteOperationDto(note = NoteDto(style = style), fieldsToSet = listOf(NoteField.style))
        val updateRequest = EditNotesRequestDto(listOf(noteId), operation, All_NOTE_FIELDS)
        val result = notesApi?.editNotes(updateRequest)?.getOrNull()?.results
        if (result?.isEmpty() != false)
            throw IllegalArgumentException("Note not found with id: $noteId")

        noteUpdateStream.updatedNoteId.tryEmit(noteId)
        return result[0]!!.getOrThrow()
    }

    /**
     * Appends one reference anchor to the note's existing anchors, or to none if they are null,
     * and writes the whole list back the way removeAnchor does. That includes rebuilding
     * text-range anchors that carry a lookup.
     */
    fun addReferenceAnchor(noteId: String, reference: String): NoteDto {
        val existingNote = getNoteById(noteId)
        val addedAnchor = NoteAnchorDto(
            reference = NoteAnchorReferenceDto(
                raw = reference
            ),
            null,
            null
        )
        val newAnchors = existingNote.anchors.orEmpty() + addedAnchor
        val shallowNote = NoteDto(
            anchors =
            newAnchors.map { anchor ->
                CrashUtility.logMessage("NoteDao", "Resource Id: ${anchor.textRange?.resourceId} - Version: ${anchor.textRange?.version}")
                CrashUtility.logMessage("NoteDao", "addReferenceAnchor Offset: ${anchor.textRange?.offset} - Length: ${anchor.textRange?.length}")
                if (anchor.textRange?.lookup != null) {
                    NoteAnchorDto(
                        null,
                        null,
                        textRange = NoteAnchorTextRangeDto(
                            resourceId = anchor.textRange?.resourceId,
                            version = anchor.textRange?.version,
                            offset = anchor.textRange?.offset,
                            length = anchor.textRange?.length,
                            inputId = anchor.textRange?.inputId,
                        ),
                    )
                } else {
                    anchor
                }
            }
        )
        val updateRequest = NoteOperationDto(
            note = shallowNote,
            fieldsToSet = listOf(NoteField.anchors)
        )
        val request = EditNotesRequestDto(listOf(noteId), updateRequest, All_NOTE_FIELDS)
        val result = notesApi?.editNotes(request)?.getOrNull()?.results
        if (result?.isEmpty() != false)
            throw IllegalArgumentException("Note not found with id: $noteId")

        noteUpdateStream.updatedNoteId.tryEmit(noteId)
        return result[0]!!.getOrThrow()
    }

    /**
     * Keeps notes whose noteKind is set and logs the rest. The paged find methods and
     * getLastCreatedNoteOfKind pass their results through it; getNotesByIds, findNotesInRange and
     * getNoteForInputBox do not.
     */
    private fun validateNotes(notes: List<NoteDto>) = ArrayList<NoteDto>().also { validatedNotes ->
        notes.forEach { note ->
            if (note.noteKind == null)
                Log.w("NoteDao", "Unsupported Note Kind for note ${note.id}")
            else {
                // No known properties to validate
                validatedNotes.add(note)
            }
        }
    }

    /**
     * Adds one tag to every listed note in a single edit. Nothing is emitted on noteUpdateStream
     * and nothing is returned. A null or empty result throws, but the entries of a non-empty
     * result are not unwrapped.
     */
    fun addTag(noteIds: List<String>, noteTag: NoteTagDto) {
        val shallowNote = NoteOperationDto(tagsToAdd = listOf(noteTag))

        val addTagRequest = EditNotesRequestDto(noteIds, shallowNote, All_NOTE_FIELDS)

        val result = notesApi?.editNotes(addTagRequest)?.getOrNull()?.results

        if (result?.isEmpty() != false) throw IllegalArgumentException("Notes not found")

    }

    /**
     * Counterpart of addTag using tagsToRemove, with the same result handling.
     */
    fun removeTag(noteIds: List<String>, noteTag: NoteTagDto) {
        val shallowNote = NoteOperationDto(tagsToRemove = listOf(noteTag))

        val addTagRequest = EditNotesRequestDto(noteIds, shallowNote, All_NOTE_FIELDS)

        val result = notesApi?.editNotes(addTagRequest)?.getOrNull()?.results

        if (result?.isEmpty() != false) throw IllegalArgumentException("Notes not found")

    }

    override fun trashNote(noteId: String) {
        trashNotes(listOf(noteId), true)
    }

    /**
     * Sets only isTrashed, to trash for true or untrash for false. After a non-empty result, every
     * requested id is emitted, whether or not the result held an entry for it.
     */
    fun trashNotes(noteIds: List<String>, trash: Boolean) {
        val shallowNote = NoteDto(isTrashed = trash)

        val updateRequest = NoteOperationDto(
            note = shallowNote,
            fieldsToSet = listOf(NoteField.isTrashed)
        )

        val request = EditNotesRequestDto(noteIds, updateRequest, All_NOTE_FIELDS)

        val result = notesApi?.editNotes(request)?.getOrNull()?.results

        if (result?.isEmpty() != false) throw IllegalArgumentException("Notes not found")

        noteIds.forEach { noteId ->
            noteUpdateStream.updatedNoteId.tryEmit(noteId)
        }
    }

    /**
     * Sets isTrashed on all listed notebooks in one request but returns only the first result,
     * rethrowing its failure if it has one.
     */
    fun trashNotebooks(notebookIds: List<String>, trash: Boolean): NotebookDto {
        val shallowNotebook = NotebookDto(isTrashed = trash)

        val updateRequest =
            NotebookOperationDto(notebook = shallowNotebook, fieldsToSet = listOf(NotebookField.isTrashed))
        val request = EditNotebooksRequestDto(notebookIds, updateRequest, All_NOTEBOOK_FIELDS)

        val result = notesApi?.editNotebooks(request)?.getOrNull()?.results
        if (result?.isEmpty() != false)
            throw IllegalArgumentException("Notebooks not found")

        return result[0].getOrThrow()
    }

    /**
     * Sets only isDeleted, to true or false; getNoteByIdIfExists then treats a note with isDeleted
     * true as missing. Each requested id is emitted after a non-empty result.
     */
    fun deleteNotes(noteIds: List<String>, delete: Boolean) {
        val shallowNote = NoteDto(isDeleted = delete)

        val updateRequest =
            NoteOperationDto(note = shallowNote, fieldsToSet = listOf(NoteField.isDeleted))
        val request = EditNotesRequestDto(noteIds, updateRequest, All_NOTE_FIELDS)

        val result = notesApi?.editNotes(request)?.getOrNull()?.results ?: emptyList()
        if (result.isEmpty())
            throw IllegalArgumentException("Notes not found")
        noteIds.forEach { noteId ->
            noteUpdateStream.updatedNoteId.tryEmit(noteId)
        }
    }

    /**
     * Works like deleteNotes but for notebooks, and nothing is emitted or returned.
     */
    fun deleteNotebooks(notebookIds: List<String>, delete: Boolean) {
        val shallowNotebook = NotebookDto(isDeleted = delete)

        val updateRequest =
            NotebookOperationDto(notebook = shallowNotebook, fieldsToSet = listOf(NotebookField.isDeleted))
        val request = EditNotebooksRequestDto(notebookIds, updateRequest, All_NOTEBOOK_FIELDS)

        val result = notesApi?.editNotebooks(request)?.getOrNull()?.results ?: emptyList()
        if (result.isEmpty())
            throw IllegalArgumentException("Notebooks not found")
    }

    /**
     * Asks for nine facets with up to 1000 terms each and returns them as a mutable list. It
     * returns null, not an empty list, when the API is absent or the call fails.
     */
    fun getNoteFacets(
        search: String?,
        filterSearch: String?,
        notebookId: String?,
        trashed: Boolean,
        previousFilters: List<NoteFacetFilterDto>?
    ): List<NoteFacetResponseDto>? {
        val facetSize = 1000

        val filters = previousFilters ?: emptyList()

        // search is the note query, and filterSearch is sent as facetFindText. When notebookId is
        // not null, it becomes one more notebook filter appended after previousFilters.
        val notebookFilter = if (notebookId != null)
            listOf(NoteFacetFilterDto (
                field = NoteFacetField.notebook,
                value = notebookId
            ))
        else
            emptyList()

        val facetsList = ArrayList<NoteFacetRequestDto>()
        facetsList.add(NoteFacetRequestDto(field = NoteFacetField.noteKind, termLimit = facetSize))
        facetsList.add(NoteFacetRequestDto(field = NoteFacetField.anchorResource, termLimit = facetSize))
        facetsList.add(NoteFacetRequestDto(field = NoteFacetField.anchorBibleBook, termLimit = facetSize))
        facetsList.add(NoteFacetRequestDto(field = NoteFacetField.anchorDataType, termLimit = facetSize))
        facetsList.add(NoteFacetRequestDto(field = NoteFacetField.tag, termLimit = facetSize))
        facetsList.add(NoteFacetRequestDto(field = NoteFacetField.notebook, termLimit = facetSize))
        facetsList.add(NoteFacetRequestDto(field = NoteFacetField.anchorKind, termLimit = facetSize))
        facetsList.add(NoteFacetRequestDto(field = NoteFacetField.modified, termLimit = facetSize))
        facetsList.add(NoteFacetRequestDto(field = NoteFacetField.created, termLimit = facetSize))

        val request = FindNotesRequestDto(
            sort = NoteSort.modifiedDesc,
            filters = filters + notebookFilter,
            query = search,
            isTrashed = trashed,
            noteFields = All_NOTE_FIELDS,
            facets = facetsList,
            userLanguage = Locale.getDefault().language,
            facetFindText = filterSearch
        )

        val response = notesApi?.findNotes(request)?.getOrNull()
        return response?.facets?.toMutableList()
    }

    /**
     * The newest note of kind note supplies both style and placement, so new notes inherit its
     * notebook. With no such note, NoteIconStyle.defaultStyle is used, with no placement and no
     * markup style.
     */
    override fun getDefaultNoteTemplate(): NoteDto {
        val recentNote = getLastCreatedNoteOfKind(NoteKind.note)

        if (recentNote != null) {
            val noteStyle = recentNote.style
            return NoteDto(
                style = noteStyle,
                placement = recentNote.placement
            )
        } else {
            val iconStyle = NoteIconStyle.defaultStyle
            val style = NoteStyleDto(
                indicator = iconStyle.indicator,
                color = iconStyle.color,
                highlight = iconStyle.highlight
            )
            return NoteDto(style = style)
        }
    }

    override fun getLastCreatedHighlight(): NoteDto? {
        return getLastCreatedNoteOfKind(NoteKind.highlight)
    }

    /**
     * Sorts by creation time, newest first, and asks for one note. The filter value is the enum
     * name in lower case, so NoteKind.highlight becomes "highlight". If that one note fails
     * validateNotes the result is null; older notes are not tried.
     */
    private fun getLastCreatedNoteOfKind(kind: NoteKind): NoteDto? {
        val kindFilter = NoteFacetFilterDto(
            field = NoteFacetField.noteKind,
            value = kind.name.lowercase(),
            null
        )
        val request = FindNotesRequestDto(
            sort = NoteSort.createdDesc,
            filters = listOf(kindFilter),
            noteFields = All_NOTE_FIELDS,
            noteLimit = 1
        )
        val response = notesApi?.findNotes(request)?.getOrNull()

        val note = response?.notes?.let { validateNotes(it) }?.firstOrNull()

        return note
    }

    /**
     * Called only by updateNoteContents for a blank id. It takes its style from noteIconStyle
     * without a markup style, emits the new id and records no rating event.
     */
    private fun createNewNote(contents: String, noteIconStyle: NoteIconStyle): NoteDto {
        val newNote = NoteDto(
            noteKind = NoteKind.note,
            content = NoteContentDto(
                richText = contents
            ),
            style = NoteStyleDto(
                indicator = noteIconStyle.indicator,
                color = noteIconStyle.color,
                highlight = noteIconStyle.highlight
            )
        )

        val request = CreateNotesRequestDto(
            notes = listOf(newNote),
            noteFields = All_NOTE_FIELDS
        )

        val result = notesApi?.createNotes(request)?.getOrNull()?.results ?: emptyList()

        if (result.isEmpty())
            throw IllegalArgumentException("Note creation failed")

        val createdNote = result[0].getOrThrow()
        noteUpdateStream.updatedNoteId.tryEmit(createdNote.id!!)

        return createdNote
    }

    /**
     * Creates the note, records a "NewNoteCreated" rating event, then moves the note into
     * notebookId when that is not null; a blank id reaches switchNotebook and clears the
     * placement. The id is emitted after the move, so listeners are told once the note is in
     * place.
     */
    private fun saveNewNote(
        newNote: NoteDto,
        notebookId: String?
    ): NoteDto {
        val request = CreateNotesRequestDto(
            notes = listOf(newNote),
            noteFields = All_NOTE_FIELDS
        )

        val result = notesApi?.createNotes(request)?.getOrNull()?.results ?: emptyList()

        if (result.isEmpty())
            throw IllegalArgumentException("Note creation failed")

        // The rating event is recorded before the entry is unwrapped, so it is counted even when
        // getOrThrow then throws.
        com.solvolio.commonlogos.CommonLogosServices.getAppRatingManager().addSignificantEvent("NewNoteCreated")
        var createdNote = result[0].getOrThrow()
        if (notebookId != null) {
            createdNote = switchNotebook(createdNote.id!!, notebookId)
        }
        noteUpdateStream.updatedNoteId.tryEmit(createdNote.id!!)

        return createdNote
    }

    /**
     * Sets only the content field to the new rich text. Unlike most edit paths, no id is emitted
     * on noteUpdateStream.
     */
    private fun updateNoteRichText(noteId: String, contents: String): NoteDto {
        val operation = NoteOperationDto(
            note = NoteDto(
                content = NoteContentDto(
                    richText = contents
                )
            ),
            fieldsToSet = listOf(NoteField.content)
        )
        val request = EditNotesRequestDto(
            ids = listOf(noteId),
            operation = operation,
            noteFields = All_NOTE_FIELDS
        )
        val result = notesApi?.editNotes(request)?.getOrNull()?.results ?: emptyList()
        if (result.isEmpty())
            throw IllegalArgumentException("Note not found with id: $noteId")

        return result[0]!!.getOrThrow()
    }

    /**
     * A noteLimit of 0 asks for no notes, so only noteTotal is read. An absent API or failed call
     * counts as 0.
     */
    private fun getNotesCount(trashed: Boolean): Int {
        val request = FindNotesRequestDto(
            isTrashed = trashed,
            noteLimit = 0,
        )
        return notesApi?.findNotes(request)?.getOrNull()?.noteTotal ?: 0
    }

    /**
     * Finds the newest note of kind response whose anchor has inputId within resourceId. Only id
     * and content are requested, and the result is null when nothing matches or the call fails.
     */
    fun getNoteForInputBox(resourceId: String, inputId: String): NoteDto? {
        val anchorInputIdFilter = NoteFacetFilterDto(
            field = NoteFacetField.anchorInputId,
            value = inputId,
            null
        )
        val resourceIdFilter = NoteFacetFilterDto(
            field = NoteFacetField.anchorResource,
            value = resourceId,
            null
        )
        val noteKindFilter = NoteFacetFilterDto(
            field = NoteFacetField.noteKind,
            value = NoteKind.response.name.lowercase(),
            null
        )
        val request = FindNotesRequestDto(
            sort = NoteSort.createdDesc,
            filters = listOf(
                anchorInputIdFilter, resourceIdFilter, noteKindFilter
            ),
            noteFields = listOf(
                NoteField.id,
                NoteField.content
            ),
            noteLimit = 1
        )
        val response = notesApi?.findNotes(request)?.getOrNull()
        return response?.notes?.firstOrNull()
    }

    /**
     * Creates a response note anchored to a single character (length 1) at indexedOfffset and
     * carrying inputId, which is what getNoteForInputBox filters on. Its style is a hidden
     * indicator, yellow colour and no highlight.
     */
    fun createNoteForInputBox(
        resourceId: String,
        resourceVersion: String?,
        inputId: String,
        indexedOfffset: Int,
        richText: String,
    ): NoteDto {
        CrashUtility.logMessage("NoteDao", "Resource Id: $resourceId - Version: $resourceVersion")
        CrashUtility.logMessage("NoteDao", "createNoteForInputBox Offset: $indexedOfffset - InputId: $inputId")
        val targetNoteAnchor = NoteAnchorDto(
            null,
            null,
            textRange = NoteAnchorTextRangeDto(
                resourceId = resourceId,
                version = resourceVersion,
                offset = indexedOfffset,
                length = 1,
                inputId = inputId
            ),
        )
        val newNote = NoteDto(
            noteKind = NoteKind.response,
            anchors = listOf(targetNoteAnchor),
            content = NoteContentDto(
                richText = richText
            ),
            style = NoteStyleDto(
                indicator = NoteIndicator.hidden,
                highlight = NoteHighlight.none,
                color = NoteColor.yellow
            )
        )
        val request = CreateNotesRequestDto(
            notes = listOf(newNote),
            noteFields = All_NOTE_FIELDS
        )

        val result = notesApi?.createNotes(request)?.getOrNull()?.results
        if (result?.isEmpty() != false)
            throw IllegalArgumentException("Note creation failed")

        val createdNote = result[0].getOrThrow()
        noteUpdateStream.updatedNoteId.tryEmit(createdNote.id!!)
        com.solvolio.commonlogos.CommonLogosServices.getAppRatingManager().addSignificantEvent("NewNoteCreated")
        return createdNote
    }

    companion object {
        /**
         * These 15 fields are requested by most note calls. getAllTags and getNoteForInputBox ask
         * for fewer, and getNotesCount asks for none.
         */
        private val All_NOTE_FIELDS: List<NoteField> = listOf(
            NoteField.id,
            NoteField.revision,
            NoteField.created,
            NoteField.modified,
            NoteField.isTrashed,
            NoteField.isDeleted,
            NoteField.noteKind,
            NoteField.content,
            NoteField.style,
            NoteField.anchors,
            NoteField.tags,
            NoteField.placement,
            NoteField.labels,
            NoteField.importId,
            NoteField.clipping,
        )
        /**
         * These 9 fields are requested by every notebook call except getTrashedNotebooksCount,
         * which leaves the field set to the server.
         */
        private val All_NOTEBOOK_FIELDS: List<NotebookField> = listOf(
            NotebookField.id,
            NotebookField.revision,
            NotebookField.created,
            NotebookField.modified,
            NotebookField.isTrashed,
            NotebookField.isDeleted,
            NotebookField.title,
            NotebookField.importId,
            NotebookField.noteCount,
        )
        /**
         * Page size used only by findNotes; getNotebooks has its own local page size of 100.
         */
        private const val DEFAULT_AVAILABLE_PAGE_SIZE = 100
    }
}
