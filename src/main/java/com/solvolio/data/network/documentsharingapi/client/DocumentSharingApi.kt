/*
 * Declares the Retrofit endpoints of the document sharing service, with paths relative to the base
 * URL set in DocumentSharingApiModule. Each method returns the raw Response, so a non-2xx status
 * arrives as a value for the caller to check rather than as an exception.
 */
package com.solvolio.data.network.documentsharingapi.client

import com.solvolio.data.network.documentsharingapi.models.GetDocumentResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DocumentSharingApi {

    @GET("documents/{documentId}")
    suspend fun getDocument(
        @Path("documentId") documentId: String
    ): Response<GetDocumentResponseDto>

    /**
     * Publishing and unpublishing are both POSTs to sibling add and remove paths, and the body
     * picks which groups are affected.
     */
    @POST("documents/{documentId}/publication/groups/add")
    suspend fun publishAsTemplate(
        @Path("documentId") documentId: String,
        @Body body: PublishAsTemplateBody
    ): Response<Unit>

    @POST("documents/{documentId}/publication/groups/remove")
    suspend fun unpublishTemplate(
        @Path("documentId") documentId: String,
        @Body body: UnpublishTemplateBody
    ): Response<Unit>

    @POST("documents/{documentId}/{revisionNumber}/collaboration/start")
    suspend fun startCollaboration(
        @Path("documentId") documentId: String,
        @Path("revisionNumber") revisionNumber: Int,
        @Body body: StartCollaborationBody
    ): Response<Unit>

    /**
     * Unlike start, end sends no request body.
     */
    @POST("documents/{documentId}/{revisionNumber}/collaboration/end")
    suspend fun endCollaboration(
        @Path("documentId") documentId: String,
        @Path("revisionNumber") revisionNumber: Int
    ): Response<Unit>
}
