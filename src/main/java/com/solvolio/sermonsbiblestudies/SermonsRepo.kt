/*
 * Loads sermon documents and their references from the sermons API, and turns each into a
 * DocumentReferenceInfo. SermonsAndBibleStudiesRepoBase receives the sync notifier, the "Sermon"
 * kind string and the data type manager, while this class provides only the
 * getDocumentsAndReferences override.
 */
package com.solvolio.sermonsbiblestudies

import android.util.Log

import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsAndReferencesRequestDto
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.DocumentReferenceInfo

class SermonsRepo(
    private val sermonsApi: SermonsApi,
    documentSyncChangeNotifier: DocumentSyncChangeNotifier,
    dataTypeManager: IDataTypeManager
) : SermonsAndBibleStudiesRepoBase(
    documentSyncChangeNotifier,
    "Sermon",
    dataTypeManager
) {
    /**
     * Failure is reported as an empty list rather than an error. The Result's exception is only
     * written to the warning log.
     */
    override suspend fun getDocumentsAndReferences(): List<DocumentReferenceInfo> {
        val result = sermonsApi.getSermonDocumentsAndReferences(GetSermonDocumentsAndReferencesRequestDto())
        if (result.isFailure) {
            Log.w(this::class.java.simpleName, "Failed to get Sermon documents and references: ${result.exceptionOrNull()}")
            return emptyList()
        }

        // A missing ok payload returns an empty list from the function itself. Any DTO lacking
        // documentId is dropped, and the title passes through unchanged.
        return (result.getOrNull()?.ok ?: return emptyList()).map { dto ->
            val documentId = dto.documentId ?: return@map null
            val title = dto.title
            // Null references are kept as an empty list rather than skipping the sermon.
            val references = dto.references ?: emptyList()
            DocumentReferenceInfo(
                documentId,
                title,
                references
            )
        }.filterNotNull()
    }
}
