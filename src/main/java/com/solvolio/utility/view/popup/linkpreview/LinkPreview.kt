/*
 * Models a link preview popup's states: loading, error, or one of three rich-text results sharing
 * a richText property.
 */
package com.solvolio.utility.view.popup.linkpreview

import com.solvolio.digitallibrary.IResourceInfo

sealed interface LinkPreview {
    sealed interface RichTextPreview : LinkPreview {
        val richText: String

        data class Preview(
            val title: String?,
            override val richText: String,
            val resourceInfo: IResourceInfo? = null,
        ) : RichTextPreview

        data class Note(
            val id: String,
            override val richText: String,
        ) : RichTextPreview

        data class Footnote(
            override val richText: String,
        ) : RichTextPreview
    }

    /**
     * Error and Loading carry no data, so each is a single shared instance.
     */
    data object Error : LinkPreview

    data object Loading : LinkPreview
}
