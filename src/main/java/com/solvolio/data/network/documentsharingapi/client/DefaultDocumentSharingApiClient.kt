/*
 * Wraps the Retrofit-backed DocumentSharingApi in calls that return Result. Each method runs its
 * HTTP call inside runCatching, so any exception the call throws becomes a failure, and then
 * checks the Response status. getDocument unwraps the response body. The four write calls share
 * mapEmpty, which ignores any body and keeps only success, or an Http.ResponseException carrying
 * the status code and message.
 */
package com.solvolio.data.network.documentsharingapi.client

import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.documentsharingapi.models.EndCollaborationRequestDto
import com.solvolio.data.network.documentsharingapi.models.GetDocumentRequestDto
import com.solvolio.data.network.documentsharingapi.models.GetDocumentResponseDto
import com.solvolio.data.network.documentsharingapi.models.PublishAsTemplateRequestDto
import com.solvolio.data.network.documentsharingapi.models.StartCollaborationRequestDto
import com.solvolio.data.network.documentsharingapi.models.UnpublishTemplateRequestDto
import retrofit2.Response

class DefaultDocumentSharingApiClient(
    private val documentSharingApi: DocumentSharingApi
) : DocumentSharingApiClient {

    /**
     * A response counts as success only if its status is 2xx and it has a body, so a 204 with no
     * body still fails as ResponseException(204, message).
     */
    override suspend fun getDocument(request: GetDocumentRequestDto): Result<GetDocumentResponseDto> =
        runCatching {
            documentSharingApi.getDocument(request.documentId)
        }.fold(
            onSuccess = { response ->
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    Result.success(body)
                } else {
                    Result.failure(Http.ResponseException(response.code(), response.message()))
                }
            },
            onFailure = { Result.failure(it) }
        )

    override suspend fun publishAsTemplate(request: PublishAsTemplateRequestDto): Result<Unit> =
        runCatching {
            // Request fields are copied into the wire body, while documentId goes into the URL
            // path rather than the body.
            documentSharingApi.publishAsTemplate(
                request.documentId,
                PublishAsTemplateBody(
                    groupIds = request.groupIds,
                    addToAllUsers = request.addToAllUsers,
                    isPubliclyUnlisted = request.isPubliclyUnlisted
                )
            )
        }.mapEmpty()

    override suspend fun unpublishTemplate(request: UnpublishTemplateRequestDto): Result<Unit> =
        runCatching {
            documentSharingApi.unpublishTemplate(
                request.documentId,
                UnpublishTemplateBody(
                    groupIds = request.groupIds,
                    removeFromAllUsers = request.removeFromAllUsers
                )
            )
        }.mapEmpty()

    override suspend fun startCollaboration(request: StartCollaborationRequestDto): Result<Unit> =
        runCatching {
            // revisionNumber is a path segment, so each start request names one revision of the
            // document.
            documentSharingApi.startCollaboration(
                request.documentId,
                request.revisionNumber,
                StartCollaborationBody(groupId = request.groupId)
            )
        }.mapEmpty()

    override suspend fun endCollaboration(request: EndCollaborationRequestDto): Result<Unit> =
        runCatching {
            documentSharingApi.endCollaboration(request.documentId, request.revisionNumber)
        }.mapEmpty()

    /**
     * mapCatching leaves an earlier failure unchanged. On a non-2xx response, mapCatching catches
     * the exception thrown here and returns it as a failure, so callers receive it and never see
     * it thrown.
     */
    private fun <T> Result<Response<T>>.mapEmpty(): Result<Unit> =
        mapCatching { response ->
            if (response.isSuccessful) {
                Unit
            } else {
                throw Http.ResponseException(response.code(), response.message())
            }
        }
}
