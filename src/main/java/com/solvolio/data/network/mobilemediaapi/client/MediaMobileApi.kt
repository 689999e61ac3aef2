package com.solvolio.data.network.mobilemediaapi.client

import com.solvolio.data.network.mobilemediaapi.models.UploadedMediaDto
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A retrofit [MediaMobileApi].
 */
public interface MediaMobileApi {
    /**
     * Points to the `asset` endpoint.
     */
    @POST("asset")
    public suspend fun uploadMedia(
        @Body body: RequestBody,
    ): Response<UploadedMediaDto>
}
