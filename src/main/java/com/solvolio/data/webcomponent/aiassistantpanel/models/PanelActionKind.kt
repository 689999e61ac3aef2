/*
 * Action kinds a PanelActionDto can carry, which Moshi maps by their constant names.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class PanelActionKind() {
  close,
  closeOthers,
  closeAll,
  reopenClosed,
  openInFloatingWindow,
  openAllInFloatingWindow,
  unknown
}
