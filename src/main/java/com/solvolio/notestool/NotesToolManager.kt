/*
 * Supplies note counts, popup notes, milestone caching and note markup for a span of articles in a
 * resource. The suspend loadNoteMarkup moves onto the injected I/O dispatcher, turns each article
 * number into an indexed offset/length range under the resource lock, then hands those ranges to
 * the private loadNoteMarkup. That overload drops and reports invalid ranges, asks the note DAO
 * for markup, filters and classifies each markup, and builds its text range under the lock again.
 * Milestones go to the shared cache only for resources that are not local.
 */
package com.solvolio.notestool

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.documents.IPopupNote
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.xamarin.mobilenotesapi.models.GetNotesMarkupRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteField
import com.solvolio.data.xamarin.mobilenotesapi.models.NotesMarkupOverflow
import com.solvolio.data.xamarin.mobilenotesapi.models.NotesMarkupRangeDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NotesMarkupSource
import com.solvolio.data.xamarin.mobilenotesapi.models.NotesResourceDto
import com.solvolio.digitallibrary.LogosResource
import com.solvolio.digitallibrary.Milestone
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.documents.contracts.notes.INotesManager
import com.solvolio.documents.contracts.notes.NoteIndicatorKind
import com.solvolio.documents.contracts.notes.NoteInfo
import com.solvolio.documents.contracts.notes.NoteMarkupKind
import com.solvolio.documents.contracts.notes.PopupNote
import com.solvolio.notes.model.DefaultNoteDao
import com.solvolio.notes.model.NotesToolColorUtil
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.WorkState

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The injected dispatcher is used only by the suspend loadNoteMarkup, so both range resolution and
 * the DAO request run off the caller's thread.
 */
class NotesToolManager(@IODispatcher private val ioDispatcher: CoroutineDispatcher) :
    INotesManager {
    /**
     * Each manager creates its own DAO; every count, lookup and markup request goes through it.
     */
    private val noteDao = DefaultNoteDao()
    private val notesMilestoneCache = CommonLogosServices.getNotesToolMilestoneCache()

    companion object {
        // these are the fields we want returned in markup body information
        private val MARKUP_FIELDS: List<NoteField> = listOf(
            NoteField.id,
            NoteField.placement,
            NoteField.style,
            NoteField.anchors
        )
    }

    override val isSyncing get() = noteDao.isSyncing

    override fun noteCount() = noteDao.getUntrashedNotesCount()

    /**
     * The note is fetched by id and its rich text passed on; when the note has no content, the
     * popup gets null text.
     */
    override fun getPopupNote(noteId: String): IPopupNote {
        val note = noteDao.getNoteById(noteId)
        return PopupNote(note.id, note.content?.richText)
    }

    /**
     * Both ends of the IntRange are included, so 3..5 yields up to three ranges, one per article,
     * in article order.
     */
    private fun getArticleTextRanges(
        resource: LogosResource,
        articleRange: IntRange,
    ): List<NotesMarkupRangeDto> {
        // hold the resource lock while resolving article positions
        return SinaiLock.lock(resource.resourceId).use {
            articleRange.mapNotNull { articleNumber ->
                val articleId = resource.articleNumberToArticleId(articleNumber)
                // A null start position is logged with resource and article details, reported as a
                // warning, and the article is dropped by mapNotNull.
                val pos = resource.findDisplayArticleStartPosition(articleId, WorkState.NONE)
                if (pos == null) {
                    CrashUtility.logMessage(
                        "NotesToolManager", "Resource Id: ${resource.resourceId} - Version: ${resource.version}"
                    )
                    val extraDetails = "$articleNumber - $articleId"
                    CrashUtility.logMessage("NotesToolManager", "Article: $extraDetails")
                    CrashUtility.reportWarning("NotesToolManager", "Invalid start position: $articleId")
                    null
                } else {
                    val offset = pos.indexedOffset
                    // The article length is reduced by one, so an article of length 120 gives 119,
                    // while one of length 1 gives 0 and is later rejected as invalid by
                    // loadNoteMarkup.
                    val length = resource.findDisplayArticleLength(articleNumber) - 1
                    NotesMarkupRangeDto(offset, length)
                }
            }
        }
    }

    // Loads note markup for the valid offset/length pairs; invalid pairs are only reported
    private fun loadNoteMarkup(
        resource: Resource,
        offsetAndLengthPairs: List<NotesMarkupRangeDto>,
        noteIds: List<String>?,
    ): List<NoteInfo> {
        val allNotesWithMarkup: MutableList<NoteInfo> = mutableListOf()

        // The key is true for invalid ranges: a null offset or length counts as -1, so offset 10
        // with length 0, or a missing offset, is invalid. Either key may be absent from the map,
        // leaving that list null.
        val groupedByValidity = offsetAndLengthPairs
            .groupBy {
                val offset = it.offset ?: -1
                offset < 0 || (it.length ?: -1) <= 0
            }
        val invalidLengths = groupedByValidity[true]
        val validLengthAndOffsetPairs = groupedByValidity[false]

        invalidLengths?.let { invalidRanges ->
            CrashUtility.logMessage(
                "NotesToolManager",
                "Resource Id: ${resource.resourceId} - Version: ${resource.version}"
            )

            // One warning is reported for each invalid range, after a single log line naming the
            // resource.
            invalidRanges.map {
                val offset = it.offset
                val length = it.length
                CrashUtility.reportWarning(
                    "NotesToolManager", "Invalid text range - Offset: $offset Length: $length"
                )
            }
        }

        // With no valid ranges this stays null and the method returns an empty list without
        // calling the DAO. A null noteIds is passed through as the filter unchanged.
        val groupedNotesByAttributes = validLengthAndOffsetPairs?.let { offsetAndLengths ->
            val request = GetNotesMarkupRequestDto(
                NotesResourceDto(resource.resourceId, resource.version),
                offsetAndLengths,
                MARKUP_FIELDS,
                limit = Int.MAX_VALUE,
                filterNoteIds = noteIds,
                sources = listOf(
                    NotesMarkupSource.textRange,
                    NotesMarkupSource.reference,
                    NotesMarkupSource.headword
                )
            )

            // A failed DAO result gives null here and falls back to the empty list below. Notes
            // are keyed by id, and getValue throws if a markup names a note id missing from that
            // map.
            noteDao.getNotesMarkup(request).getOrNull()?.let {
                val notes = it.notes.orEmpty().associateBy { note -> note.id }

                it.markups.orEmpty().mapNotNull { markup ->
                    notes.getValue(markup.noteId).run {
                        val hasIndicator = this.style?.indicator != null
                        val hasMarkup = this.style?.highlight != null
                        // A note whose style has no color is drawn yellow.
                        val rawColor = this.style?.color ?: NoteColor.yellow

                        // A note with neither an indicator nor a highlight produces no NoteInfo.
                        if (!hasIndicator && !hasMarkup) {
                            return@mapNotNull null
                        }

                        if (!NoteAnchorUtility.containsSupported(anchors)) {
                            return@mapNotNull null
                        }

                        val color = NotesToolColorUtil.getColor(rawColor)

                        // hide indicators when note starts and continues
                        // to the following articles
                        val indicatorState =
                            if (markup.overflow == NotesMarkupOverflow.start ||
                                markup.overflow == NotesMarkupOverflow.both
                            ) {
                                NoteIndicatorKind.Hidden
                            } else {
                                NoteIndicatorKind.fromJson(style?.indicator.toString())
                            }
                        val highlightState = NoteMarkupKind.fromJson(style?.highlight?.name)

                        val hasReference = anchors?.any { it.reference != null } ?: false

                        // A reference anchor on a non-primary resource keeps its markup only
                        // when some anchor's length exactly matches the markup length.
                        val hasMatchingMarkup =
                            anchors?.any { it.textRange?.length == markup.length } ?: false
                        // Example: a highlighted note with a reference anchor on a non-primary
                        // resource, whose anchor length is 40 against a markup length of 25, gets
                        // None; with an anchor length of 25 the highlight is kept.
                        val highlightKind =
                            if (highlightState == NoteMarkupKind.None ||
                                (hasReference && !resource.isPrimaryResourceType && !hasMatchingMarkup)
                                ) {
                                NoteMarkupKind.None
                            } else {
                                highlightState
                            }

                        // Markups lacking an offset or a length are skipped. The !! below
                        // requires both.
                        if (markup.offset == null || markup.length == null) {
                            return@mapNotNull null
                        }

                        // The lock is taken again for each markup while its text range is built; a
                        // null range drops that markup.
                        SinaiLock.lock(resource.resourceId).use {
                            val body = resource.createTextRangeFromIndexedOffset(
                                markup.offset!!,
                                markup.length!!,
                                WorkState.NONE
                            )

                            body?.let {
                                // The note id is forced non-null, so a note without an id throws
                                // here.
                                NoteInfo(
                                    this.id!!,
                                    indicatorState,
                                    color,
                                    highlightKind,
                                    it,
                                    style,
                                    anchors
                                )
                            }
                        }
                    }
                }
            }
                ?: listOf()
        }

        groupedNotesByAttributes?.let { allNotesWithMarkup.addAll(it) }
        // Each call returns a new list.
        return allNotesWithMarkup
    }

    override fun cacheMilestones(
        textRange: ResourceTextRange,
        milestones: List<Milestone>,
    ) {
        // The text range must carry a resource; a null one throws before any caching.
        val resource = textRange.resource!!
        if (shouldCacheMilestones(resource)) {
            // The cache entry is keyed by resource id, version, and the range's indexed offset and
            // length.
            notesMilestoneCache.cache(
                resource.resourceId,
                resource.version,
                textRange.indexedOffset,
                textRange.indexedLength,
                milestones
            )
        }
    }

    /**
     * The resource must be a LogosResource, otherwise the cast throws. Both the range lookup and
     * the markup request run on the I/O dispatcher.
     */
    override suspend fun loadNoteMarkup(
        resource: Resource,
        articleRange: IntRange,
        noteIds: List<String>?,
    ) =
        withContext(ioDispatcher) {
            loadNoteMarkup(
                resource,
                getArticleTextRanges(resource as LogosResource, articleRange),
                noteIds = noteIds
            )
        }

    private fun shouldCacheMilestones(resource: Resource) =
        // only resources that are not stored locally are cached
        !resource.isLocal
}
