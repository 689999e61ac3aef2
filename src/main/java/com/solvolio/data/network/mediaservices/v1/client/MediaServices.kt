/*
 * Retrofit interface for media service calls. Every call is a suspending POST whose body is
 * serialized by the converter the Retrofit instance is built with. Each call returns a Retrofit
 * Response, so a non-2xx status does not throw; callers must check isSuccessful and read the body
 * or errorBody themselves.
 */
package com.solvolio.data.network.mediaservices.v1.client

import com.solvolio.data.network.mediaservices.v1.models.GetDefaultMediaForSermonEditorRequestDto
import com.solvolio.data.network.mediaservices.v1.models.GetDefaultMediaForSermonEditorResponseDto
import com.solvolio.data.network.mediaservices.v1.models.GetMediaItemsRequestDto
import com.solvolio.data.network.mediaservices.v1.models.GetMediaItemsResponseDto
import com.solvolio.data.network.mediaservices.v1.models.GetRenderDetailsRequestDto
import com.solvolio.data.network.mediaservices.v1.models.GetRenderDetailsResponseDto
import com.solvolio.data.network.mediaservices.v1.models.RenderImageRequestDto
import com.solvolio.data.network.mediaservices.v1.models.ShareRequestDto
import com.solvolio.data.network.mediaservices.v1.models.ShareResponseDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MediaServices {

  /**
   * Retrofit leaves a null query parameter out of the URL, so null fields, offset or limit are not
   * sent.
   */
  @POST("media")
  suspend fun getMediaItems(
    @Query("fields") fields: String?,
    @Query("offset") offset: Int?,
    @Query("limit") limit: Int?,
    @Body body: GetMediaItemsRequestDto
  ): Response<GetMediaItemsResponseDto>

  @POST("media/sermoneditor/default")
  suspend fun getDefaultMediaForSermonEditor(
    @Body body: GetDefaultMediaForSermonEditorRequestDto
  ): Response<GetDefaultMediaForSermonEditorResponseDto>

  @POST("media/share")
  suspend fun share(
    @Query("id") id: String,
    @Body body: ShareRequestDto
  ): Response<ShareResponseDto>

  /**
   * includeSlideDetails defaults to null, so it is omitted from the URL unless a caller passes a
   * value.
   */
  @POST("media/details/{mediaId}")
  suspend fun getRenderDetails(
    @Path("mediaId") mediaId: String,
    @Query("includeSlideDetails") includeSlideDetails: Boolean? = null,
    @Body body: GetRenderDetailsRequestDto
  ): Response<GetRenderDetailsResponseDto>

  /**
   * The body comes back as a raw ResponseBody rather than a converted DTO. The caller must read it
   * and close it.
   */
  @POST("media/{mediaId}/render")
  suspend fun renderImage(
    @Path("mediaId") mediaId: String,
    @Query("desiredWidth") desiredWidth: Int?,
    @Query("desiredHeight") desiredHeight: Int?,
    @Body body: RenderImageRequestDto
  ): Response<ResponseBody>

}
