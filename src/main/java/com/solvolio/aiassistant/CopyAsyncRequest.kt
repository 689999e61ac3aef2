package com.solvolio.aiassistant

import com.solvolio.core.android.ClipboardUtility
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.richtext.RichText
import android.util.Log
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

/**
 * Copies the request's plain text, rich text and HTML to the clipboard and returns the serialized response.
 */
suspend fun AiAssistantInterop.handleCopyAsyncRequest(
    methodName: String,
    usesServiceResultResponse: Boolean,
    argument: String?,
): Result<String> {
    val requestJsonAdapter = moshi.adapter(CopyAsyncRequestDto::class.java)
    // A null argument, or one that convertToDto turns into null, becomes a failed Result rather
    // than an exception.
    val copyAsyncRequest =
        argument?.convertToDto(requestJsonAdapter) ?: return Result.failure(
            JsonEncodingException("Cannot decode $methodName request")
        )

    val copiedText = RichText.createCharSequenceForCopyPaste(
        copyAsyncRequest.plainText,
        copyAsyncRequest.richTextXml,
    )
    ClipboardUtility.setPrimaryClipHtml(
        context = context,
        clip = copiedText,
        htmlText = copyAsyncRequest.html
    )

    val responseContent = CopyAsyncResponseDto(false)

    val responseJson = if (usesServiceResultResponse) {
        // Wrap the response in `ServiceResult` when the caller expects it.
        val serviceResultType = Types.newParameterizedType(
            ServiceResult::class.java,
            CopyAsyncResponseDto::class.java
        )
        // Moshi needs the parameterized type to serialize the wrapped DTO, because a raw
        // ServiceResult class would lose its generic argument.
        moshi.adapter<ServiceResult<CopyAsyncResponseDto>>(serviceResultType)
            .toJson(ServiceResult(responseContent))
    } else {
        moshi.adapter(CopyAsyncResponseDto::class.java).toJson(responseContent)
    }

    return Result.success(responseJson)
}

/**
 * Decodes this JSON with adapter. A parse error is logged and gives null.
 */
internal fun <T> String.convertToDto(adapter: JsonAdapter<T>): T? =
    try {
        adapter.fromJson(this)
    } catch (e: Exception) {
        Log.e("Moshi", "Error converting $this: $e")
        null
    }
