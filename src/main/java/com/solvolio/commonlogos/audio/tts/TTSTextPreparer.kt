/*
 * Turns a resource text range into speakable text plus audio marks by reading its rich text with
 * indexed offsets, filtering it, and handing the result to a Bible or non-Bible builder. The
 * locale is fixed once at construction and drives every localized string, reference rewrite and
 * chapter header lookup. Kotlin runs initializers in declaration order, so the init block must
 * stay above referenceChanges and chapterFormat, which both read locale. Each call builds fresh
 * filters and a fresh builder, so the instance keeps no state between ranges.
 */
package com.solvolio.commonlogos.audio.tts

import android.util.Log

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getStringByLocale
import com.solvolio.commonlogos.app.getTextByLocale
import com.solvolio.commonlogos.audio.AudioMark
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.xml.XmlReadException
import com.solvolio.datatypes.CommonDataTypes
import com.solvolio.datatypes.IBibleDataType
import com.solvolio.datatypes.IBibleDataTypeFormatInfo
import com.solvolio.datatypes.IBibleReference
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.LogosResource
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextReferenceMilestoneStart
import com.solvolio.richtext.filters.RichTextBibleReferenceTextModifierFilter
import com.solvolio.richtext.filters.RichTextBibleTextOnlyFilter
import com.solvolio.richtext.filters.RichTextChapterTextModifierFilter
import com.solvolio.richtext.filters.RichTextExcludeFieldsFilter
import com.solvolio.richtext.filters.RichTextIncludeElementTypesFilter
import com.solvolio.richtext.filters.RichTextStripSuperscriptSubscriptFilter
import com.solvolio.utility.ResourceDisplayServices
import com.solvolio.utility.asyncwork.WorkState

import dagger.hilt.android.EntryPointAccessors

import java.util.Locale

// Prepares the cleaned text and the audio marks used for text-to-speech playback of a text range.
class TTSTextPreparer(
    val resource: LogosResource,
    val resourceInfo: IResourceInfo
) {
    companion object

    data class TTSTextAndAudiomarks(val ttsText: String, val audioMarks: List<AudioMark>)

    private val language: String
    private val locale: Locale

    private val bibleFormatInfoForResourceLanguage: IBibleDataTypeFormatInfo

    private val bibleDataType: IBibleDataType

    init {
        // Falls back to the device language when the resource reports none, so locale is never
        // built from null.
        language = resourceInfo.getLanguage() ?: Locale.getDefault().language
        locale = Locale.forLanguageTag(language)
        bibleDataType = CommonDataTypes.getInstance().bibleDataType
        bibleFormatInfoForResourceLanguage =
            bibleDataType.getFormatInfo(locale) as IBibleDataTypeFormatInfo
    }

    /**
     * Rewrite table for reference text: two localized source strings map to their localized
     * targets padded with spaces, and colon, period and comma each become a space so the
     * separators inside references turn into word breaks.
     */
    private val referenceChanges = mapOf(
        getLocalizedString(R.string.tts_reference_from_2) to getLocalizedString(R.string.tts_reference_to_2, true),
        getLocalizedString(R.string.tts_reference_from_3) to getLocalizedString(R.string.tts_reference_to_3, true),
        ":" to " ",
        "." to " ",
        "," to " ")

    /**
     * Chapter header label in the resource's locale; the Bible path replaces it, followed by " .
     * ", with the book name.
     */
    private val chapterFormat: String =
        getTextByLocale(ApplicationUtility.getApplicationContext(), R.string.resource_scrubber_chapter, locale).toString()

    /**
     * Each call reads the range again; Bible resources take the path that rewrites chapter headers
     * with book names.
     */
    fun createTextAndMarksFor(textRange: ResourceTextRange): TTSTextAndAudiomarks {
        Log.d("TTSTextPreparer", "Create text and marks for Offset: ${textRange.indexedOffset} Length: ${textRange.indexedLength}")
        return if (IResourceInfoUtility.isBible(resourceInfo)) createBibleTextAndMarksFor(textRange) else createNonBibleTextAndMarksFor(textRange)
    }

    /**
     * On an XmlReadException the error is logged and an empty list is returned instead of
     * throwing, so the builders run on no elements. Both callers pass true, so offsets are always
     * embedded in the fragment.
     */
    private fun getRichText(textRange: ResourceTextRange, includeIndexedOffsetsInRichText: Boolean): List<RichTextElement> {
        val xmlFragment = if (includeIndexedOffsetsInRichText) {
            textRange.getRichTextContentWithIndexedOffsets(WorkState.NONE)
        } else {
            textRange.getRichTextContent(WorkState.NONE)
        }

        try {
            return EntryPointAccessors.fromApplication<ResourceDisplayServices>(ApplicationUtility.getApplicationContext())
                .resourceRichTextSerializer().readRichTextFromXmlFragment(xmlFragment, null)
        } catch (e: XmlReadException) {
            Log.e("TTSTextPreparer", "Error serializing xml for track", e)
        }
        return emptyList()
    }

    /**
     * The order matters: interlinear text is dropped first, and the book name is then taken from
     * that filtered list before the chapter headers are rewritten. Cleaning runs last, just before
     * the builder turns the elements into text and marks.
     */
    private fun createBibleTextAndMarksFor(textRange: ResourceTextRange): TTSTextAndAudiomarks {
        val originalRichTextElements = getRichText(textRange, true)
        val richTextWithoutInterlinearText = RichTextBibleTextOnlyFilter(true).execute(originalRichTextElements)
        val bookNameToReplaceChapterHeader = findBookName(richTextWithoutInterlinearText)
        val richTextWithEnglishChapterName = RichTextChapterTextModifierFilter("$chapterFormat . ", "$bookNameToReplaceChapterHeader . ").execute(richTextWithoutInterlinearText)
        val cleanRichText = cleanRichText(richTextWithEnglishChapterName)
        val ttsBibleRichTextBuilderBibbleTTS = TTSBibleRichTextBuilder()
        ttsBibleRichTextBuilderBibbleTTS.execute(cleanRichText)
        return TTSTextAndAudiomarks(
            ttsBibleRichTextBuilderBibbleTTS.getTTSText(),
            ttsBibleRichTextBuilderBibbleTTS.getAudiomarks())
    }

    /**
     * Null when the milestone's first reference is not a Bible reference or no format info exists
     * for its book number; otherwise gives the long title in the resource language.
     */
    private val RichTextReferenceMilestoneStart.bookName: String?
        get() {
          val firstBibleReference = this.firstReference as? IBibleReference ?: return null

          return bibleFormatInfoForResourceLanguage
                .getBookFormatInfoForBookNumber(
                    firstBibleReference.book)
                ?.longTitle
          }


    /**
     * Returns the first non-null book name in element order. If there is none, it returns an empty
     * string, so a chapter header becomes just " . ".
     */
    private fun findBookName(richText: List<RichTextElement>): String {
        val bookNames = richText.mapNotNull { it as? RichTextReferenceMilestoneStart }.map { it.bookName }
        for (bookName in bookNames) {
            if (bookName != null) return bookName
        }
        return ""
    }

    /**
     * Unlike the Bible path, cleaning runs before the element-type filter, and only runs and
     * paragraphs reach the builder. The builder gets a lambda so it can resolve its own strings in
     * the resource's locale.
     */
    private fun createNonBibleTextAndMarksFor(textRange: ResourceTextRange): TTSTextAndAudiomarks {
        val originalRichTextElements = getRichText(textRange, true)
        val cleanRichText = cleanRichText(originalRichTextElements)
        val richText = RichTextIncludeElementTypesFilter(
            listOf(
                "RichTextRun",
                "RichTextParagraph"))
            .execute(cleanRichText)

        val ttsNonBibleRichTextBuilder =
            TTSNonBibleRichTextBuilder { stringRes: Int -> getLocalizedString(stringRes) }
        ttsNonBibleRichTextBuilder.execute(richText)
        return TTSTextAndAudiomarks(
            ttsNonBibleRichTextBuilder.getTTSText(),
            ttsNonBibleRichTextBuilder.getAudiomarks())
    }

    /**
     * Transnote and crossref fields are removed and superscript and subscript are stripped before
     * the references are rewritten, so that text never reaches the rewrite step.
     */
    private fun cleanRichText(richTextElements: List<RichTextElement>): List<RichTextElement> {
        val filteredNotes = RichTextExcludeFieldsFilter(listOf("transnote", "crossref")).execute(richTextElements)
        val stripSuperscript = RichTextStripSuperscriptSubscriptFilter().execute(filteredNotes)
        
        val cleanReference = RichTextBibleReferenceTextModifierFilter(referenceChanges, locale).execute(stripSuperscript)
        return cleanReference
    }

    /**
     * With addWordSeparators, missing edge spaces are added, so "x" becomes " x " while " x "
     * stays the same. Only the target side of referenceChanges passes true.
     */
    private fun getLocalizedString(stringRes: Int, addWordSeparators: Boolean = false): String {
        var localizedString = getStringByLocale(
            ApplicationUtility.getApplicationContext(), stringRes, locale)
        if (addWordSeparators) {
            if (!localizedString.startsWith(" ")) {
                localizedString = " $localizedString"
            }
            if (!localizedString.endsWith(" ")) {
                localizedString = "$localizedString "
            }
        }
        return localizedString
    }
}
