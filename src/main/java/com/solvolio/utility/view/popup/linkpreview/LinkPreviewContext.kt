/*
 * Bundles a preview request with its anchor rectangles and optional worksheet section and resource
 * ids.
 */
package com.solvolio.utility.view.popup.linkpreview

import android.graphics.Rect
import com.solvolio.richtext.linkpreview.LinkPreviewRequest

data class LinkPreviewContext(
    val at: List<Rect>,
    val request: LinkPreviewRequest,
    val worksheetSectionId: String?,
    val resourceId: String?,
)
