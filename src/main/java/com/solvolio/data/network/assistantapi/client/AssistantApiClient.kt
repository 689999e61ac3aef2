/*
 * Describes assistant operations one level above `AssistantApi`. It returns `kotlin.Result`, so
 * callers handle failures as values rather than through HTTP responses. It also adds
 * `converseStream`, which yields a `Flow` of results. `AssistantApiModule` builds its
 * implementation from an `AssistantApi` and a server-sent-events client.
 */
package com.solvolio.data.network.assistantapi.client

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
import kotlin.Result
import kotlinx.coroutines.flow.Flow

interface AssistantApiClient {
    /**
     * Mirrors the Retrofit call of the same name, but success and failure are folded into the
     * `Result`.
     */
    suspend fun getConversations(dto: GetConversationsRequestDto): Result<GetConversationsResponseDto>

    suspend fun getConversation(dto: GetConversationRequestDto): Result<GetConversationResponseDto>

    suspend fun converse(dto: ConverseRequestDto): Result<ConverseResponseDto>

    /**
     * Each emitted element is its own `Result`, so one failed event can be reported without the
     * flow's type changing. The function suspends before the flow is returned.
     */
    suspend fun converseStream(dto: ConverseStreamRequestDto): Flow<Result<ConverseStreamResponseDto>>

    suspend fun editConversation(dto: EditConversationRequestDto): Result<EditConversationResponseDto>

    suspend fun shareConversation(dto: ShareConversationRequestDto): Result<ShareConversationResponseDto>

    /**
     * Like the others, the request and response types are the same DTOs the Retrofit interface
     * uses, so callers see no separate domain models here.
     */
    suspend fun cloneSharedConversation(dto: CloneSharedConversationRequestDto): Result<CloneSharedConversationResponseDto>

    suspend fun renderMessages(dto: RenderMessagesRequestDto): Result<RenderMessagesResponseDto>

    suspend fun getAssistantInfo(dto: GetAssistantInfoRequestDto): Result<GetAssistantInfoResponseDto>
}
