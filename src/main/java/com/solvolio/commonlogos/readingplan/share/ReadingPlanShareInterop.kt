/*
 * Connects a reading-plan share page running in a WebView to native services by registering named
 * request handlers on a LogosInterop wrapped around that WebView. All handlers are registered in
 * the init block, so the bridge works as soon as the object is built, and destroy tears it down.
 * Each handler takes a JSON string or null and returns a Result holding a JSON reply. Some
 * handlers go through the listener (closing, sharing text, host state, long URLs). Others call the
 * accounts, document-sharing, short-link and reading-plans clients, and separate handler objects
 * are given this instance along with its internal members.
 */
package com.solvolio.commonlogos.readingplan.share

import android.util.Log
import android.webkit.WebView
import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiInteropBindings
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.readingplan.asRequestHandlers
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.accountsapi.client.AccountsApiClient
import com.solvolio.data.network.accountsapi.models.GetAccountsRequestDto
import com.solvolio.data.network.accountsapi.models.GetSortedGroupsForUserRequestDto
import com.solvolio.data.network.accountsapi.models.GroupDto as AccountsGroupDto
import com.solvolio.data.network.documentsharingapi.client.DocumentSharingApiClient
import com.solvolio.data.network.documentsharingapi.models.DocumentActionsDto
import com.solvolio.data.network.documentsharingapi.models.GetDocumentResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.flvuapi.client.FlvuApiClient
import com.solvolio.data.network.flvuapi.models.CreateShortLinkRequestDto
import com.solvolio.data.network.readingplansapiv4.client.TrackingReadingPlansApiClient
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.GetInitializationDataComponentInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.webcomponent.readingplansharehostapi.models.AvailableGroupActionsDto
import com.solvolio.data.webcomponent.readingplansharehostapi.models.GetGroupsRequestDto
import com.solvolio.data.webcomponent.readingplansharehostapi.models.GetGroupsResponseDto
import com.solvolio.data.webcomponent.readingplansharehostapi.models.GroupDto
import com.solvolio.data.webcomponent.readingplansharehostapi.models.ReadingPlanShareStateDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.json.JSONObject

/**
 * Kotlin interop host for the Logos-hosted reading-plan share modal (logos.document-sharing-ui.*).
 */
class ReadingPlanShareInterop(
    private val webView: WebView,
    internal val listener: ReadingPlanShareInteropListener,
    commonInteropFactory: CommonInterop.Factory,
    internal val moshi: Moshi,
    private val settingsModel: SettingsModel,
    private val accountsApiClient: AccountsApiClient,
    internal val documentSharingApiClient: DocumentSharingApiClient,
    readingPlansApiV4Client: ReadingPlansApiClient,
    private val flvuApiClient: FlvuApiClient
) {
    /**
     * Builds an interop for one WebView and listener, so the implementation must supply every
     * other constructor dependency.
     */
    interface Factory {
        fun create(webView: WebView, listener: ReadingPlanShareInteropListener): ReadingPlanShareInterop
    }

    /**
     * Every handler below is registered on this one interop, and destroy releases it.
     */
    private val logosInterop = LogosInterop(webView)
    /**
     * Wraps the plain reading-plans client with the listener's documentCreatedContext. Only this
     * wrapped client is bound to the reading-plans handlers, so the plain client is never called
     * directly.
     */
    private val trackingReadingPlansApiV4Client =
        TrackingReadingPlansApiClient(readingPlansApiV4Client, listener.documentCreatedContext)

    /**
     * Common interop setup runs first, then initialization data, then the handler groups. Each
     * group only adds handlers under its own method names.
     */
    init {
        // The created object is not kept; the call is made only for its effect on logosInterop.
        commonInteropFactory.create(logosInterop)
        logosInterop.addRequestHandler(
            "logos.common-component-interop.getInitializationData",
            createGetInitializationDataHandler()
        )
        registerHostApiHandlers()
        registerClipboardHandler()
        registerDocumentSharingApiHandlers()
        registerReadingPlansApiHandlers()
    }

    fun destroy() {
        logosInterop.destroy()
    }

    /**
     * A null or unparseable request does not throw: the parse error is logged and the lambda
     * returns a failure holding an IllegalArgumentException.
     */
    private fun createGetInitializationDataHandler():
        suspend (String?) -> Result<String> = { requestJson ->
        val request = requestJson?.let {
            try {
                moshi.adapter(GetInitializationDataComponentInteropRequestDto::class.java).fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        }
        if (request != null) {
            // Host state is read each time the page asks, so every request sees the listener's
            // current state.
            val hostState = listener.hostState
            // getOrThrow means a failure here escapes the lambda as an exception instead of
            // becoming a Result.failure.
            val commonData = CommonLogosInterop.getCommonInitializationDataDto(
                request.availableLocales,
                settingsModel.getColorScheme()
            ).getOrThrow()
            val initData = InteropInitializationDataDto(commonData, hostState)
            // Because of generic type erasure, the adapter must be built from an explicit
            // parameterized type for InteropInitializationDataDto<ReadingPlanShareStateDto?>.
            val adapter = moshi.adapter<InteropInitializationDataDto<ReadingPlanShareStateDto?>>(
                Types.newParameterizedType(
                    InteropInitializationDataDto::class.java,
                    ReadingPlanShareStateDto::class.java
                )
            )
            Result.success(adapter.toJson(initData))
        } else {
            Result.failure(IllegalArgumentException("Invalid getInitializationData request"))
        }
    }

    /**
     * Host-level handlers for closing, disconnecting, share links and groups.
     */
    private fun registerHostApiHandlers() {
        logosInterop.addRequestHandler("logos.document-sharing-ui.host-api.CloseSelfAsync") {
            listener.onCloseSelf()
            // Replies with an empty value object only after the listener call returns.
            Result.success("{\"value\":{}}")
        }

        logosInterop.addRequestHandler("logos.document-sharing-ui.host-api.OnDocumentDisconnectedAsync") {
            Result.success(onDocumentDisconnected("logos.document-sharing-ui.host-api.OnDocumentDisconnectedAsync", it))
        }

        logosInterop.addRequestHandler("logos.document-sharing-ui.host-api.GetShareLinkAsync") {
            Result.success(getShareLink("logos.document-sharing-ui.host-api.GetShareLinkAsync", it))
        }

        // The groups handler receives this instance twice and its own method name, and its invoke
        // function is what gets registered.
        logosInterop.addRequestHandler(
            "logos.document-sharing-ui.host-api.GetGroupsAsync",
            ReadingPlanShareInteropGroupsHandler(this, "logos.document-sharing-ui.host-api.GetGroupsAsync", this)::invoke
        )
    }

    /**
     * Takes the long URL from the listener and asks for a short link. A failed attempt only logs a
     * warning, then selectShareLink chooses a link from both the result and the long URL.
     */
    internal suspend fun resolveShareLink(readingPlanId: String): String {
        val longUrl = listener.getLongShareUrl(readingPlanId)
        val shortLinkResult = flvuApiClient.createShortLink(
            CreateShortLinkRequestDto(longUrl, true)
        )
        shortLinkResult.exceptionOrNull()?.let { error ->
            Log.w("ReadingPlanShare", "Failed to create fl.vu short link; falling back to long URL", error)
        }
        return selectShareLink(shortLinkResult, longUrl)
    }

    private fun registerClipboardHandler() {
        // The reply is always a successful Result carrying {"success":true} or {"success":false}.
        // For example, {"plainText":"abc"} calls onShareText("abc"). A missing, null or empty
        // plainText gives false without calling the listener.
        logosInterop.addRequestHandler("logos.common-component-interop.writeToClipboard") { data ->
            val plainText = extractPlainText(data)
            var success = false
            if (!plainText.isNullOrEmpty()) {
                try {
                    // Any exception from the listener leaves success set to false.
                    success = listener.onShareText(plainText)
                } catch (e: Exception) {
                    // a failed share is reported to the page as success = false
                }
            }
            Result.success("{\"success\":$success}")
        }
    }

    /**
     * Registers every generated binding under the reading-plans-api prefix.
     */
    private fun registerReadingPlansApiHandlers() {
        logosInterop.addRequestHandlers(
            "logos.document-sharing-ui.reading-plans-api",
            ReadingPlansApiInteropBindings.create(trackingReadingPlansApiV4Client, moshi).asRequestHandlers()
        )
    }

    /**
     * Non-positive IDs are dropped, so [0, 5, -2] becomes [5]. If no IDs remain, the current
     * user's sorted groups are fetched, up to DEFAULT_GROUP_LIMIT. A user ID of zero or less
     * returns an InvalidRequestException failure.
     */
    internal suspend fun getGroups(request: GetGroupsRequestDto): Result<GetGroupsResponseDto> {
        val ids = request.ids?.filter { it > 0 }
        if (ids.isNullOrEmpty()) {
            val userId = AccountUtility.userId.takeIf { it > 0 }
                ?: return Result.failure(InvalidRequestException("userId is required"))
            val response = accountsApiClient.getSortedGroupsForUser(
                GetSortedGroupsForUserRequestDto(userId = userId, limit = DEFAULT_GROUP_LIMIT)
            ).getOrElse { return Result.failure(it) }
            return Result.success(
                GetGroupsResponseDto(
                    response.groups?.map { it.toHostGroup() } ?: emptyList()
                )
            )
        }

        // Remaining IDs are sent comma-joined, so [5, 7] becomes "5,7". Accounts without a group
        // are skipped, and a null account list gives an empty response.
        val response = accountsApiClient.getAccounts(
            GetAccountsRequestDto(ids = ids.joinToString(","))
        ).getOrElse { return Result.failure(it) }
        return Result.success(
            GetGroupsResponseDto(
                response.accounts
                    ?.mapNotNull { account -> account.group?.toHostGroup() }
                    ?: emptyList()
            )
        )
    }

    /**
     * Copies an accounts-API group into the share page's group shape, passing the avatar URL
     * through normalizeAvatarUrl. If availableActions is null, both action flags are null.
     */
    private fun AccountsGroupDto.toHostGroup(): GroupDto {
        return GroupDto(
            avatarUrl = normalizeAvatarUrl(avatarUrl),
            availableActions = AvailableGroupActionsDto(
                shareDocument = availableActions?.shareDocument,
                shareReadingPlan = availableActions?.shareReadingPlan
            ),
            groupId = groupId,
            kind = kind,
            name = name,
            city = city,
            stateAbbrev = stateAbbrev
        )
    }

    /**
     * Document-sharing handlers; three of them are separate handler objects built like the groups
     * handler.
     */
    private fun registerDocumentSharingApiHandlers() {
        logosInterop.addRequestHandler("logos.document-sharing-ui.document-sharing-api.GetDocumentAsync") {
            Result.success(getDocument("logos.document-sharing-ui.document-sharing-api.GetDocumentAsync", it))
        }

        logosInterop.addRequestHandler(
            "logos.document-sharing-ui.document-sharing-api.StartCollaborationAsync",
            StartCollaborationHandler(this, "logos.document-sharing-ui.document-sharing-api.StartCollaborationAsync", this)::invoke
        )

        logosInterop.addRequestHandler(
            "logos.document-sharing-ui.document-sharing-api.EndCollaborationAsync",
            EndCollaborationHandler(this, "logos.document-sharing-ui.document-sharing-api.EndCollaborationAsync", this)::invoke
        )

        logosInterop.addRequestHandler(
            "logos.document-sharing-ui.document-sharing-api.PublishAsTemplateAsync",
            PublishAsTemplateHandler(this, "logos.document-sharing-ui.document-sharing-api.PublishAsTemplateAsync", this)::invoke
        )

        logosInterop.addRequestHandler("logos.document-sharing-ui.document-sharing-api.UnpublishTemplateAsync") {
            Result.success(unpublishTemplate("logos.document-sharing-ui.document-sharing-api.UnpublishTemplateAsync", it))
        }
    }

    /**
     * Only actions is set, with publish and collaborate both true.
     */
    internal fun emptyDocument(): GetDocumentResponseDto {
        return GetDocumentResponseDto(
            actions = DocumentActionsDto(publish = true, collaborate = true)
        )
    }

    /**
     * Builds an InvalidRequest error whose message names the method that could not be decoded.
     */
    internal fun decodeError(methodName: String): ServiceErrorDto {
        return ServiceErrorDto(code = "InvalidRequest", message = "Cannot decode $methodName request")
    }

    /**
     * Maps an Http.ResponseException to its numeric code as text, so 404 becomes "404".
     * InvalidRequestException becomes "InvalidRequest" and anything else becomes "Error". The
     * throwable's message, possibly null, is kept.
     */
    internal fun Throwable.toServiceError(): ServiceErrorDto {
        val code = when (this) {
            is Http.ResponseException -> this.code.toString()
            is InvalidRequestException -> "InvalidRequest"
            else -> "Error"
        }
        return ServiceErrorDto(code = code, message = message)
    }

    /**
     * The extension and this function would both compile to toServiceError(Throwable) on the JVM,
     * so the JvmName keeps their signatures apart. Callers outside the extension's scope can use
     * this form instead.
     */
    @JvmName("toServiceErrorOf")
    internal fun toServiceError(error: Throwable): ServiceErrorDto = error.toServiceError()

    /**
     * Wraps the serialized error under an "error" key, giving {"error":{...}}.
     */
    internal fun errorEnvelope(error: ServiceErrorDto): String {
        return "{\"error\":${moshi.adapter(ServiceErrorDto::class.java).toJson(error)}}"
    }

    /**
     * A null input, invalid JSON or a missing plainText key all give null.
     */
    private fun extractPlainText(data: String?): String? {
        if (data == null) return null
        return try {
            val json = JSONObject(data)
            if (json.has("plainText")) json.getString("plainText") else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * toServiceError maps this exception to the "InvalidRequest" code.
     */
    internal class InvalidRequestException(message: String) : Exception(message)

    companion object {
        /**
         * Caps how many groups the no-ID fallback in getGroups asks for.
         */
        private const val DEFAULT_GROUP_LIMIT = 100
    }
}
