/*
 * Wraps the document sharing API for group reading plans. getGroupReadingPlans packs its search,
 * sort and paging arguments into one request DTO and passes the API's Result back unchanged.
 * connect sends a single document id and keeps only whether the call succeeded, as a Boolean.
 * Neither method holds state, so calls may come in any order.
 */
package com.solvolio.commonlogos.library.groupreadings.model

import com.solvolio.data.xamarin.documentsharingapi.client.DocumentSharingApi
import com.solvolio.data.xamarin.documentsharingapi.models.ConnectRequestDto
import com.solvolio.data.xamarin.documentsharingapi.models.GetGroupReadingPlansRequestDto
import com.solvolio.data.xamarin.documentsharingapi.models.GetGroupReadingPlansResponseDto
import com.solvolio.data.xamarin.documentsharingapi.models.SortOrder
import javax.inject.Inject

/**
 * Group reading plans shared with the user, and joining one of them.
 */
class DocumentSharingDao @Inject constructor(private val documentSharingApi: DocumentSharingApi) {

    /**
     * searchFilter becomes the request's filter field, while offset and limit pick which slice of
     * the plan list comes back.
     */
    suspend fun getGroupReadingPlans(
        searchFilter: String,
        sortOrder: SortOrder,
        offset: Int,
        limit: Int
    ): Result<GetGroupReadingPlansResponseDto> =
        documentSharingApi.getGroupReadingPlans(
            GetGroupReadingPlansRequestDto(
                offset = offset,
                limit = limit,
                sortOrder = sortOrder,
                filter = searchFilter
            )
        )

    /**
     * True when the server accepted the connection to the shared document.
     */
    suspend fun connect(documentId: String): Boolean =
        documentSharingApi.connect(ConnectRequestDto(documentId)).isSuccess
}
