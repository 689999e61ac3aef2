/*
 * Turns Bible-verse milestones inside a text range into visual markup drawn from sermon and Bible
 * study documents held in a repository. For each milestone whose reference data type name starts
 * with "bible" and that has a text range, all documents starting at that reference become one icon
 * markup. When margin ribbons are on, each document intersecting the reference also gets its own
 * ribbon markup. One suspending path loads data through the repository, while a blocking path
 * reads only the cache and gives up with null on any miss. Subclasses decide what the markup looks
 * like through the two abstract builders.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy

import android.util.Log
import com.solvolio.digitallibrary.Milestone
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkup
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTextRange
import com.solvolio.sermonsbiblestudies.SermonsAndBibleStudiesRepoBase
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class SermonAndBibleStudyViewModel(
    private val repository: SermonsAndBibleStudiesRepoBase
) {
    /**
     * Nothing in this class cancels this scope, so the collector started in init runs for as long
     * as the object lives.
     */
    private val coroutineScope = MainScope()

    /**
     * A signal that fires when new data is loaded from the repository. Listeners can then reload text markup from
     * cache.
     */
    val sourceReferencesChangedSignal: SharedFlow<Unit> = repository.documentsChangedSignal

    init {
        coroutineScope.launch {
            // Keeps a subscriber on the repository's signal, and the empty body simply drains each
            // emission.
            repository.documentsChangedSignal.collectLatest { /* Do Nothing. Consume the event. */ }
        }
    }

    suspend fun loadAndGenerateMarkupForTextRange(targetRange: ResourceTextRange, milestones: List<Milestone>,
        isMarginRibbonEnabled: Boolean)
    : List<ResourceMarkupTextRange>
    {
        // Shaped as resourceId:offset:length so that the start and end log lines of one call can
        // be matched.
        val logIdentifier = "${targetRange.resource.resourceId}:${targetRange.indexedOffset}:${targetRange.indexedLength}"
        Log.d(tag, "generateMarkupForResource start: $logIdentifier")
        val startMs = System.currentTimeMillis()
        val result = ArrayList<ResourceMarkupTextRange>()
        // The prefix match is case sensitive, and milestones of any other data type add no markup.
        val versesMilestonesForRange = milestones.filter { it.reference.dataTypeName.startsWith("bible") }

        for (milestone in versesMilestonesForRange) {
            // A milestone without a text range has nowhere to attach markup, so it is skipped
            // silently.
            val textRange = milestone.textRange ?: continue
            val reference = milestone.reference
            val startingDocumentsRefInfo = repository.loadAndGetDocumentsStartingWithReference(reference)
            // The repository yields pairs, and only the second element, the document info, is
            // passed to the builders.
            val startingDocuments = startingDocumentsRefInfo.map { it.second }
            // All starting documents share a single icon markup, so three sermons beginning at one
            // verse produce one entry.
            if (startingDocuments.isNotEmpty()) {
                val iconsMarkup = getIconMarkupForDocuments(startingDocuments)
                result.add(ResourceMarkupTextRange(textRange, iconsMarkup))
            }
            if (isMarginRibbonEnabled) {
                val intersectingDocumentsRefInfo = repository.loadAndGetDocumentsIntersectingReference(reference)
                val intersectingDocuments = intersectingDocumentsRefInfo.map { it.second }
                // Ribbons are per document: two intersecting documents plus the icon give three
                // entries for the same text range.
                for (documentRefInfo in intersectingDocuments) {
                    val ribbonMarkup = getRibbonMarkupForDocument(documentRefInfo)
                    result.add(ResourceMarkupTextRange(textRange, ribbonMarkup))
                }

            }
        }
        Log.d(tag, "generateMarkupForResource end: $logIdentifier in ${System.currentTimeMillis() - startMs} ms")
        return result
    }

    /** Only uses cached data, if not available aborts */
    fun generateCachedMarkupForTextRange(targetRange: ResourceTextRange, milestones: List<Milestone>,
        isMarginRibbonEnabled: Boolean)
    : List<ResourceMarkupTextRange>?
    {
        val logIdentifier = "${targetRange.resource.resourceId}:${targetRange.indexedOffset}:${targetRange.indexedLength}"
        Log.d(tag, "generateMarkupForResource start: $logIdentifier")
        val startMs = System.currentTimeMillis()
        val result = ArrayList<ResourceMarkupTextRange>()
        val versesMilestonesForRange = milestones.filter { it.reference.dataTypeName.startsWith("bible") }

        for (milestone in versesMilestonesForRange) {
            val textRange = milestone.textRange ?: continue
            val reference = milestone.reference
            // A single cache miss discards everything built so far, so the caller never receives
            // partial markup and must fall back to the loading path.
            val startingDocumentsRefInfo = repository.getCachedDocumentsStartingWithReference(reference) ?: return null
            val startingDocuments = startingDocumentsRefInfo.map { it.second }
            if (startingDocuments.isNotEmpty()) {
                val iconsMarkup = getIconMarkupForDocuments(startingDocuments)
                result.add(ResourceMarkupTextRange(textRange, iconsMarkup))
            }
            // With ribbons off, the intersecting cache is never consulted, so a miss there cannot
            // cause a null result.
            if (!isMarginRibbonEnabled) continue
            val intersectingDocumentsRefInfo = repository.getCachedDocumentsIntersectingReference(reference) ?: return null
            val intersectingDocuments = intersectingDocumentsRefInfo.map { it.second }
            for (documentRefInfo in intersectingDocuments) {
                val ribbonMarkup = getRibbonMarkupForDocument(documentRefInfo)
                result.add(ResourceMarkupTextRange(textRange, ribbonMarkup))
            }
        }
        Log.d(tag, "generateMarkupForResource end: $logIdentifier in ${System.currentTimeMillis() - startMs} ms")
        return result
    }

    protected abstract fun getIconMarkupForDocuments(documentReferences: List<DocumentReferenceInfo>): ResourceMarkup
    protected abstract fun getRibbonMarkupForDocument(documentReference: DocumentReferenceInfo): ResourceMarkup

    companion object {
        private val tag: String = SermonAndBibleStudyViewModel::class.java.simpleName
    }
}
