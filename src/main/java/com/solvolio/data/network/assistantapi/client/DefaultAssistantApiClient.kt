/*
 * Wraps the assistant service endpoints so that callers get Kotlin Result values instead of
 * exceptions or raw responses. Most methods forward a DTO to the injected AssistantApi and turn
 * its response into success or failure. converseStream works differently. It posts the request
 * itself over the server-sent-events client and gives back a cold Flow that emits one Result per
 * event. A stream ends on server close, open error or failure. The streaming path shares the
 * serverSendEventClient's Moshi instance and OkHttp client, and no other state.
 */
package com.solvolio.data.network.assistantapi.client

import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.assistantapi.models.CloneSharedConversationRequestDto
import com.solvolio.data.network.assistantapi.models.CloneSharedConversationResponseDto
import com.solvolio.data.network.assistantapi.models.ConverseRequestDto
import com.solvolio.data.network.assistantapi.models.ConverseResponseDto
import com.solvolio.data.network.assistantapi.models.ConverseStreamRequestDto
import com.solvolio.data.network.assistantapi.models.ConverseStreamResponseDto
import com.solvolio.data.network.assistantapi.models.EditConversationRequestDto
import com.solvolio.data.network.assistantapi.models.EditConversationResponseDto
import com.solvolio.data.network.assistantapi.models.GetAssistantInfoRequestDto
import com.solvolio.data.network.assistantapi.models.GetAssistantInfoResponseDto
import com.solvolio.data.network.assistantapi.models.GetConversationRequestDto
import com.solvolio.data.network.assistantapi.models.GetConversationResponseDto
import com.solvolio.data.network.assistantapi.models.GetConversationsRequestDto
import com.solvolio.data.network.assistantapi.models.GetConversationsResponseDto
import com.solvolio.data.network.assistantapi.models.RenderMessagesRequestDto
import com.solvolio.data.network.assistantapi.models.RenderMessagesResponseDto
import com.solvolio.data.network.assistantapi.models.ShareConversationRequestDto
import com.solvolio.data.network.assistantapi.models.ShareConversationResponseDto
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.data.network.infrastructure.sse.ServerSendEventClient
import java.io.IOException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

/**
 * Depends on serverSendEventClient only for converseStream, which needs both its moshi and its
 * sseClient.
 */
class DefaultAssistantApiClient(
    private val assistantApi: AssistantApi,
    private val serverSendEventClient: ServerSendEventClient
) : AssistantApiClient {
    override suspend fun converse(
        dto: ConverseRequestDto
    ): Result<ConverseResponseDto> {
        // A result counts as success only when the status is 2xx and the body is non-null. For
        // example, a 204 with no body becomes Http.ResponseException(204, message). Only
        // IOException is turned into a failure; any other exception, including coroutine
        // cancellation, is thrown to the caller.
        return try {
            val response = assistantApi.converse(dto)
            val responseBody = response.body()
            if (response.isSuccessful && responseBody != null) Result.success(responseBody)
            else Result.failure(Http.ResponseException(response.code(), response.message()))
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    /**
     * Calling this makes no network request. Each collection of the returned flow opens its own
     * event source and sends its own POST.
     */
    override suspend fun converseStream(
        dto: ConverseStreamRequestDto
    ): Flow<Result<ConverseStreamResponseDto>> {
        // The base URI is read when converseStream is called, not when the flow is collected.
        val url = LogosBaseUri.getBaseUri().assistantApi + "converseStream"
        return callbackFlow {
            // Serialisation runs inside the producer, so a Moshi error here ends collection with
            // an exception rather than emitting a failure Result.
            val body = serverSendEventClient.moshi.adapter(ConverseStreamRequestDto::class.java).toJson(dto)
                .toRequestBody("application/json".toMediaType())
            val request = Request.Builder().url(url).post(body).build()
            // Each server-sent event is parsed and forwarded as a Result; errors close the flow.
            val eventSource = EventSources.createFactory(serverSendEventClient.sseClient)
                .newEventSource(request, object : EventSourceListener() {
                    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                        // trySendBlocking blocks the callback thread while the buffer is full.
                        // If the flow has already closed, the event is dropped.
                        trySendBlocking(runCatching {
                            // A payload of JSON null trips the !!, and malformed JSON throws
                            // inside fromJson. runCatching turns either one into a failure element
                            // while the stream stays open.
                            serverSendEventClient.moshi.adapter(ConverseStreamResponseDto::class.java).fromJson(data)!!
                        })
                    }

                    // The check is needed because a connection that opens with a non-2xx status
                    // delivers no events. Callers would otherwise see an empty stream.
                    override fun onOpen(eventSource: EventSource, response: Response) {
                        if (!response.isSuccessful) {
                            // trySend does not block, so this failure is dropped if the channel
                            // buffer is full. close() with no cause then ends collection normally.
                            trySend(Result.failure(Http.ResponseException(response.code, response.message)))
                            close()
                        }
                    }

                    override fun onClosed(eventSource: EventSource) {
                        // The server ending the stream completes the flow normally, with no final
                        // element.
                        close()
                    }

                    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                        // With no throwable, this falls back to the response status, or to 500
                        // when there is no response at all.
                        trySend(
                            Result.failure(
                                t ?: Http.ResponseException(response?.code ?: 500, response?.message)
                            )
                        )
                        // When t is non-null, the collector first receives Result.failure(t) and
                        // then collect throws t. For example, a SocketTimeoutException arrives
                        // both ways. When t is null, the flow completes normally.
                        close(t)
                    }
                })
            // This suspends the producer until the channel closes. Cancelling the collector then
            // cancels the event source, so the HTTP connection does not outlive the flow.
            awaitClose { eventSource.cancel() }
        }
    }

    override suspend fun getConversation(
        dto: GetConversationRequestDto
    ): Result<GetConversationResponseDto> {
        // Uses the same mapping as converse: a missing body or non-2xx status gives
        // ResponseException, and a network IOException is returned as the failure itself.
        return try {
            val response = assistantApi.getConversation(dto)
            val responseBody = response.body()
            if (response.isSuccessful && responseBody != null) Result.success(responseBody)
            else Result.failure(Http.ResponseException(response.code(), response.message()))
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    override suspend fun renderMessages(
        dto: RenderMessagesRequestDto
    ): Result<RenderMessagesResponseDto> {
        // A 2xx response whose body fails to arrive still counts as a failure here, not as an
        // empty success.
        return try {
            val response = assistantApi.renderMessages(dto)
            val responseBody = response.body()
            if (response.isSuccessful && responseBody != null) Result.success(responseBody)
            else Result.failure(Http.ResponseException(response.code(), response.message()))
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    override suspend fun getConversations(
        dto: GetConversationsRequestDto
    ): Result<GetConversationsResponseDto> {
        // The status code and message of a failed call are kept in the ResponseException, so
        // callers can tell, say, 401 from 404.
        return try {
            val response = assistantApi.getConversations(dto)
            val responseBody = response.body()
            if (response.isSuccessful && responseBody != null) Result.success(responseBody)
            else Result.failure(Http.ResponseException(response.code(), response.message()))
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    override suspend fun editConversation(
        dto: EditConversationRequestDto
    ): Result<EditConversationResponseDto> {
        // Only I/O errors are caught. Exceptions of other types raised inside assistantApi reach
        // the caller unwrapped.
        return try {
            val response = assistantApi.editConversation(dto)
            val responseBody = response.body()
            if (response.isSuccessful && responseBody != null) Result.success(responseBody)
            else Result.failure(Http.ResponseException(response.code(), response.message()))
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    override suspend fun shareConversation(
        dto: ShareConversationRequestDto
    ): Result<ShareConversationResponseDto> {
        // Converts the share response exactly as the other unary calls do. The only difference is
        // the endpoint on AssistantApi.
        return try {
            val response = assistantApi.shareConversation(dto)
            val responseBody = response.body()
            if (response.isSuccessful && responseBody != null) Result.success(responseBody)
            else Result.failure(Http.ResponseException(response.code(), response.message()))
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    override suspend fun cloneSharedConversation(
        dto: CloneSharedConversationRequestDto
    ): Result<CloneSharedConversationResponseDto> {
        // A failed clone returns the server's code and message, and no partial body is exposed.
        return try {
            val response = assistantApi.cloneSharedConversation(dto)
            val responseBody = response.body()
            if (response.isSuccessful && responseBody != null) Result.success(responseBody)
            else Result.failure(Http.ResponseException(response.code(), response.message()))
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    override suspend fun getAssistantInfo(
        dto: GetAssistantInfoRequestDto
    ): Result<GetAssistantInfoResponseDto> {
        // This call follows the same success rule, 2xx with a non-null body, as every other
        // non-streaming method here.
        return try {
            val response = assistantApi.getAssistantInfo(dto)
            val responseBody = response.body()
            if (response.isSuccessful && responseBody != null) Result.success(responseBody)
            else Result.failure(Http.ResponseException(response.code(), response.message()))
        } catch (e: IOException) {
            Result.failure(e)
        }
    }
}
