/*
 * Fetches Bible study documents and the references each covers from the Bible Study Builder API,
 * and maps them into DocumentReferenceInfo entries. The class hands the sync notifier, the
 * "BibleStudy" kind string and the data type manager to SermonsAndBibleStudiesRepoBase, and
 * supplies its getDocumentsAndReferences override.
 */
package com.solvolio.sermonsbiblestudies

import android.util.Log

import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.data.xamarin.biblestudybuilderapi.client.BibleStudyBuilderApi
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GetBibleStudyDocumentsAndReferencesRequestDto
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.DocumentReferenceInfo

class BibleStudiesRepo(
    private val bibleStudyBuilderApi: BibleStudyBuilderApi,
    documentSyncChangeNotifier: DocumentSyncChangeNotifier,
    dataTypeManager: IDataTypeManager
) : SermonsAndBibleStudiesRepoBase(
    documentSyncChangeNotifier,
    "BibleStudy",
    dataTypeManager
) {
    /**
     * Never throws for a failed call. A failed Result is logged and becomes an empty list.
     */
    override suspend fun getDocumentsAndReferences(): List<DocumentReferenceInfo> {
        val result = bibleStudyBuilderApi.getBibleStudyDocumentsAndReferences(GetBibleStudyDocumentsAndReferencesRequestDto())
        if (result.isFailure) {
            Log.w(this::class.java.simpleName, "Failed to get Bible Study documents and references: ${result.exceptionOrNull()}")
            return emptyList()
        }

        // The inner return leaves the whole function when the success payload has no ok list. DTOs
        // with a null documentId map to null and are filtered out, so three DTOs with one missing
        // id yield two entries.
        return (result.getOrNull()?.ok ?: return emptyList()).map { dto ->
            val documentId = dto.documentId ?: return@map null
            val title = dto.title
            // A null reference list becomes an empty one, so the document is still kept.
            val references = dto.references ?: emptyList()
            DocumentReferenceInfo(
                documentId,
                title,
                references
            )
        }.filterNotNull()
    }
}
