/*
 * Decides whether a sermon is blank by sending its content to the sermons API, which reports
 * whether it holds non-empty content.
 */
package com.solvolio.data.tracking.documents

import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentInfoRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.SermonContentDto

class SermonBlankDocumentVerifier(
    private val sermonsApi: SermonsApi
) : BlankDocumentVerifier<SermonContentDto> {

    override val documentKind = "Sermon"

    override fun supportsDocument(document: Any): Boolean {
        return document is SermonContentDto
    }

    override suspend fun isDocumentBlank(document: SermonContentDto): Result<Boolean> {
        // The whole content object goes into the request, and nothing is inspected locally.
        val requestDto = GetSermonDocumentInfoRequestDto(sermonContent = document)
        val infoResponseResult = sermonsApi.getSermonDocumentInfo(requestDto = requestDto)

        // Inverts hasNonEmptyContent, so true from the API means not blank, and a failed call
        // stays a failure instead of becoming an answer.
        return infoResponseResult.map { infoResponseDto -> !infoResponseDto.hasNonEmptyContent }
    }
}
