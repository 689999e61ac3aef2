/*
 * Builds factbook data for a looked-up word by asking the reports client for a report with a
 * heading section and a key-article section, then mapping the response into FactbookData with an
 * optional KeyArticle. getFactbookArticle first checks a per-instance cache keyed by report id. On
 * a miss it generates the report, converts the sections and stores the outcome, including a null
 * one.
 */
package com.solvolio.commonlogos.wordlookup.presenter

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.reports.ReportsHelper
import com.solvolio.commonlogos.wordlookup.model.FactbookData
import com.solvolio.commonlogos.wordlookup.model.KeyArticle
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiClient
import com.solvolio.data.network.libraryreportsapi.models.GenerateRequestDto
import com.solvolio.data.network.libraryreportsapi.models.KeyArticleSectionOutputDto
import com.solvolio.data.network.libraryreportsapi.models.ReportKeyDto
import com.solvolio.data.network.libraryreportsapi.models.ReportKind
import com.solvolio.data.network.libraryreportsapi.models.SectionInputDto
import com.solvolio.data.network.libraryreportsapi.models.SectionKind
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.richtext.RichTextSerializer
import com.solvolio.richtext.RichTextUtility
import java.util.Locale

class FactbookDataFactory(
    private val mobileReaderApi: MobileReaderApi,
    private val libraryReportsClient: LibraryReportsApiClient,
    private val libraryCatalog: ILibraryCatalog,
    private val serializer: RichTextSerializer,
    private val licenseManager: ILicenseManager
) : IFactbookDataFactory {
    /**
     * A null value marks a report whose heading was incomplete, so that report id is not requested
     * again; failed requests are never stored.
     */
    private val cachedArticles = mutableMapOf<String, FactbookData?>()

    override suspend fun getFactbookArticle(text: String, reportId: String): Result<FactbookData?> {
        // containsKey lets a cached null count as a hit, where a null check would not. A hit
        // reuses the stored data with the caller's lookup text swapped in, so one report serves
        // many lookups.
        if (cachedArticles.containsKey(reportId)) {
            return Result.success(cachedArticles[reportId]?.copy(lookupText = text))
        }
        // Guidebook reports are requested when that license is unlocked; otherwise the factbook
        // kind is used.
        val kind = if (licenseManager.isGuidebookUnlocked()) ReportKind.guidebook else ReportKind.factbook
        val requestDto = GenerateRequestDto(
            key = ReportKeyDto(reportId),
            language = getUiLanguage(),
            syntaxVersion = ReportsHelper.getSyntaxVersion(),
            applicationFamily = ReportsHelper.getApplicationFamily(),
            sections = listOf(
                SectionInputDto(kind = SectionKind.heading),
                SectionInputDto(kind = SectionKind.keyArticle)
            ),
            reportKind = kind
        )
        // map runs only on a successful result, so errors pass through unchanged and leave the
        // cache untouched.
        return libraryReportsClient.generate(requestDto)
            .map {
                val heading = it.sections
                    .firstOrNull { section -> section.kind == SectionKind.heading }
                    ?.heading
                val keyArticle = it.sections
                    .firstOrNull { section -> section.kind == SectionKind.keyArticle }
                    ?.keyArticle
                    ?.toModel()
                // A missing heading, title, subtitle list or icon name makes data null through
                // return@let. Subtitles with null text are dropped and the rest are joined with
                // the default separator, so "Noun" and "Place" give "Noun, Place".
                val data = heading?.let {
                    // An icon name with no matching drawable falls back to the empty drawable
                    // instead of making the result null.
                    FactbookData(
                        lookupText = text,
                        reportId = reportId,
                        title = heading.title ?: return@let null,
                        subtitle = heading.subtitles?.mapNotNull { it.text }?.joinToString() ?: return@let null,
                        iconId = ReportsHelper.getSuggestionKindIcon(heading.icon?.name ?: return@let null)
                            ?: R.drawable.empty_drawable,
                        description = heading.descriptionRichText,
                        keyArticle = keyArticle
                    )
                }
                cachedArticles[reportId] = data

                data
            }
    }

    /**
     * Returns null when the content is null or empty, so no key article is attached. Each link
     * field is null on its own when the link, command or resource is absent.
     */
    private fun KeyArticleSectionOutputDto.toModel(): KeyArticle? {
        val processedContent = contentRichText
            .takeIf { it?.isNotEmpty() == true }
            ?.let { RichTextUtility.preprocessRichTextForLanguageFonts(it) }
            ?: return null
        return KeyArticle(
            richText = processedContent,
            resourceId = link?.command?.resource?.id,
            resourceVersion = link?.command?.resource?.version,
            indexedOffset = link?.command?.offset,
            indexedLength = link?.command?.length,
            resourceTitle = link?.command?.resource?.title
        )
    }

    /**
     * Uses the device default locale as a BCP 47 tag, for example "en-US".
     */
    private fun getUiLanguage(): String {
        return Locale.getDefault().toLanguageTag()
    }

    companion object {
        private val ignoredPartsOfSpeech = listOf("preposition", "conjunction", "article")
        private val SUPPORTED_FACTBOOK_LANGUAGES = listOf(
            "en", "es", "de", "pt", "ko", "fr", "zh", "zh-Hant", "zh-Hans", "el", "he", "arc", "x-tl"
        )
    }
}
