/*
 * Declares the assistant service's endpoints for Retrofit. Each one is a suspending POST that
 * sends its request DTO as the JSON body, to a path resolved against the base URL set when the
 * interface is created. Each returns `Response`, so non-success HTTP statuses reach the caller
 * with their status code and error body instead of being thrown.
 */
package com.solvolio.data.network.assistantapi.client

import com.solvolio.data.network.assistantapi.models.CloneSharedConversationRequestDto
import com.solvolio.data.network.assistantapi.models.CloneSharedConversationResponseDto
import com.solvolio.data.network.assistantapi.models.ConverseRequestDto
import com.solvolio.data.network.assistantapi.models.ConverseResponseDto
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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AssistantApi {
    /**
     * Paths have no leading slash, so they are appended to the base URL's path rather than
     * replacing it.
     */
    @POST("editConversation")
    suspend fun editConversation(@Body dto: EditConversationRequestDto): Response<EditConversationResponseDto>

    @POST("shareConversation")
    suspend fun shareConversation(@Body dto: ShareConversationRequestDto): Response<ShareConversationResponseDto>

    @POST("cloneSharedConversation")
    suspend fun cloneSharedConversation(@Body dto: CloneSharedConversationRequestDto): Response<CloneSharedConversationResponseDto>

    /**
     * Fetches one conversation; `getConversations` below fetches a list, with its own request DTO.
     */
    @POST("getConversation")
    suspend fun getConversation(@Body dto: GetConversationRequestDto): Response<GetConversationResponseDto>

    @POST("getConversations")
    suspend fun getConversations(@Body dto: GetConversationsRequestDto): Response<GetConversationsResponseDto>

    /**
     * Returns one complete response; the streamed form is served through the server-sent-events
     * client built in `AssistantApiModule`, not through this interface.
     */
    @POST("converse")
    suspend fun converse(@Body dto: ConverseRequestDto): Response<ConverseResponseDto>

    @POST("renderMessages")
    suspend fun renderMessages(@Body dto: RenderMessagesRequestDto): Response<RenderMessagesResponseDto>

    /**
     * Every operation, including this read, uses POST with a body rather than GET with query
     * parameters.
     */
    @POST("getAssistantInfo")
    suspend fun getAssistantInfo(@Body dto: GetAssistantInfoRequestDto): Response<GetAssistantInfoResponseDto>
}
