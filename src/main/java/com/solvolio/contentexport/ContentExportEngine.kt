/*
 * Contract that turns a resource's rich text into a ContentExportDto; HTML output is requested by
 * default, and the result may be null.
 */
package com.solvolio.contentexport

import com.solvolio.datatypes.IBibleReference
import com.solvolio.digitallibrary.ResourceTextRange

interface ContentExportEngine {
    suspend fun export(
        richTextContent: String,
        resourceId: String,
        isBible: Boolean,
        multipleBibleVerses: Boolean,
        textRange: ResourceTextRange?,
        referenceRange: IBibleReference?,
        willUseHtml: Boolean = true
    ): ContentExportDto?
}
