/*
 * Fetches word lookup data for a text range from the library server and decodes it into WordData
 * objects. getWordLookupData builds the request URI from the range's resource id, version, offset
 * and length, runs the blocking request on the IO dispatcher, and reads the body as
 * WordLookupResponseDto. A WebServiceException or an absent body yields null instead of a list.
 */
package com.solvolio.commonlogos.wordlookup.model

import android.net.Uri
import android.util.Log
import com.solvolio.data.network.JsonWebServiceRequest
import com.solvolio.data.network.ServiceBase
import com.solvolio.data.network.WebServiceException
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.digitallibrary.ResourceTextRange
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Service to download and parse data from word lookup JSON API.
 * Typical JSON response:
 * {
 *  "wordDataList": [
 *     {
 *      "textRange": "John",
 *      "indexedOffset": 16921,
 *      "indexedLength": 4,
 *      "wordProperties": [
 *       {
 *        "property": "sn",
 *        "value": "WORD:3770"
 *       }
 *      ],
 *      "wordStudyKey": {
 *       "lemma": "Ἰωάννης",
 *       "surfaceText": "John",
 *       "wordNumber": "3770"
 *      }
 *     },
 *
 */
class WordLookupService : ServiceBase(), IWordLookup {
  companion object {
    private const val TAG = "WordLookupService"
  }

  override suspend fun getWordLookupData(range: ResourceTextRange): List<WordData>? =
    withContext(Dispatchers.IO) {
      verifyNotClosed()
      try {
        // For a range at offset 16921 with length 4, the query reads
        // contentType=json&offset=16921&length=4 plus resourceVersion, after the path segments
        // wordLookup and the resource id.
        val uri = Uri.Builder()
          .encodedPath(LogosBaseUri.getBaseUri().libraryServerSecure)
          .appendPath("wordLookup")
          .appendPath(range.resource.resourceId)
          .appendQueryParameter("contentType", "json")
          .appendQueryParameter("offset", range.indexedOffset.toString())
          .appendQueryParameter("length", range.indexedLength.toString())
          .appendQueryParameter("resourceVersion", range.resource.version)
          .build()

        Log.i(TAG, "Requesting word lookup - $uri")
        val jsonResponse =
          JsonWebServiceRequest.create(
            getOrCreateConnectionForUri(uri),
            WordLookupResponseDto::class.java
          )
            .jsonResponse
        // The nullable cast yields null for an absent body; the return inside apply leaves
        // withContext with the list.
        val response = jsonResponse.jsonContent as WordLookupResponseDto?
        response?.apply {
          return@withContext this.wordDataList.filterNotNull()
        }
        return@withContext null
      } catch (e: WebServiceException) {
        // Only WebServiceException is caught here; other exceptions reach the caller.
        Log.i(TAG, "loadWordLookup failed: " + e.message, e)
        return@withContext null
      }
    }

  @JsonClass(generateAdapter = true)
  data class WordLookupResponseDto(val wordDataList: List<WordData>)
}
