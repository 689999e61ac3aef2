package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.commonlogos.library.resources.navigation.LibraryScreen
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.tracking.ampli.StorefrontOpen
import com.solvolio.data.webcomponent.aiassistantpanel.models.AppActionKind
import com.solvolio.data.webcomponent.aiassistantpanel.models.ExecuteAppActionRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.ExecuteAppActionResponseDto
import com.solvolio.store.StoreScreen
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

/**
 * Handles an [ExecuteAppActionRequestDto]. Dispatches the requested action kind to the
 * corresponding receiver method:
 *
 *   - OPEN_STORE -> track the storefront open via [AiAssistantInterop.storefrontTelemetry]
 *     (with `source = STUDY_ASSISTANT`) and navigateTo(StoreScreen) with the returned entry event.
 *   - OPEN_LIBRARY  -> navigateTo(LibraryScreen())
 *   - OPEN_HELP_CENTER -> openHelpCenterPanel()
 *   - OPEN_DOCUMENTS    -> openDocumentsToolPanel()
 *   - OPEN_USER_ACCOUNT -> openUserAccountPanel()
 *   - ROLLOUT_UNLOCK_PROGRESS / ROLLOUT_EXPLAIN / ROLLOUT_OPEN_DEFAULT_PANEL, or no action ->
 *     no-ops on the app side.
 *
 * Returns the serialized [ExecuteAppActionResponseDto], wrapped in a [ServiceResult] when
 * [serializeWithServiceResult] is set.
 */
internal suspend fun AiAssistantInterop.handleExecuteAppActionRequest(
    json: String?,
    name: String,
    serializeWithServiceResult: Boolean,
): Result<String> {
    // A null or unparseable body becomes a null request and fails below with "Cannot decode". No
    // action runs.
    val request = json?.let {
        try {
            moshi.adapter(ExecuteAppActionRequestDto::class.java).fromJson(it)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $it: $e")
            null
        }
    }
    // A request with no action and an action with no kind both reach the null branch. They still
    // succeed.
    val result: Result<ExecuteAppActionResponseDto> = request?.let { dto ->
        when (dto.action?.kind) {
            AppActionKind.productStorefront -> {
                // Tracking must run first because the entry event it returns is passed into
                // StoreScreen.
                val entryEvent = storefrontTelemetry.trackOpen(StorefrontOpen.Source.STUDY_ASSISTANT)
                receiver.navigateTo(StoreScreen(telemetryOwnerId = entryEvent))
            }
            AppActionKind.library -> receiver.navigateTo(LibraryScreen())
            AppActionKind.helpCenter -> receiver.openHelpCenterPanel()
            AppActionKind.documentsTool -> receiver.openDocumentsToolPanel()
            AppActionKind.userAccount -> receiver.openUserAccountPanel()
            // Every kind is listed and there is no else branch. A new AppActionKind has to be
            // placed explicitly here.
            AppActionKind.mediaTool,
            AppActionKind.mediaSearch,
            AppActionKind.unknown,
            null -> { /* nothing to do on the app side */ }
        }
        // Every decoded request succeeds, including no-op kinds. The response carries no data
        // about which branch ran.
        Result.success(ExecuteAppActionResponseDto())
    } ?: Result.failure(JsonEncodingException("Cannot decode $name request"))

    // A failure skips serialization. A success is wrapped in ServiceResult only when the flag is
    // set.
    return result.map { response ->
        if (serializeWithServiceResult) {
            moshi.adapter<ServiceResult<ExecuteAppActionResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, ExecuteAppActionResponseDto::class.java)
            ).toJson(ServiceResult(response))
        } else {
            moshi.adapter(ExecuteAppActionResponseDto::class.java).toJson(response)
        }
    }
}
