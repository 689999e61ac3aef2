/*
 * One panel action: a required kind plus hidden and disabled flags that default to null.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PanelActionDto(
  public val kind: PanelActionKind,
  public val hidden: Boolean? = null,
  public val disabled: Boolean? = null,
)
