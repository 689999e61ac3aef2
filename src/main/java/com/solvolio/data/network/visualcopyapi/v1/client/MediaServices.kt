/*
 * Describes the Visual Copy endpoints for Retrofit, which builds the implementation that
 * HttpClientVisualCopy calls. Every endpoint is a POST that sends a DTO as the body. Each returns
 * the full Retrofit Response, so the caller inspects the status itself.
 */
package com.solvolio.data.network.visualcopyapi.v1.client

import com.solvolio.data.network.visualcopyapi.v1.models.GetMediaItemsRequestDto
import com.solvolio.data.network.visualcopyapi.v1.models.GetMediaItemsResponseDto
import com.solvolio.data.network.visualcopyapi.v1.models.RenderImageRequestDto
import com.solvolio.data.network.visualcopyapi.v1.models.ShareRequestDto
import com.solvolio.data.network.visualcopyapi.v1.models.ShareResponseDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface MediaServices {
    @POST("media")
    suspend fun getMediaItems(
        @Query("fields") fields: String?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Body dto: GetMediaItemsRequestDto
    ): Response<GetMediaItemsResponseDto>

    /**
     * mediaId is URL-encoded into the path. The result stays a raw ResponseBody because the caller
     * reads it as bytes, not JSON.
     */
    @POST("media/{mediaId}/render")
    suspend fun renderImage(
        @Path("mediaId") mediaId: String,
        @Query("desiredWidth") desiredWidth: Int?,
        @Query("desiredHeight") desiredHeight: Int?,
        @Body dto: RenderImageRequestDto
    ): Response<ResponseBody>

    /**
     * The id goes in the query string here, not the path as in renderImage.
     */
    @POST("media/share")
    suspend fun share(
        @Query("id") id: String,
        @Body dto: ShareRequestDto
    ): Response<ShareResponseDto>
}
