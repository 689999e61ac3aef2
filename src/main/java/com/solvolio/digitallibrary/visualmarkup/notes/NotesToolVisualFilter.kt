/*
 * Draws note markup onto resource text regions from a cache of notes keyed by note id, covering a
 * span of article numbers that grows as notes load. generateMarkupForTarget first drops the cache
 * when the target is far from the pending span, then draws from the cache when it covers the
 * target's articles, or else starts an async load through the base class, and always preloads
 * nearby articles. Whole-range reloads come from broadcasts without a note id, and single-note
 * reloads come from noteUpdateStream. Loads run in noteLoadingScope, which is recreated after each
 * cancel so later launches still run.
 */
package com.solvolio.digitallibrary.visualmarkup.notes

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.solvolio.core.android.DeprecatedBroadcastManager
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.digitallibrary.visualmarkup.CachingVisualFilter
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTarget
import com.solvolio.documents.contracts.notes.INotesManager
import com.solvolio.documents.contracts.notes.NoteInfo
import com.solvolio.utility.asyncwork.WorkState
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class NotesToolVisualFilter(private val notesManager: INotesManager, private val noteUpdateStream: NoteUpdateStream) :
    CachingVisualFilter<ResourceMarkupTarget, List<NoteInfo>>(), INotesVisualFilter {

    /**
     * Setting a non-null range while one is held stores the span of both, gaps included: 3..5 then
     * 8..9 gives 3..9. Only setting null clears it.
     */
    private var cachedArticleRange: IntRange? = null
        private set(value) {
            field = if (value != null && field != null) minOf(field!!.first, value.first)..maxOf(
                field!!.last,
                value.last
            ) else value
        }

    /** The article range that is currently being preloaded or has been preloaded */
    private var pendingArticleRange: IntRange? = null
        /**
         * Merges like cachedArticleRange, so it only grows until it is set to null.
         */
        private set(value) {
            field = if (value != null && field != null) minOf(field!!.first, value.first)..maxOf(
                field!!.last,
                value.last
            ) else value
        }

    private var resource: Resource? = null

    /**
     * Runs from the start article to the larger article number, so a range whose end comes before
     * its start maps to start..start.
     */
    private fun getArticleRange(articleRange: ResourceTextRange): IntRange {
        val maxArticleNumber = maxOf(articleRange.start.articleNumber, articleRange.end.articleNumber)
        return articleRange.start.articleNumber..maxArticleNumber
    }

    /**
     * Only broadcasts without a NoteId extra trigger a full reload. Single-note changes arrive
     * through noteUpdateStream instead.
     */
    private val receiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val noteId = intent.extras?.getString("NoteId")
            if (!isClosed()) {
                if (noteId == null) onDataModified()
            }
        }
    }

    /**
     * One note id can map to several NoteInfo pieces, so lookups flatten the values.
     */
    private val cachedNotes = ConcurrentHashMap<String, List<NoteInfo>>()

    private var noteLoadingScope: CoroutineScope = MainScope()
    private var noteUpdatingScope: CoroutineScope = MainScope()

    init {
        DeprecatedBroadcastManager.registerReceiver(receiver, IntentFilter("NoteUpdated"))
        noteUpdatingScope.launch {
            noteUpdateStream.updatedNoteId.collect { updateNote(it) }
        }
    }

    override fun close() {
        super.close()
        DeprecatedBroadcastManager.unregisterReceiver(receiver)
        noteUpdatingScope.cancel()
    }

    override fun cancel() {
        super.cancel()
        noteLoadingScope.cancel()
    }

    /**
     * Returns true only when at least one note was loaded.
     */
    override fun cacheDataCore(params: ResourceMarkupTarget, result: List<NoteInfo>): Boolean {
        cachedNotes.putAll(
            result.groupBy { it.noteId }
        )
        val articleRange = getArticleRange(params.targetRegion.textRange)
        cachedArticleRange = articleRange
        return result.any()
    }

    /**
     * Reloads the whole cached span, drops ids that were cached before but are no longer returned,
     * then merges the fresh notes before notifying.
     */
    override fun onDataModified() {
        noteLoadingScope.launch {
            val articleRange = cachedArticleRange
            val resource = resource
            if (articleRange == null || resource == null) {
                super.onDataModified()
                return@launch
            }
            val loadedIds = cachedNotes.keys.toSet()
            val notes = notesManager.loadNoteMarkup(resource, articleRange)
            cachedNotes.keys.removeAll(loadedIds - notes.map { it.noteId }.toSet())
            cachedNotes.putAll(
                notes.groupBy { it.noteId }
            )
            super.onDataModified()
        }

    }

    override fun loadDataCore(params: ResourceMarkupTarget, state: WorkState): List<NoteInfo> {
        val articleRange = params.targetRegion.textRange
        val milestones = params.targetRegion.milestones

        if (milestones != null) notesManager.cacheMilestones(articleRange, milestones)

        // Blocks the calling thread until the suspending load finishes, because loadDataCore is
        // not a suspend function.
        return runBlocking { notesManager.loadNoteMarkup(articleRange.resource, getArticleRange(articleRange)) }
    }

    override fun generateMarkupForTarget(target: ResourceMarkupTarget) {
        val textRange = target.targetRegion.textRange
        // Runs before the cache check, so a far-away target never draws stale notes from the old
        // span.
        clearCacheIfNecessary(target)
        resource = textRange.resource

        // Requires the cached span to hold every article of the target. Partial coverage counts as
        // a miss.
        val showNotes = cachedArticleRange?.contains(getArticleRange(textRange)) ?: false
        val cachedNotes = if (showNotes) {
            cachedNotes.values.flatten().filter { it.textRange.intersect(textRange) }
        } else {
            null
        }

        if (cachedNotes != null) {
            for (noteInfo in cachedNotes) {
                NotesVisualFilterUtility.addTextRangeMarkup(target, noteInfo)
            }
        } else {
            // Marks the target's articles as pending so preloading does not request them a second
            // time.
            pendingArticleRange = getArticleRange(textRange)
            loadDataAsync(target)
        }

        preloadSurroundingNotes(textRange)
    }

    private fun preloadSurroundingNotes(range: ResourceTextRange) {
        noteLoadingScope.launch {
            if (!shouldPreloadNotes(range.resource)) return@launch
            val articleRange = getArticleRange(range)
            // Widens by two articles on each side and clamps at zero: articles 5..6 give 3..8, and
            // 1..1 gives 0..3.
            val surroundingRange = (maxOf(0, articleRange.first - 2))..(articleRange.last + 2)
            preloadNotesInRange(range.resource, surroundingRange)
        }
    }

    /**
     * Loads only the part not yet pending: with 3..8 pending, a request for 5..10 loads 9..10, and
     * a request for 1..4 loads 1..2. When the pending span lies inside the request, the whole
     * request is loaded.
     */
    private suspend fun preloadNotesInRange(resource: Resource, articleRange: IntRange) {
        val pendingRange = pendingArticleRange
        if (pendingRange != null && pendingRange.contains(articleRange)) return

        // only load the part of the range that is not already pending
        val range = if (pendingRange == null) {
            articleRange
        } else if (pendingRange.contains(articleRange.first)) {
            pendingRange.last + 1..articleRange.last
        } else if (pendingRange.contains(articleRange.last)) {
            articleRange.first until pendingRange.first
        } else {
            articleRange
        }

        // The setter merges this with the existing pending span rather than replacing it.
        pendingArticleRange = articleRange
        val notes = notesManager.loadNoteMarkup(resource, range)
        cachedNotes.putAll(
            notes.groupBy { it.noteId }
        )
        cachedArticleRange = articleRange
    }

    /**
     * Preloads only local resources, and only while 500 or fewer note ids are cached.
     */
    private fun shouldPreloadNotes(resource: Resource) =
        resource.isLocal && cachedNotes.size <= 500

    override fun findCachedIntersectingNoteInfos(range: ResourceTextRange, highlightsOnly: Boolean): List<NoteInfo> {
        return cachedNotes.values.flatten().filter {
            it.textRange.intersect(range) && (!highlightsOnly || it.isHighlight)
        }
    }

    /**
     * Reloads one note inside the pending span. If the note is no longer returned, its entry is
     * removed. Listeners are told only when the stored list changed.
     */
    private fun updateNote(noteId: String) {
        noteLoadingScope.launch {
            val resource = resource
            val pendingRange = pendingArticleRange
            if (pendingRange == null || resource == null) return@launch
            val oldData = cachedNotes[noteId]
            val noteData = notesManager.loadNoteMarkup(resource, pendingRange, listOf(noteId)).groupBy { it.noteId }
            if (noteData[noteId].isNullOrEmpty()) {
                cachedNotes.remove(noteId)
            } else {
                cachedNotes[noteId] = noteData[noteId]!!
            }
            if (oldData != noteData[noteId]) {
                raiseChanged()
            }
        }
    }

    private fun clearCacheIfNecessary(target: ResourceMarkupTarget) {
        val articleRange = getArticleRange(target.targetRegion.textRange)
        val pendingRange = pendingArticleRange
        // Clears only when the target neither overlaps nor touches the pending span. With 3..8
        // pending, a target of 9..9 keeps the cache and 10..10 clears it.
        if (pendingRange != null && (articleRange.last < pendingRange.first - 1 || articleRange.first > pendingRange.last + 1)) {
            cancel()
            // A cancelled scope cannot launch new work, so a fresh one is created for later loads.
            noteLoadingScope = MainScope()
            pendingArticleRange = null
            cachedArticleRange = null
            cachedNotes.clear()
        }
    }

    /**
     * Tests full containment, unlike the standard contains for a single Int.
     */
    private fun IntRange.contains(other: IntRange): Boolean =
        other.first >= first && other.last <= last

    companion object
}
