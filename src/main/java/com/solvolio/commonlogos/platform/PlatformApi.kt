/*
 * Answers each platform request with a response DTO by passing it to one of the injected services,
 * and keeps no state of its own between calls. Only getRichTextForReference chains several
 * services, in a fixed order: it opens the resource, loads the reference, runs a key link pinned
 * to that resource, then reads text from the result. The notify methods only send a Unit signal on
 * a repository stream and return an empty response.
 */
package com.solvolio.commonlogos.platform

import android.content.Context
import com.solvolio.core.android.network.Network
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.history.HistoryRepository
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
import com.solvolio.data.xamarin.platformapi.service.IPlatformApi
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.IOpenResourceHelper
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.utility.asyncwork.WorkState

class PlatformApi(
    private val context: Context,
    private val dataTypeManager: IDataTypeManager,
    private val keyLinkManager: IKeyLinkManager,
    private val openResourceListener: IOpenResourceHelper,
    private val network: Network,
    private val preferencesManager: IPreferencesManager,
    private val favoritesRepository: FavoritesRepository,
    private val historyRepository: HistoryRepository
) : IPlatformApi {

    override fun getRichTextForReference(dto: GetRichTextForReferenceRequestDto) : GetRichTextForReferenceResponseDto {
        // If openResource returns null, no key link runs and both response fields come back null.
        // use closes the opened resource when this block ends, even if loading the reference
        // throws.
        // Each field is null when the resource, the key link result or its text range is missing.
        return openResourceListener.openResource(dto.resourceId)?.use { resource ->
            val reference = dataTypeManager.tryLoadReference(dto.reference)
            // Both fallback flags are false and overrideResource is the resource opened just
            // above, so the request is built only around that resource.
            val keyLinkRequest = KeyLinkRequest(reference = reference, overrideResource = resource, allowFallback = false, allowResourceFallback = false)
            // The result may be null, and so may its textRange, so the reads below use safe calls.
            val keyLinkResult = keyLinkManager.keyLink(keyLinkRequest)
            // Both fields are read from the same textRange, so they describe the same located
            // text.
            GetRichTextForReferenceResponseDto(
                richTextContent = keyLinkResult?.textRange?.getRichTextContent(WorkState.NONE),
                resourceId = keyLinkResult?.textRange?.resource?.resourceId
            )
        } ?: GetRichTextForReferenceResponseDto(richTextContent = null, resourceId = null)
    }

    override fun isOnline(): IsOnlineResponseDto {
        // Connectivity is read again on every call, so the response is a snapshot and can be stale
        // by the time the caller uses it.
        return IsOnlineResponseDto(isOnline = network.isConnected())
    }

    override fun setSyncPreference(dto: SetSyncPreferenceRequestDto): SetSyncPreferenceResponseDto {
        // The key and value are passed through unchanged, and the empty response only tells the
        // caller that the store call returned without throwing.
        preferencesManager.setJsonPreference(dto.key, dto.value);
        return SetSyncPreferenceResponseDto()
    }

    override fun getReadingPlanDatabasePath(): GetReadingPlanDatabasePathResponseDto {
        // getDatabasePath builds an absolute path in the app's private database directory whether
        // or not the file exists yet, so callers must not take the path as proof that the database
        // is present.
        return GetReadingPlanDatabasePathResponseDto(path = context.getDatabasePath("readingplan.db").absolutePath)
    }

    override fun getSyncPreference(dto: GetSyncPreferenceRequestDto): GetSyncPreferenceResponseDto {
        // The stored JSON string for the key is wrapped as is, with no parsing here.
        return GetSyncPreferenceResponseDto(preferencesManager.getPreferenceJsonString(dto.key))
    }

    override fun notifyFavoritesChanged(): NotifyFavoritesChangedResponseDto {
        // tryEmit never suspends, which lets this method stay non-suspending; its Boolean result
        // is ignored, so a signal that is not accepted is lost without an error.
        favoritesRepository.favoritesChanged.tryEmit(Unit)
        return NotifyFavoritesChangedResponseDto()
    }

    override fun notifyHistoryChanged(): NotifyHistoryChangedResponseDto {
        // Same signal pattern as notifyFavoritesChanged, applied to the history stream.
        historyRepository.historyChanged.tryEmit(Unit)
        return NotifyHistoryChangedResponseDto()
    }
}
