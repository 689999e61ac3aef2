/*
 * Turns a rich-text XML fragment into an export bundle of plain text, rich-text XML and optional
 * HTML, adding a citation when citations are enabled. The export method parses and filters the
 * fragment, flattens it to plain text, then asks the mobile reader API for a resource URL. A
 * citation is either built locally in a short Bible format or taken from the citation engine. Both
 * citation paths rewrite the XML and the plain text together. HTML is produced last, by sending
 * the final XML to the API.
 */
package com.solvolio.contentexport

import android.net.Uri
import com.solvolio.citation.CitationEngine
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertRichTextToHtmlRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GenerateLogosUrlRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.LogosUrlDataDto
import com.solvolio.datatypes.IBibleReference
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.digitallibrary.ResourceUtility
import com.solvolio.notes.view.NoteAnchorsAdapter
import com.solvolio.richtext.RichText
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextRun
import com.solvolio.richtext.RichTextSerializer
import com.solvolio.richtext.RichTextToPlainTextSettings
import com.solvolio.richtext.RichTextUriLink
import com.solvolio.richtext.RichTextUtility
import com.solvolio.richtext.filters.RichTextExcludeFieldsFilter
import com.solvolio.richtext.filters.RichTextStripSuperscriptSubscriptFilter
import java.util.Locale

class ContentExportEngineImpl(
    private val settingsModel: SettingsModel,
    private val citationEngine: CitationEngine,
    private val richTextSerializer: RichTextSerializer,
    private val mobileReaderApi: MobileReaderApi
) : ContentExportEngine {

    override suspend fun export(richTextContent: String, resourceId: String, isBible: Boolean, multipleBibleVerses: Boolean, textRange: ResourceTextRange?, referenceRange: IBibleReference?, willUseHtml: Boolean): ContentExportDto? {
        // Returns null when the fragment parses to null or to empty rich text, before any API call
        // is made.
        val richTextToExport = richTextSerializer.readRichTextFromXmlFragment(richTextContent, null)
            ?.takeIf { it.isNotEmpty() }
        ?: return null

        // Stays as the unfiltered input unless a citation replaces it, so exported XML can keep
        // fields that the plain text drops.
        var xmlContent = richTextContent
        // Non-Bible text only loses superscript and subscript. Multi-verse Bible text keeps
        // chapter and verse numbers, while a single verse also drops them.
        val filteredRichText = when {
            !isBible -> {
                RichTextStripSuperscriptSubscriptFilter().execute(richTextToExport)
            }
            multipleBibleVerses -> {
                RichTextExcludeFieldsFilter(listOf("crossref", "heading", "transnote")).execute(richTextToExport)
            }
            else -> {
                RichTextExcludeFieldsFilter(
                    listOf("chapternum", "crossref", "heading", "transnote", "versenum")
                ).execute(richTextToExport)
            }
        }

        // Superscript and subscript are kept in plain text only for multi-verse selections.
        val plainText = RichText.fromRichTextToPlainText(filteredRichText, RichTextToPlainTextSettings().also {
            it.stripSuperscriptSubscript = !multipleBibleVerses
        }, null)
        var contentText = plainText
        // A failed request throws here rather than returning null. The reference is null when no
        // reference range is given.
        val apiResourceUri =
            mobileReaderApi.generateLogosUrl(GenerateLogosUrlRequestDto(LogosUrlDataDto(resourceId = resourceId, reference = referenceRange?.saveToString()))).getOrThrow().url

        var citationText: String? = null
        // Citations are only appended to exported text longer than 25 characters
        if (citationEngine.enabled() && contentText.length > 25) {
            if (isBible && settingsModel.citationsShortBibleFormat) {
                val reference = referenceRange?.renderCurrentLocalePlainText()
                val shortName = ResourceUtility.getBestResourceTitles(resourceId).second
                val list = mutableListOf<RichTextElement>()
                if (settingsModel.hyperlinkCitations) {
                    val link = RichTextUriLink()
                    link.uri = Uri.parse(apiResourceUri)
                    link.isLink = true
                    list.addAll(RichTextUtility.elementListFrom(link, listOf(RichTextRun(reference))))
                } else {
                    list.add(RichTextRun(reference))
                }
                // For example, "... (John 3:16, ShortTitle)". The reference run is wrapped in a
                // URI link when hyperlinking is on.
                val richTextWithCitation = filteredRichText + RichTextRun(" (") + list + RichTextRun(", $shortName)")
                xmlContent = NoteAnchorsAdapter.serializer.writeRichTextToXml(richTextWithCitation)

                // The plain-text citation carries the URL itself, since plain text cannot hold a
                // link.
                citationText = if (settingsModel.hyperlinkCitations) {
                    "($reference, $shortName, $apiResourceUri)"
                } else {
                    "($reference, $shortName)"
                }

                contentText = "$contentText $citationText"
            } else {
                // A null textRange gives a null citation, and its richTextXml is then interpolated
                // into the XML below as-is.
                val citation = textRange?.let { citationEngine.cite(language = Locale.getDefault().language, resourceId = it.resource.resourceId, resourceVersion = it.resource.version, indexedOffset = it.indexedOffset, indexedLength = it.indexedLength) }
                citationText = RichText.fromRichTextToPlainText(richTextSerializer.readRichTextFromXmlFragment(citation?.richTextXml, null), RichTextToPlainTextSettings(), null)

                // The original, unfiltered fragment and the citation become two separate
                // paragraphs. The plain text mirrors this with a blank line between them.
                xmlContent = "<Paragraph>$richTextContent</Paragraph><Paragraph>${citation?.richTextXml}</Paragraph>"
                contentText = "$contentText\n\n$citationText"
            }
        }

        // Only this branch makes a second API call, which throws on failure.
        val htmlText = if (!willUseHtml) {
            null
        } else {
            "<meta charset='utf-8'>${mobileReaderApi.convertRichTextToHtml(ConvertRichTextToHtmlRequestDto(xmlContent)).getOrThrow().html}"
        }

        // plainTextContentWithoutCitation is the filtered text before any citation.
        // citationPlainText stays null when no citation was added.
        return ContentExportDto(plainText = contentText, richText = xmlContent, htmlText = htmlText, plainTextContentWithoutCitation = plainText, citationPlainText = (citationText))
    }
}
