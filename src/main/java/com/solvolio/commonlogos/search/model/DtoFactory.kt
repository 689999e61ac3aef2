package com.solvolio.commonlogos.search.model

import com.solvolio.data.network.librarysearchapi.models.ResourceMetadataDto
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultDto
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ArticleDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ImageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ImageFormatDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InitialSearchResultsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.LanguageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.QueryLanguageSuggestionDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.QuerySuggestionDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceArticleSearchResultDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceAvailability
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceInfoDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsNotificationKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchEngineKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchResultPreviewDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SummarizationTextRangeDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultDto
import com.solvolio.digitallibrary.ResourceUrlUtility
import java.util.Locale

/**
 * Converts search API DTOs into the search panel's DTOs. A missing required field is logged
 * through the checker, and the item becomes null rather than failing the whole response.
 */
internal class DtoFactory {
    private val checker = DtoChecker()

    fun getInitialResponseToRetryLexical(
        resultsNotification: ResultsNotificationKind,
        query: String
    ): GetInitialSearchResultsComponentInteropResponseDto {
        // The empty result set and the lexical engine kind ask the panel to run the query again as
        // a lexical search.
        val noResultsDto = InitialSearchResultsDto()
        return GetInitialSearchResultsComponentInteropResponseDto(
            noResultsDto,
            query,
            true,
            resultsNotification = resultsNotification,
            immediateRetrySearchEngineKind = SearchEngineKind.lexical
        )
    }

    fun getQuerySuggestionDto(responseResults: SearchResponseDto): QuerySuggestionDto? {
        // No candidate languages means no suggestion. Entries that are null are dropped before the
        // empty check below.
        val warningLanguages = responseResults.possibleQueryLanguages
            ?: return null

        val possibleQueryLanguageDtos = warningLanguages.mapNotNull { language ->
            getDetectedLanguageDto(language)
        }

        if (possibleQueryLanguageDtos.isEmpty()) {
            return null
        }

        // The detected language is required as well. Without it, no suggestion is returned even
        // when candidates exist.
        val correctedLanguage =
            getDetectedLanguageDto(responseResults.queryLanguage) ?: return null

        return QuerySuggestionDto(
            queryLanguageSuggestion = QueryLanguageSuggestionDto(
                detectedLanguage = correctedLanguage,
                alternatives = possibleQueryLanguageDtos
            )
        )
    }

    fun getResourceArticleSearchResultDto(
        result: SearchResultDto,
        metadatas: List<ResourceMetadataDto>,
        printLibraryResourceIds: List<String>?,
        isSemantic: Boolean
    ): ResourceArticleSearchResultDto? {
        // ResourceInfoDto
        val resourceInfoDto = getResourceInfoDto(result, metadatas, printLibraryResourceIds)
            ?: return null

        // ArticleDto
        val articleName = checker.logIfNull(result.articleName, "articleName")
            ?: return null

        // Preview
        val preview = checker.logIfNull(result.preview, "preview")
            ?: return null

        val previewRichTextXml = checker.logIfNull(preview.richTextXml, "richTextXml")
            ?: return null

        // Thumbnails without a uri are skipped. Each remaining uri is wrapped as an image with a
        // single format. A null list yields an empty list.
        val commonLogosThumbnailDtos = preview.mediaThumbnails?.mapNotNull { thumbnail ->
            thumbnail.uri?.let { uri ->
                val mediaThumbnailDto = ImageFormatDto(url = uri)
                val imageDtos = listOf(mediaThumbnailDto)
                val thumbnailDto = com.solvolio.data.webcomponent.biblestudysearchpanel.models.ImageDto(formats = imageDtos)
                com.solvolio.data.webcomponent.biblestudysearchpanel.models.MediaThumbnailDto(
                    image = thumbnailDto
                )
            }
        }.orEmpty()

        // This is the same lookup getResourceInfoDto has already passed for this resourceId, so a
        // missing entry has already returned null by this point.
        val metadata = getMetadata(metadatas, result.resourceId) ?: return null

        // Summarization Text Range
        val resourceId = result.resourceId
        val resourceVersion = result.resourceVersion
        val articleOffset = result.offset
        val articleLength = result.length
        // Only the first hit is used. When hits is null or empty, both values are null.
        val (matchTextOffset, matchTextLength) = result.hits?.firstOrNull()
            .let { Pair(it?.offset, it?.length) }

        // The range is built only when summarization is explicitly enabled and the article has an
        // id, a version, an offset and a positive length. A zero length gives no range.
        val summarizationTextRange = if (metadata.supportsSummarization == true &&
            resourceId != null &&
            resourceVersion != null &&
            articleOffset != null &&
            articleLength != null &&
            articleLength > 0
        ) {
            SummarizationTextRangeDto(
                resourceId = resourceId,
                resourceVersion = resourceVersion,
                articleOffset = articleOffset,
                articleLength = articleLength,
                previewOffset = matchTextOffset,
                previewLength = matchTextLength
            )
        } else {
            null
        }

        val previewDto = SearchResultPreviewDto(
            richTextXml = previewRichTextXml,
            isRtl = preview.isRtl,
            offset = when {
                // The match offset is passed to the preview only for semantic results.
                isSemantic -> result.hits?.firstOrNull()?.offset
                else -> null
            }
        )

        return ResourceArticleSearchResultDto(
            resource = resourceInfoDto,
            article = ArticleDto(
                name = articleName,
                title = result.articleTitle
            ),
            preview = previewDto,
            mediaThumbnails = commonLogosThumbnailDtos,
            displayReference = result.referenceSet?.short,
            hitsCount = when {
                // A semantic result always counts as one hit, whatever totalHits reports.
                isSemantic -> 1
                else -> result.totalHits
            },
            summarizationTextRange = summarizationTextRange
        )
    }

    /**
     * Both public overloads require a resource id and version before delegating to the private
     * builder.
     */
    fun getResourceInfoDto(
        result: SearchResultDto,
        metadatas: List<ResourceMetadataDto>?,
        printLibraryResourceIds: List<String>?
    ): ResourceInfoDto? {
        val resourceId = checker.logIfNull(result.resourceId, "resourceId")
            ?: return null
        val resourceVersion = checker.logIfNull(result.resourceVersion, "resourceVersion")
            ?: return null
        return getResourceInfoDto(
            resourceId = resourceId,
            resourceVersion = resourceVersion,
            metadatas = metadatas,
            printLibraryResourceIds = printLibraryResourceIds
        )
    }

    fun getResourceInfoDto(
        resource: SearchSummaryResourceDto,
        metadatas: List<ResourceMetadataDto>?,
        printLibraryResourceIds: List<String>? = null
    ): ResourceInfoDto? {
        val resourceId = checker.logIfNull(resource.resourceId, "resourceId")
            ?: return null
        val resourceVersion = checker.logIfNull(resource.resourceVersion, "resourceVersion")
            ?: return null
        return getResourceInfoDto(
            resourceId = resourceId,
            resourceVersion = resourceVersion,
            metadatas = metadatas,
            printLibraryResourceIds = printLibraryResourceIds
        )
    }

    fun getVersifiedResultDtoList(results: List<SearchResultDto>?): List<VersifiedSearchResultDto>? {
        val checkedResults = checker.logIfNull(results, "results") ?: return null
        // Null input returns null. Any result lacking a required field is dropped, so the list may
        // be shorter than the input or empty.
        val versifiedResults = checkedResults.mapNotNull { result ->
            val resourceId = checker.logIfNull(result.resourceId, "resourceId") ?: return@mapNotNull null
            val resourceVersion = checker.logIfNull(result.resourceVersion, "resourceVersion") ?: return@mapNotNull null
            val offset = checker.logIfNull(result.offset, "offset") ?: return@mapNotNull null
            val length = checker.logIfNull(result.length, "length") ?: return@mapNotNull null
            val preview = checker.logIfNull(result.preview, "preview") ?: return@mapNotNull null
            // Only the first reference of the result's reference set is used.
            val checkedReference = checker.logIfNull(result.referenceSet?.references?.firstOrNull(), "reference")
                ?: return@mapNotNull null
            val checkedRaw = checker.logIfNull(checkedReference.raw, "raw") ?: return@mapNotNull null
            val checkedLong = checker.logIfNull(checkedReference.long, "long") ?: return@mapNotNull null
            val richTextXml = checker.logIfNull(preview.richTextXml, "richTextXml") ?: return@mapNotNull null
            VersifiedSearchResultDto(
                reference = com.solvolio.data.webcomponent.biblestudysearchpanel.models.ReferenceDto(
                    raw = checkedRaw,
                    text = checkedLong,
                    shorterText = checkedReference.medium
                ),
                resourceId = resourceId,
                resourceVersion = resourceVersion,
                offset = offset,
                length = length,
                preview = SearchResultPreviewDto(
                    richTextXml = richTextXml,
                    isRtl = preview.isRtl
                ),
                null
            )
        }
        return versifiedResults
    }

    private fun getDetectedLanguageDto(languageCode: String?): LanguageDto? {
        languageCode ?: return null

        // toLanguageTag normalizes the tag, so "EN-us" is returned as "en-US". displayLanguage
        // uses the device's default locale.
        val locale = Locale.forLanguageTag(languageCode) ?: return null

        return LanguageDto(
            code = locale.toLanguageTag(),
            name = locale.displayLanguage
        )
    }

    private fun getMetadata(
        metadatas: List<ResourceMetadataDto>?,
        resourceId: String?
    ): ResourceMetadataDto? {
        // A null resourceId returns null without logging. Only a failed lookup is logged.
        return resourceId?.let { metadataResourceId ->
            val metadata = metadatas?.firstOrNull { it.resourceId == metadataResourceId }

            return@let checker.logIfNull(metadata, "metadata")
        }
    }

    private fun getResourceInfoDto(
        resourceId: String,
        resourceVersion: String,
        metadatas: List<ResourceMetadataDto>?,
        printLibraryResourceIds: List<String>?
    ): ResourceInfoDto? {
        val metadata = getMetadata(metadatas, resourceId) ?: return null

        val title = checker.logIfNull(metadata.title, "title") ?: return null

        // A null id list counts as not being in the print library.
        val isPrintResource = printLibraryResourceIds?.contains(resourceId) == true

        // Both flags give [print, bookstore]. Neither flag gives null, not an empty list.
        val availabilities = listOfNotNull(
            if (isPrintResource) ResourceAvailability.print else null,
            if (metadata.isUnlicensed == true) ResourceAvailability.bookstore else null
        ).ifEmpty { null }

        return ResourceInfoDto(
            id = resourceId,
            version = resourceVersion,
            title = title,
            abbreviatedTitle = metadata.abbreviatedTitle,
            cover = ImageDto(
                formats = listOf(
                    ImageFormatDto(
                        url = ResourceUrlUtility.getCoverImageUrl(resourceId)
                    )
                )
            ),
            authors = metadata.authors,
            availability = availabilities
        )
    }
}
