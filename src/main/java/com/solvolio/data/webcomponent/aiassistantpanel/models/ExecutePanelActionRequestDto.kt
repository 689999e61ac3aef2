/*
 * Request body carrying an optional PanelActionKind from the panel components package, null when
 * omitted.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.lansavio.biblestudypanelcomponents.PanelActionKind
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExecutePanelActionRequestDto(
  val action: PanelActionKind? = null,
)
