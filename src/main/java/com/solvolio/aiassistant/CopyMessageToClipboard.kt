/*
 * Serves a request to copy one assistant message. The JSON argument is decoded, and the message is
 * rendered through assistantApi. Its rich text XML is converted to HTML through mobileReaderApi,
 * and the plain text, rich text and HTML are placed on the clipboard together. The reply is then
 * serialized and wrapped in ServiceResult when usesServiceResultResponse is true. A null or
 * undecodable argument returns Result.failure, but every later missing field or failed service
 * call throws IllegalArgumentException instead.
 */
package com.solvolio.aiassistant

import com.solvolio.core.android.ClipboardUtility
import com.solvolio.data.network.assistantapi.models.RenderMessagesRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.CopyMessageToClipboardRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.CopyMessageToClipboardResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertRichTextToHtmlRequestDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.richtext.RichText
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

suspend fun AiAssistantInterop.handleCopyMessageToClipboardRequest(
    methodName: String,
    usesServiceResultResponse: Boolean,
    argument: String?,
): Result<String> {
    val requestJsonAdapter = moshi.adapter(CopyMessageToClipboardRequestDto::class.java)
    val request =
        argument?.convertToDto(requestJsonAdapter) ?: return Result.failure(
            JsonEncodingException("Cannot decode $methodName request")
        )

    // All three values are required by the render call, and a null one throws rather than
    // producing a failed Result.
    val messageIdNotNull = request.messageId ?: throw IllegalArgumentException("messageId is required")
    val conversationIdNotNull = request.conversationId ?: throw IllegalArgumentException("conversationId is required")
    val assistantNotNull = request.assistant ?: throw IllegalArgumentException("assistant is required")

    // getOrNull turns a failed call into null, which the check below reports as no rendered
    // message. Only the first entry is used because exactly one message id is requested.
    val renderMessagesResponse = assistantApi.renderMessages(
        dto = RenderMessagesRequestDto(
            assistant = assistantNotNull,
            conversationId = conversationIdNotNull,
            messageIds = listOf(messageIdNotNull),
        ),
    ).getOrNull()

    val renderedMessage = renderMessagesResponse?.renderedMessages?.firstOrNull()
        ?: throw IllegalArgumentException("No rendered message in response")

    val plainText = renderedMessage.plainText
        ?: throw IllegalArgumentException("Missing `plainText` in `renderMessages` response")

    val richTextXml = renderedMessage.richTextXml
        ?: throw IllegalArgumentException("Missing `richTextXml` in `renderMessages` response")

    val plainTextAndRichText = RichText.createCharSequenceForCopyPaste(plainText, richTextXml)

    // The HTML is built from the rendered rich text XML, not from the plain text. A failed
    // conversion also becomes null and throws below.
    val response = mobileReaderApi.convertRichTextToHtml(
        dto = ConvertRichTextToHtmlRequestDto(richTextXml)
    ).getOrNull()

    val htmlString = response?.html
        ?: throw IllegalArgumentException("Failed to convert answer rich text to HTML.")

    // Nothing is written to the clipboard until every lookup above has succeeded, so any thrown
    // error happens before this point.
    ClipboardUtility.setPrimaryClipHtml(
        context = context,
        clip = plainTextAndRichText,
        htmlText = htmlString,
    )

    val responseContent = CopyMessageToClipboardResponseDto(false)

    val responseJson = if (usesServiceResultResponse) {
        // Wrap the response in `ServiceResult` when the caller expects it.
        val serviceResultType = Types.newParameterizedType(
            ServiceResult::class.java,
            CopyMessageToClipboardResponseDto::class.java
        )
        // Moshi needs the full parameterized type here because a class literal cannot carry
        // ServiceResult's type argument.
        moshi.adapter<ServiceResult<CopyMessageToClipboardResponseDto>>(serviceResultType)
            .toJson(ServiceResult(responseContent))
    } else {
        moshi.adapter(CopyMessageToClipboardResponseDto::class.java).toJson(responseContent)
    }

    return Result.success(responseJson)
}
