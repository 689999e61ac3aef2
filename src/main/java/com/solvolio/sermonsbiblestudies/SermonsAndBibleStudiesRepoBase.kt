/*
 * Keeps a cache of one document kind's documents and answers which of them cite Bible references
 * matching a query reference. Subclasses supply the documents through getDocumentsAndReferences.
 * On the first query, loadDocumentsIfNecessary normalizes every reference string, indexes the
 * documents by the expanded references and builds an intersection evaluator over them. Queries ask
 * the evaluator for matching references, then map those references to documents, keeping the first
 * match per document. A sync listener drops the evaluator when documents of this kind change and
 * emits documentsChangedSignal, so the next load call rebuilds the cache.
 */
package com.solvolio.sermonsbiblestudies

import android.util.Log

import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.datatypes.CommonDataTypes
import com.solvolio.datatypes.DataTypeReferenceIntersectionEvaluator
import com.solvolio.datatypes.IBibleDataType
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.datatypes.IDataTypeReferenceRange
import com.solvolio.datatypes.expandToFullVerseRange
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.DocumentReferenceInfo

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class SermonsAndBibleStudiesRepoBase(
    documentSyncChangeNotifier: DocumentSyncChangeNotifier,
    documentKindName: String,
    private val dataTypeManager: IDataTypeManager,
) : SermonsAndBibleStudiesRepository {
    
    private val coroutineScope = MainScope()
    private val dataTypeBible: IBibleDataType =
        CommonDataTypes.getInstance().bibleDataType
    
    internal val _documentsChangedSignal = MutableSharedFlow<Unit>()
    final override val documentsChangedSignal: SharedFlow<Unit>
        get() = _documentsChangedSignal
    
    /**
     * A null evaluator is the "not loaded" flag; the two caches below stay in place after a clear
     * and are only replaced on the next rebuild.
     */
    private var cachedEvaluator: DataTypeReferenceIntersectionEvaluator? = null
    private var cachedDocumentsAndReferences: List<DocumentReferenceInfo>? = null
    private var cachedReferenceToDocumentIndexMap: Map<IDataTypeReference, List<Int>>? = null
    private val mutex = Mutex()
    
    init {
        coroutineScope.launch {
            // Listen to document changes.
            // Changes to documents of this kind drop the cached evaluator and notify listeners.
            documentSyncChangeNotifier.documentsChangedFlow.collectLatest { documentLog ->
                if (documentLog.documentKind?.name != documentKindName) return@collectLatest
                clearDocumentsCache()
                _documentsChangedSignal.emit(Unit)
            }
        }
    }
    
    private suspend fun loadDocumentsIfNecessary(): Unit = mutex.withLock {
        // withLock is inline, so this return leaves the whole function and still releases the
        // mutex; concurrent callers wait here and then find the evaluator already built.
        if (cachedEvaluator != null) return
        Log.d(TAG, "Building references evaluator")
        val documents = getDocumentsAndReferences()
        cachedDocumentsAndReferences = documents
        val referenceToDocumentIndexMap = hashMapOf<IDataTypeReference, MutableList<Int>>()
        for ((index, doc) in documents.withIndex()) {
            for (docRefString in doc.references) {
                // Strings that neither the Bible data type nor the data type manager can load are
                // skipped silently.
                val docRef = normalizeReferenceIfNeeded(docRefString) ?: continue
                val expandedDocRef = docRef.expandToFullVerseRange()
                // Documents citing the same expanded range share one key. A document citing it
                // twice gets its index added twice; the query functions remove that duplicate.
                referenceToDocumentIndexMap.getOrPut(expandedDocRef) { mutableListOf() }.add(index)
            }
        }
        cachedReferenceToDocumentIndexMap = referenceToDocumentIndexMap.mapValues { it.value.toList() }
        // The evaluator receives the distinct keys in the references' own compareTo order.
        val allReferences = referenceToDocumentIndexMap.keys.sortedWith { a, b -> a.compareTo(b) }
        cachedEvaluator = DataTypeReferenceIntersectionEvaluator(allReferences)
    }
    
    /**
     * Only the evaluator is cleared. The getCached functions then return null until
     * loadDocumentsIfNecessary rebuilds everything.
     */
    internal suspend fun clearDocumentsCache() = mutex.withLock {
        cachedEvaluator = null
    }
    
    /**
     * Tries the Bible data type first. Otherwise it loads through the general manager and converts
     * any Bible reference of another data type into dataTypeBible, so all map keys share one type.
     */
    private fun normalizeReferenceIfNeeded(referenceString: String): IDataTypeReference? {
        dataTypeBible.tryLoadReference(referenceString)?.let { bibleRef ->
            return bibleRef
        }
        val ref = dataTypeManager.tryLoadReference(referenceString)
        if (ref is IBibleReference) {
            return ref.convertToBibleDataType(dataTypeBible)
        }
        return null
    }
    
    override suspend fun loadAndGetDocumentsStartingWithReference(reference: IDataTypeReference): List<Pair<IDataTypeReference, DocumentReferenceInfo>> {
        loadDocumentsIfNecessary()
        return getCachedDocumentsStartingWithReference(reference) ?: listOf()
    }
    
    /**
     * Null means the cache is not built, which callers can tell apart from an empty result. It
     * reads the cached fields without taking the mutex.
     */
    open fun getCachedDocumentsStartingWithReference(reference: IDataTypeReference): List<Pair<IDataTypeReference, DocumentReferenceInfo>>? {
        val evaluator = cachedEvaluator ?: return null
        val documents = cachedDocumentsAndReferences ?: return listOf()
        val referenceToDocumentIndexMap = cachedReferenceToDocumentIndexMap ?: return listOf()
        
        // A range query matches every stored range it overlaps; any other reference matches only
        // stored ranges that begin at the same point.
        val validRefs =
            if (reference is IDataTypeReferenceRange) evaluator.intersectingObjects(reference)
            else evaluator.rangesSharingStart(reference)
        val referencesAndDocumentIndices = validRefs.flatMap { validRef ->
            val docIndices = referenceToDocumentIndexMap[validRef] ?: return@flatMap listOf()
            docIndices.map { Pair(validRef as IDataTypeReference, it) }
        }
        // Filter out duplicate document indices, i.e., for a single document, pick only the first reference that matched.
        val usedDocIndices = mutableSetOf<Int>()
        // Set.add returns false for an index already seen, so each document keeps its first
        // matching reference in evaluator order. For example, with A mapped to [0, 2] and B to
        // [2], the pairs (A,0), (A,2), (B,2) become (A,0), (A,2).
        val filteredReferencesAndDocumentIndices = referencesAndDocumentIndices.filter { (_, index) -> usedDocIndices.add(index) }
        return filteredReferencesAndDocumentIndices.map { (ref, index) ->
            Pair(ref, documents[index])
        }
    }
    
    override suspend fun loadAndGetDocumentsIntersectingReference(reference: IDataTypeReference): List<Pair<IDataTypeReference, DocumentReferenceInfo>> {
        loadDocumentsIfNecessary()
        return getCachedDocumentsIntersectingReference(reference) ?: listOf()
    }
    
    /**
     * Same as the starting-with lookup, except that every kind of query reference uses
     * intersection.
     */
    open fun getCachedDocumentsIntersectingReference(reference: IDataTypeReference): List<Pair<IDataTypeReference, DocumentReferenceInfo>>? {
        val evaluator = cachedEvaluator ?: return null
        val documents = cachedDocumentsAndReferences ?: return listOf()
        val referenceToDocumentIndexMap = cachedReferenceToDocumentIndexMap ?: return listOf()
        
        val validRefs = evaluator.intersectingObjects(reference)
        val referencesAndDocumentIndices = validRefs.flatMap { validRef ->
            val docIndices = referenceToDocumentIndexMap[validRef] ?: return@flatMap listOf()
            docIndices.map { Pair(validRef as IDataTypeReference, it) }
        }
        // Filter out duplicate document indices, i.e., for a single document, pick only the first reference that intersected.
        val usedDocIndices = mutableSetOf<Int>()
        val filteredReferencesAndDocumentIndices = referencesAndDocumentIndices.filter { (_, index) -> usedDocIndices.add(index) }
        return filteredReferencesAndDocumentIndices.map { (ref, index) ->
            Pair(ref, documents[index])
        }
    }
    
    /**
     * Called only inside the mutex during a rebuild; the list's positions are the indices stored
     * in the reference map.
     */
    abstract suspend fun getDocumentsAndReferences(): List<DocumentReferenceInfo>
    
    companion object {
        private val TAG = SermonsAndBibleStudiesRepoBase::class.java.simpleName
    }
}
