/*
 * Wraps the Retrofit MediaMobileApi behind a single upload call that turns failures into null.
 */
package com.solvolio.data.network.mobilemediaapi.client

import android.util.Log
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.data.network.mobilemediaapi.models.UploadedMediaDto
import okhttp3.RequestBody
import retrofit2.Retrofit
import java.io.IOException
import java.net.URL

/**
 * Creates a [MobileMediaApiClient] for interacting with the Media API.
 */
public class MobileMediaApiClient(clientBuilder: Retrofit.Builder) {
    private val mobileMediaApi: MediaMobileApi

    init {
        val baseUri = LogosBaseUri.getBaseUri()
        // The base URL is the secure library server address. URL throws on a malformed address,
        // and Retrofit rejects a base path that does not end in a slash, so either case makes
        // construction fail.
        val libraryServer = URL(baseUri.libraryServerSecure)
        val retrofit =
            clientBuilder
                .baseUrl(libraryServer)
                .build()
        mobileMediaApi = retrofit.create(MediaMobileApi::class.java)
    }

    /**
     * Uploads media to the Media API.
     */
    public suspend fun uploadMedia(body: RequestBody): UploadedMediaDto? {
        // Only IOException is caught; other exceptions, such as a JsonDataException from the DTO
        // adapter's required-field checks, reach the caller.
        try {
            val response = mobileMediaApi.uploadMedia(body)
            if (response.isSuccessful) {
                // A successful status can still carry a null body, which is returned as is.
                return response.body()
            } else {
                Log.w(TAG, "Error response $response")
                return null
            }
        } catch (ex: IOException) {
            Log.w(TAG, "Error uploading media", ex)
            return null
        }
    }

    public companion object {
        private const val TAG = "MobileMediaApiClient"
    }
}
