/*
 * Wraps the suspending MobileReaderApi for blocking callers. Each method builds a request DTO,
 * waits for the call, unwraps the result with getOrThrow so a failure reaches the caller as an
 * exception, and usually returns one field of the response. scanReferences is the one method that
 * stays suspend and needs a coroutine. The only state is the injected api.
 */
package com.solvolio.data.xamarin.mobilereaderapi.client

import android.net.Uri

import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertBibliaUrlToReferenceRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertBibliaUrlToReferenceResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertReflyToLogosProtocolRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertRichTextToHtmlRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.DetectReferencesRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.DetectedReferenceLocationDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ForceCrashRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ScanForReferencesRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.StartPresentationRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.StartPresentationResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.StopPresentationRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.StopPresentationResponseDto

import kotlinx.coroutines.runBlocking

class MobileReaderApiClient(private val mobileReaderApi: MobileReaderApi) {

    // Returns null when the service hands back the same URL unchanged
    fun convertReflyToLogosProtocol(url: String): String? = runBlocking {
        // runBlocking holds the calling thread until the request completes, as in most methods
        // here.
        val convertedUrl = mobileReaderApi.convertReflyToLogosProtocol(
            ConvertReflyToLogosProtocolRequestDto(url = url)
        ).getOrThrow().url
        if (url != convertedUrl) {
            convertedUrl
        } else {
            null
        }
    }

    @Throws(InterruptedException::class)
    fun convertRichTextToHtml(richText: String?): String? = runBlocking {
        mobileReaderApi.convertRichTextToHtml(
            ConvertRichTextToHtmlRequestDto(richText = richText)
        ).getOrThrow().html
    }

    fun convertBibliaUrlToReference(url: Uri): ConvertBibliaUrlToReferenceResponseDto = runBlocking {
        // The request DTO takes a string, so the Uri is sent in its toString form.
        mobileReaderApi.convertBibliaUrlToReference(
            ConvertBibliaUrlToReferenceRequestDto(url = url.toString())
        ).getOrThrow()
    }

    fun detectReferences(text: String, endingReferenceOnly: Boolean): List<DetectedReferenceLocationDto> = runBlocking {
        // orEmpty turns a null references list into an empty list, so callers never receive null.
        mobileReaderApi.detectReferences(DetectReferencesRequestDto(text, endingReferenceOnly)).getOrThrow().references.orEmpty()
    }

    suspend fun scanReferences(text: List<String>, dataType: String? = null): List<String> {
        // The strings are joined with newlines into one text, so ["a", "b"] is sent as "a\nb" and
        // an empty list as "".
        val request = ScanForReferencesRequestDto(text.joinToString("\n"), dataType)
        // Each hit is reduced to its raw reference string, keeping the order the response lists
        // them in.
        return mobileReaderApi.scanForReferences(request).getOrThrow().references.map { it.reference.raw }
    }

    /**
     * Unlike most methods here, the whole response DTO is returned rather than one field.
     */
    fun startPresentation(
        onAirId: String,
        presentationGroupId: Int
    ): StartPresentationResponseDto =
        runBlocking { mobileReaderApi.startPresentation(StartPresentationRequestDto(onAirId, presentationGroupId)).getOrThrow() }

    fun stopPresentation(
        onAirId: String,
        presentationGroupId: Int
    ): StopPresentationResponseDto =
        runBlocking { mobileReaderApi.stopPresentation(StopPresentationRequestDto(onAirId, presentationGroupId)).getOrThrow() }

    /**
     * Only the placeholder field of the response is returned.
     */
    fun forceCrash(logMessage: String): String =
        runBlocking { mobileReaderApi.forceCrash(ForceCrashRequestDto(logMessage)).getOrThrow().placeholder }
}
