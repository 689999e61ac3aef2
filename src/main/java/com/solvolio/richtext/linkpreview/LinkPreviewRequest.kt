/*
 * Describes what a link preview should show, with five variants for rich text, a reading feature,
 * a note, a URI and a footnote. Each one carries the UI location it came from. Only RichText,
 * Feature and Uri can give a product detail source; Note and Footnote keep the null default.
 */
package com.solvolio.richtext.linkpreview

import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp
import com.solvolio.richtext.RichTextData

sealed interface LinkPreviewRequest {
    val sourceLocation: UILocation?
    val productDetailSource: StorefrontOpenPdp.Source? get() = null

    data class RichText @JvmOverloads constructor(
        val richTextData: RichTextData,
        val allowTitle: Boolean = true,
        override val sourceLocation: UILocation? = null,
        override val productDetailSource: StorefrontOpenPdp.Source? = null,
    ) : LinkPreviewRequest

    data class Feature(
        val title: String,
        val args: ReadingFeatureArguments,
    ) : LinkPreviewRequest {
        /**
         * Both values are read from args on each access, not stored in the request.
         */
        override val sourceLocation: UILocation? get() = args.sourceLocation
        override val productDetailSource: StorefrontOpenPdp.Source? get() = args.productDetailSource
    }

    data class Note(
        val id: String,
        val richText: String?,
        override val sourceLocation: UILocation?,
    ) : LinkPreviewRequest

    data class Uri(
        val uri: android.net.Uri,
        override val sourceLocation: UILocation? = null,
        override val productDetailSource: StorefrontOpenPdp.Source? = null,
    ) : LinkPreviewRequest

    data class Footnote(
        val resourceId: String,
        val article: String,
        override val sourceLocation: UILocation?,
    ) : LinkPreviewRequest
}
