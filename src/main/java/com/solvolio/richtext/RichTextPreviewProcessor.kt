/*
 * Works out how to cut rich text down for a preview and applies that to XML. processingSettings
 * derives the flags from the resource, the reference and the caller's choices. previewFilters
 * turns those flags into an ordered list of filters. filterRichText runs that list through the
 * serializer.
 */
package com.solvolio.richtext

import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.richtext.filters.RichTextExcludeFieldsFilter
import com.solvolio.richtext.filters.RichTextFilter
import com.solvolio.richtext.filters.RichTextFormattingFilter
import com.solvolio.richtext.filters.RichTextRemoveEmptyParagraphsFilter
import com.solvolio.richtext.filters.RichTextRemoveFieldFilter
import com.solvolio.richtext.filters.RichTextTruncateWordsFilter

class RichTextPreviewProcessor(
  private val dataTypeManager: IDataTypeManager,
  private val richTextSerializer: ResourceRichTextSerializer,
) {
  data class PreviewProcessingSettings(
    val removeNonBibleText: Boolean,
    val reduceFormatting: Boolean,
    val removeWocFields: Boolean,
    val allowSpecificFontSize: Boolean,
    val truncateToCharacterCount: Int?,
  )

  fun processingSettings(
    resourceInfo: IResourceInfo?,
    reference: String?,
    truncateToCharacterCount: Int?,
    reduceFormatting: Boolean,
  ): PreviewProcessingSettings {
    /**
     * A null resourceInfo counts as not a Bible.
     */
    val isBibleResource = resourceInfo != null && IResourceInfoUtility.isBible(resourceInfo)
    val isBibleReference = reference != null && reference.isNotBlank() &&
      dataTypeManager.isBibleDataType(reference)

    /**
     * This is true for a Bible resource with no reference or a Bible reference. For example, a
     * Bible resource paired with a non-Bible reference keeps all its text.
     */
    val removeNonBibleText = isBibleResource && (reference.isNullOrBlank() || isBibleReference)

    /**
     * Hebrew is detected either from a language code starting with "he" or from the reference
     * containing that marker.
     */
    val isHebrew = resourceInfo?.language?.startsWith("he", ignoreCase = true) == true ||
      reference?.contains("+bhs.", ignoreCase = true) == true

    /**
     * Hebrew text forces formatting reduction even when the caller passed false. It is also the
     * only case that keeps font sizes.
     */
    val formattingDemanded = reduceFormatting || isHebrew
    return PreviewProcessingSettings(
      removeNonBibleText = removeNonBibleText,
      reduceFormatting = formattingDemanded,
      removeWocFields = removeNonBibleText,
      allowSpecificFontSize = isHebrew,
      truncateToCharacterCount = truncateToCharacterCount,
    )
  }

  fun filterRichText(richText: String, settings: PreviewProcessingSettings): String =
    richTextSerializer.filterRichText(richText, previewFilters(settings))

  /**
   * Filters run in list order, each on the previous filter's output. Empty paragraphs are
   * therefore removed after field exclusion and truncation have run.
   */
  fun previewFilters(settings: PreviewProcessingSettings): List<RichTextFilter> = buildList {
    if (settings.removeNonBibleText) {
      val removeFields = listOf("transnote", "crossref", "heading")
      add(RichTextExcludeFieldsFilter(removeFields))
    }

    if (settings.reduceFormatting) {
      add(previewFormattingFilter(settings.allowSpecificFontSize))
    }

    // A null count skips truncation entirely.
    settings.truncateToCharacterCount?.let { add(RichTextTruncateWordsFilter(it)) }

    add(RichTextRemoveEmptyParagraphsFilter())

    if (settings.removeWocFields) {
      add(
        RichTextRemoveFieldFilter(
          "words-of-christ",
        )
      )
    }
  }

  /**
   * Builds the formatting filter with the listed kinds of formatting allowed. Font size is allowed
   * only when the caller asks, and tabs are turned into spaces.
   */
  private fun previewFormattingFilter(allowFontSize: Boolean): RichTextFormattingFilter =
    RichTextFormattingFilter().apply {
      allowFontFamily = true
      allowFontCapitals = true
      this.allowFontSize = allowFontSize
      allowFlowDirection = true
      allowTextAlignment = true
      allowFontItalic = true
      allowFontVariant = true
      allowStrikethrough = true
      allowUnderline = true
      allowFontBold = true
      tabAsSpace = true
    }
}
