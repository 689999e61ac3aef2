/*
 * Turns a selection's rich-text XML fragment into plain text. The fragment is parsed by a
 * serializer built on the app's data type manager and passed through an interlinear top-line
 * filter. The result is then rendered single-spaced, without superscript or subscript.
 */
package com.solvolio.commonlogos.resourcedisplay.selection

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.richtext.RichText
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextToPlainTextSettings
import com.solvolio.richtext.filters.RichTextFilter
import com.solvolio.richtext.filters.RichTextInterlinearTopLineFilter

fun loadSelectionPlainText(selectionRichText: String): String? {
    val richTextInterlinearFilter: RichTextFilter = RichTextInterlinearTopLineFilter()
    val dataTypeManager: IDataTypeManager =
        LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
    val resourceRichTextSerializer = ResourceRichTextSerializer(dataTypeManager)
    val richTextElements: List<RichTextElement>? =
        richTextInterlinearFilter.execute(
            resourceRichTextSerializer.readRichTextFromXmlFragment(selectionRichText, null)
        )
    // Returns null when the filter yields null or no elements, so callers get null instead of
    // text.
    if (richTextElements != null && richTextElements.isNotEmpty()) {
        val settings = RichTextToPlainTextSettings()
        settings.singleSpaced = true
        settings.stripSuperscriptSubscript = true
        return RichText.fromRichTextToPlainText(richTextElements, settings, null)
    }
    return null
}
