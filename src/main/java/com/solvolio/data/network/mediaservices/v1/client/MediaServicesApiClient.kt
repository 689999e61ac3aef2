/*
 * Wraps the Retrofit interface MediaServices, bound to the visual copy service base URL, in
 * suspend calls that turn each handled failure into a null result plus a log entry. The
 * constructor builds the Retrofit instance once, and each method passes its DTOs to the matching
 * interface call. On a successful response the parsed body is returned. On an error status the
 * code and message are logged, and on a caught exception the throwable is logged. Only renderImage
 * skips the status check and wraps the raw bytes with their content type instead.
 */
package com.solvolio.data.network.mediaservices.v1.client

import android.util.Log
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.data.network.mediaservices.v1.models.GetDefaultMediaForSermonEditorRequestDto
import com.solvolio.data.network.mediaservices.v1.models.GetDefaultMediaForSermonEditorResponseDto
import com.solvolio.data.network.mediaservices.v1.models.GetMediaItemsRequestDto
import com.solvolio.data.network.mediaservices.v1.models.GetMediaItemsResponseDto
import com.solvolio.data.network.mediaservices.v1.models.GetRenderDetailsRequestDto
import com.solvolio.data.network.mediaservices.v1.models.GetRenderDetailsResponseDto
import com.solvolio.data.network.mediaservices.v1.models.RenderImageRequestDto
import com.solvolio.data.network.mediaservices.v1.models.RenderImageResponseDetailsDto
import com.solvolio.data.network.mediaservices.v1.models.ShareRequestDto
import com.solvolio.data.network.mediaservices.v1.models.ShareResponseDto
import java.io.IOException
import java.net.URL
import retrofit2.Retrofit

/**
 * Retrofit.Builder.baseUrl changes the builder it is called on, so a builder shared with other
 * clients keeps this base URL afterwards.
 */
class MediaServicesApiClient(clientBuilder: Retrofit.Builder) {
    private val mediaServicesApi: MediaServices

    init {
        val retrofit = clientBuilder
            .baseUrl(URL(LogosBaseUri.getBaseUri().visualCopyService))
            .build()
        // The proxy is created once and reused by every request, so the base URL stays fixed for
        // the life of this client.
        this.mediaServicesApi = retrofit.create<MediaServices>(MediaServices::class.java)
    }

    suspend fun getMediaItems(requestDto: GetMediaItemsRequestDto): GetMediaItemsResponseDto? {
        try {
            val response = mediaServicesApi.getMediaItems(requestDto.fields, requestDto.offset, requestDto.limit, requestDto)
            if (response.isSuccessful()) {
                return response.body()
            } else {
                Log.w(
                    TAG,
                    "Error response " + response.code() + ": " + response.message()
                )
                return null
            }
        } catch (e: IOException) {
            Log.w(
                TAG,
                "Error making Visual Copy REST request getMediaItems.", e
            )
            return null
        }
    }

    suspend fun renderImage(
        mediaId: String,
        requestDto: RenderImageRequestDto
    ): RenderImageResponseDetailsDto? {
        try {
            val response = mediaServicesApi.renderImage(
                mediaId, requestDto.desiredWidth, requestDto.desiredHeight,
                requestDto
            )
            // There is no isSuccessful check here. For an error status Retrofit's body() is null,
            // so the caller gets a DTO with null bytes rather than a null result. A missing
            // content-type header becomes an empty string.
            return RenderImageResponseDetailsDto(
                if (response.body() != null) response.body()!!.bytes() else null,
                response.headers().get("content-type") ?: ""
            )
        } catch (e: IOException) {
            Log.w(
                TAG,
                "Error making Visual Copy REST request renderImage.", e
            )
            return null
        }
    }

    suspend fun shareImage(
        mediaId: String,
        requestDto: ShareRequestDto
    ): ShareResponseDto? {
        try {
            val response = mediaServicesApi.share(mediaId, requestDto)
            if (response.isSuccessful()) {
                return response.body()
            } else {
                Log.w(
                    TAG,
                    "Error response " + response.code() + ": " + response.message()
                )
                return null
            }
        } catch (e: Exception) {
            Log.w(TAG, "Error making Visual Copy REST request shareImage", e)
            return null
        }
    }

    suspend fun getRenderDetails(
        mediaId: String,
        renderDetailsRequest: GetRenderDetailsRequestDto
    ): GetRenderDetailsResponseDto? {
        try {
            // The second parameter keeps its default value
            val response = mediaServicesApi.getRenderDetails(
                mediaId,
                body = renderDetailsRequest
            )
            if (response.isSuccessful()) {
                return response.body()
            } else {
                // This method and getDefaultMediaForSermonEditor log failures at error level,
                // while the earlier methods use warning level.
                Log.e(
                    TAG,
                    "Error response " + response.code() + ": " + response.message()
                )
                return null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error getting render details", e)
            return null
        }
    }

    suspend fun getDefaultMediaForSermonEditor(dto: GetDefaultMediaForSermonEditorRequestDto): GetDefaultMediaForSermonEditorResponseDto? {
        try {
            val response = mediaServicesApi.getDefaultMediaForSermonEditor(dto)
            if (response.isSuccessful()) {
                return response.body()
            } else {
                Log.e(
                    TAG,
                    "Error response " + response.code() + ": " + response.message()
                )
                return null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error getting default media", e)
            return null
        }
    }

    companion object {
        /**
         * The fully qualified class name is the log tag for every message this client writes.
         */
        private val TAG: String = MediaServicesApiClient::class.java.getName()
    }
}
