/*
 * Defines the Result-based contract that callers use for document sharing, keeping Retrofit
 * Response types out of it. DefaultDocumentSharingApiClient implements it over DocumentSharingApi.
 */
package com.solvolio.data.network.documentsharingapi.client

import com.solvolio.data.network.documentsharingapi.models.EndCollaborationRequestDto
import com.solvolio.data.network.documentsharingapi.models.GetDocumentRequestDto
import com.solvolio.data.network.documentsharingapi.models.GetDocumentResponseDto
import com.solvolio.data.network.documentsharingapi.models.PublishAsTemplateRequestDto
import com.solvolio.data.network.documentsharingapi.models.StartCollaborationRequestDto
import com.solvolio.data.network.documentsharingapi.models.UnpublishTemplateRequestDto

interface DocumentSharingApiClient {
    /**
     * Fails with Http.ResponseException on a non-2xx status or a missing body.
     */
    suspend fun getDocument(request: GetDocumentRequestDto): Result<GetDocumentResponseDto>
    /**
     * The Unit result only signals success, and a failure carries either the HTTP code or the
     * thrown exception.
     */
    suspend fun publishAsTemplate(request: PublishAsTemplateRequestDto): Result<Unit>
    suspend fun unpublishTemplate(request: UnpublishTemplateRequestDto): Result<Unit>
    suspend fun startCollaboration(request: StartCollaborationRequestDto): Result<Unit>
    suspend fun endCollaboration(request: EndCollaborationRequestDto): Result<Unit>
}
