/*
 * Sends a user query to the assistant's streaming endpoint and republishes each streamed response
 * through a StateFlow for observers. Each call to converseStream builds a request carrying the
 * remembered conversation id, then collects results in viewModelScope. Every successful result
 * stores its conversation id, so later queries continue the same conversation. Failures are logged
 * and set the published value to null.
 */
package com.solvolio.researchassistant

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvolio.data.network.assistantapi.client.AssistantApiClient
import com.solvolio.data.network.assistantapi.models.ConversationSettingsDto
import com.solvolio.data.network.assistantapi.models.ConverseStreamRequestDto
import com.solvolio.data.network.assistantapi.models.ConverseStreamResponseDto
import com.solvolio.data.network.assistantapi.models.MessageBlockDto
import com.solvolio.data.network.assistantapi.models.MessageDto
import com.solvolio.data.network.assistantapi.models.MessageInlineDto
import com.solvolio.data.network.assistantapi.models.MessageRole

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import retrofit2.HttpException

class ResearchAssistantViewModel(
    val assistantApi: AssistantApiClient
) : ViewModel() {
    /**
     * Null makes the next request start a new conversation; it is replaced by the id from every
     * successful response.
     */
    private var conversationId: String? = null

    private val _converseStream = MutableStateFlow<ConverseStreamResponseDto?>(null)
    val converseStream: StateFlow<ConverseStreamResponseDto?>
        get() = _converseStream

    fun converseStream(
        query: String,
        isNewConversation: Boolean
    ) {
        // This must happen before the request is built, because the request copies conversationId
        // when it is constructed.
        if (isNewConversation)
            conversationId = null

        val request = ConverseStreamRequestDto(
            conversationId = conversationId,
            settings = ConversationSettingsDto(
                assistant = "bible-study",
                userLanguage = null
            ),
            userMessage = MessageDto(
                id = null,
                role = MessageRole.user,
                blocks = listOf(
                    MessageBlockDto(
                        id = null,
                        inlines = listOf(
                            MessageInlineDto(
                                text = query
                            )
                        )
                    )
                ),
            ),
        )


        // The collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            assistantApi.converseStream(request).collect { result ->
                result.onSuccess {
                    conversationId = it.conversationId

                    _converseStream.value = it
                }

                result.onFailure {
                    // For any failure that is not an HttpException, such as a network exception,
                    // errorCode is null.
                    val errorCode: Int? = (it as? HttpException)?.code()
                    Log.e(TAG, "ConverseStream request failed with code: $errorCode, message: ${it.message}")

                    // Observers see null both before the first response arrives and after any
                    // failed result.
                    _converseStream.value = null
                }
            }
        }
    }

    companion object {
        private val TAG: String = ResearchAssistantViewModel::class.java.simpleName
    }
}
