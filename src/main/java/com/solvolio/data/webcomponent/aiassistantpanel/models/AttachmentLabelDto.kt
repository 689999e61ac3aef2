/*
 * Carries an attachment's title, source labels and Bible/licensed flags, plus an optional
 * rich-text preview and its flow direction, serialized through Moshi.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttachmentLabelDto(
    val previewRichTextXml: String? = null,
    val previewRichTextFlowDirection: RichTextFlowDirection? = null,
    val attachmentTitle: String,
    val contextSourceLabel: String,
    val contextSourceSecondaryLabel: String? = null,
    val isBible: Boolean,
    val isLicensed: Boolean,
)
