/*
 * Navigation options are always shown on a long press; otherwise they are shown only when the link
 * is a factbook reference.
 */
package com.solvolio.utility.view.popup.linkpreview

import com.solvolio.richtext.RichTextData
import com.solvolio.richtext.RichTextDataUtility

object LinkPreviewUtility {
    fun shouldShowNavigationOptions(link: RichTextData, isLongPress: Boolean) =
        isLongPress || with(RichTextDataUtility) { link.isFactbookReference() }
}
