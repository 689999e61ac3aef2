package com.solvolio.sermonsbiblestudies

import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.DocumentReferenceInfo
import kotlinx.coroutines.flow.SharedFlow

/**
 * Documents of one kind (sermons or Bible studies) looked up by the references they cover.
 */
interface SermonsAndBibleStudiesRepository {
    val documentsChangedSignal: SharedFlow<Unit>

    suspend fun loadAndGetDocumentsStartingWithReference(reference: IDataTypeReference): List<Pair<IDataTypeReference, DocumentReferenceInfo>>

    suspend fun loadAndGetDocumentsIntersectingReference(reference: IDataTypeReference): List<Pair<IDataTypeReference, DocumentReferenceInfo>>
}
