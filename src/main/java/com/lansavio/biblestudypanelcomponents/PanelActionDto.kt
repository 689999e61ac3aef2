package com.lansavio.biblestudypanelcomponents

import com.squareup.moshi.JsonClass

/**
 * One tab or panel action.
 */
@JsonClass(generateAdapter = true)
public data class PanelActionDto(
	val kind: PanelActionKind,
	val hidden: Boolean? = null,
	val disabled: Boolean? = null,
)
