package com.solvolio.data.tracking.documents

import com.solvolio.data.tracking.ampli.ampli
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NewDocumentTracker(private val trackers: Set<BlankDocumentVerifier<*>>) {
    private val newDocumentIds = mutableSetOf<String>()

    private val coroutineScope: CoroutineScope = MainScope()
    private val lock = Mutex()

    /**
     * Records a new document with a given id so that when content is added
     * to that document, a "Document Created" event is sent to tracking
     */
    fun createNewDocument(id: String) {
        newDocumentIds.add(normalizeId(id))
    }

    /**
     * Registers that content has been created for the document with the given id
     * and reports it to tracking
     */
    fun registerNewContent(id: String, documentKind: String) {
        val normalizedId = normalizeId(id)

        // Ids never added by createNewDocument, or already reported, are ignored, so each id is
        // reported once.
        if (!newDocumentIds.contains(normalizedId)) return

        ampli.documentCreated(documentKind)
        newDocumentIds.remove(normalizedId)
    }

    /**
     * Registers the content as new using the above functionality
     * but checks that the provided document has content in it
     */
    fun <T : Any> registerNewContentIfNecessary(id: String, document: T) {
        val normalizedId = normalizeId(id)

        coroutineScope.launch {
            lock.withLock {
                // Checked under the lock, so overlapping calls through this method report an id at
                // most once.
                if (!newDocumentIds.contains(normalizedId)) return@launch

                // The first matching verifier wins; unsupported documents are never reported.
                val blankDocumentVerifier = trackers.firstOrNull { tracker -> tracker.supportsDocument(document) }
                    ?: return@launch

                @Suppress("UNCHECKED_CAST")
                val isBlankResult = (blankDocumentVerifier as BlankDocumentVerifier<T>).isDocumentBlank(document)

                // On failure or blank content the id stays pending for a later call.
                isBlankResult.onSuccess { isBlank ->
                    if (!isBlank) {
                        registerNewContent(normalizedId, blankDocumentVerifier.documentKind)
                    }
                }
            }
        }
    }

    /**
     * Keeps the text after the last colon: "x:y:42" becomes "42"; an id without a colon is
     * unchanged.
     */
    private fun normalizeId(id: String): String = id.split(":").last()
}
