/*
 * Routes calls named by a string to IPlatformApi. A caller passes a method name and a JSON
 * request, and executeMethod picks the matching branch. Where the method takes a request, it
 * decodes the JSON with Moshi into that DTO, then calls the injected api and serializes the
 * response back to JSON. The class keeps no state beyond the Moshi instance and the api, and every
 * call runs synchronously on the caller's thread.
 */
package com.solvolio.data.xamarin.platformapi.service

import com.solvolio.data.xamarin.NativeApiCaller
import com.solvolio.data.xamarin.platformapi.models.GetReadingPlanDatabasePathResponseDto
import com.solvolio.data.xamarin.platformapi.models.GetRichTextForReferenceRequestDto
import com.solvolio.data.xamarin.platformapi.models.GetRichTextForReferenceResponseDto
import com.solvolio.data.xamarin.platformapi.models.GetSyncPreferenceRequestDto
import com.solvolio.data.xamarin.platformapi.models.GetSyncPreferenceResponseDto
import com.solvolio.data.xamarin.platformapi.models.IsOnlineResponseDto
import com.solvolio.data.xamarin.platformapi.models.NotifyFavoritesChangedResponseDto
import com.solvolio.data.xamarin.platformapi.models.NotifyHistoryChangedResponseDto
import com.solvolio.data.xamarin.platformapi.models.SetSyncPreferenceRequestDto
import com.solvolio.data.xamarin.platformapi.models.SetSyncPreferenceResponseDto
import com.squareup.moshi.Moshi

// Dispatches a method call by name: decodes the request JSON, calls the API and encodes the response.
class PlatformApiCaller(
    private val moshi: Moshi,
    private val api: IPlatformApi,
) : NativeApiCaller {
    /**
     * The name must match one of the seven literal strings exactly, case included. Branches
     * without a request DTO never read requestJson, so its content does not matter for them.
     */
    override fun executeMethod(name: String, requestJson: String): String {
        return when (name) {
            "getSyncPreference" -> {
                // A JSON literal null decodes to null, and the !! then throws a
                // NullPointerException. Malformed JSON makes Moshi throw before the api is
                // reached. The same holds for the setSyncPreference and getRichTextForReference
                // branches.
                val request = moshi.adapter(GetSyncPreferenceRequestDto::class.java).fromJson(requestJson)!!
                val response = api.getSyncPreference(request)
                moshi.adapter(GetSyncPreferenceResponseDto::class.java).toJson(response)
            }
            "notifyFavoritesChanged" -> {
                val response = api.notifyFavoritesChanged()
                moshi.adapter(NotifyFavoritesChangedResponseDto::class.java).toJson(response)
            }
            "notifyHistoryChanged" -> {
                val response = api.notifyHistoryChanged()
                moshi.adapter(NotifyHistoryChangedResponseDto::class.java).toJson(response)
            }
            "setSyncPreference" -> {
                val request = moshi.adapter(SetSyncPreferenceRequestDto::class.java).fromJson(requestJson)!!
                val response = api.setSyncPreference(request)
                moshi.adapter(SetSyncPreferenceResponseDto::class.java).toJson(response)
            }
            "isOnline" -> {
                val response = api.isOnline()
                moshi.adapter(IsOnlineResponseDto::class.java).toJson(response)
            }
            "getRichTextForReference" -> {
                val request = moshi.adapter(GetRichTextForReferenceRequestDto::class.java).fromJson(requestJson)!!
                val response = api.getRichTextForReference(request)
                moshi.adapter(GetRichTextForReferenceResponseDto::class.java).toJson(response)
            }
            "getReadingPlanDatabasePath" -> {
                val response = api.getReadingPlanDatabasePath()
                moshi.adapter(GetReadingPlanDatabasePathResponseDto::class.java).toJson(response)
            }
            else -> {
                // Any name not listed above ends here, for example "IsOnline" with a capital I.
                // The caller receives an exception instead of a JSON string.
                throw Exception("No such method $name")
            }
        }
    }
}
