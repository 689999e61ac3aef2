/*
 * Lets the user pick an image, uploads the file's bytes through MobileMediaApiClient, and logs
 * either the returned media item or a failure. The picker result drives the whole flow inside
 * lifecycleScope.
 */
package com.solvolio.commonlogos.developer

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.solvolio.data.network.mobilemediaapi.client.MobileMediaApiClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

@AndroidEntryPoint
class ImageUploadTestFragment : Hilt_ImageUploadTestFragment() {

    @Inject
    lateinit var mobileMediaApiClient: MobileMediaApiClient

    companion object

    /**
     * Registered as a field so it exists before the fragment is created; a null uri means nothing
     * was picked, so nothing is uploaded.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            lifecycleScope.launch {
                val mimeType = activity?.contentResolver?.getType(uri)
                // An unknown or unparsable MIME type gives a null media type, so the request body
                // carries no content type.
                val mediaType = mimeType?.toMediaTypeOrNull()

                // The whole file is read into memory. A detached fragment or an unopened stream
                // makes success false through the elvis fallback, and a null mediaItem also counts
                // as failure.
                val success = context?.contentResolver?.openInputStream(uri)?.use { inputStream ->
                    val content = inputStream.readBytes()
                    val body = content.toRequestBody(mediaType)
                    val mediaItem = mobileMediaApiClient.uploadMedia(body)
                    if (mediaItem != null) {
                        Log.i("ImageUploadTestFragment", "Uploaded item with id ${mediaItem.id}, optimizedURL ${mediaItem.optimizedUrl} and size ${mediaItem.width}x${mediaItem.height}")
                    }
                    mediaItem != null
                } ?: false

                if (!success) {
                    Log.e("ImageUploadTestFragment", "Failed to upload image")
                }
            }
        }
    }

    // Opens the image picker right away; this fragment shows no view of its own.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        pickImageLauncher.launch("image/*")
        return null
    }
}
