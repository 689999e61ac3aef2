/*
 * Wraps the Visual Copy REST service in suspend calls that report failure as null instead of
 * throwing. The constructor points the given Retrofit builder at the visual copy service address
 * from LogosBaseUri and creates the MediaServices proxy once. Each public method then splits its
 * request DTO into query parameters plus a body, calls the proxy and logs failures under TAG.
 * Callers receive only the parsed body or raw bytes.
 */
package com.solvolio.data.network.visualcopyapi.v1.client

import android.util.Log
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.data.network.visualcopyapi.v1.models.GetMediaItemsRequestDto
import com.solvolio.data.network.visualcopyapi.v1.models.GetMediaItemsResponseDto
import com.solvolio.data.network.visualcopyapi.v1.models.RenderImageRequestDto
import com.solvolio.data.network.visualcopyapi.v1.models.ShareRequestDto
import com.solvolio.data.network.visualcopyapi.v1.models.ShareResponseDto
import java.io.IOException
import java.net.URL
import retrofit2.Retrofit

class HttpClientVisualCopy internal constructor(
    clientBuilder: Retrofit.Builder,
) {

    /**
     * Created once at construction; every request method goes through this proxy.
     */
    private val visualCopyApi: MediaServices =
        clientBuilder.run {
            // The URL constructor throws if the configured address is malformed, and Retrofit
            // rejects a base URL whose path does not end in '/'; either case fails construction,
            // not a request.
            baseUrl(URL(LogosBaseUri.getBaseUri().visualCopyService))
                .build()
                .create(MediaServices::class.java)
        }

    /**
     * fields, offset and limit travel as query parameters, while the whole DTO is also serialized
     * as the JSON body.
     */
    suspend fun getMediaItems(requestDto: GetMediaItemsRequestDto): GetMediaItemsResponseDto? {
        return try {
            val response =
                visualCopyApi.getMediaItems(
                    fields = requestDto.fields,
                    offset = requestDto.offset,
                    limit = requestDto.limit,
                    dto = requestDto
                )
            // A non-2xx status is logged with its code and message and returned as null, just like
            // a transport failure, so callers see null for both. A successful response with no
            // body also yields null.
            if (response.isSuccessful) {
                response.body()
            } else {
                Log.w(TAG, "Error response ${response.code()}: ${response.message()}")
                null
            }
        } catch (e: IOException) {
            // Only IOException is caught here; other exceptions propagate to the caller.
            Log.w(TAG, "Error making Visual Copy REST request getMediaItems.", e)
            null
        }
    }

    suspend fun renderImage(
        mediaId: String,
        requestDto: RenderImageRequestDto
    ): ByteArray? {
        return try {
            val response =
                visualCopyApi.renderImage(
                    mediaId = mediaId,
                    desiredWidth = requestDto.desiredWidth,
                    desiredHeight = requestDto.desiredHeight,
                    dto = requestDto
                )
            // There is no status check. Retrofit leaves body() null on a non-2xx response, so an
            // HTTP error returns null without a log entry. bytes() reads the whole body into
            // memory.
            response.body()?.bytes()
        } catch (e: IOException) {
            Log.w(TAG, "Error making Visual Copy REST request renderImage.", e)
            null
        }
    }

    suspend fun shareImage(mediaId: String, requestDto: ShareRequestDto): ShareResponseDto? {
        return try {
            val response =
                visualCopyApi.share(
                    id = mediaId,
                    dto = requestDto
                )
            if (response.isSuccessful) {
                response.body()
            } else {
                Log.w(TAG, "Error response ${response.code()}: ${response.message()}")
                null
            }
        } catch (e: Exception) {
            // This method catches every Exception, not just IOException, so parsing and other
            // runtime errors also become null.
            Log.w(TAG, "Error making Visual Copy REST request shareImage", e)
            null
        }
    }

    companion object {
        private const val TAG = "HttpClientVisualCopy"
    }
}
