/*
 * Builds the WorksheetPanelKind enum adapter so that any unrecognised JSON string decodes to
 * UNKNOWN instead of throwing.
 */
package com.solvolio.workspace.model.panel

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.squareup.moshi.adapters.EnumJsonAdapter

object WorksheetPanelKindAdapterModule {

  @EnumAdapterKey
  fun provideWorksheetPanelKindAdapter(): EnumJsonAdapter<*> =
    EnumJsonAdapter
      .create(WorksheetPanelKind::class.java)
      .withUnknownFallback(WorksheetPanelKind.UNKNOWN)
}
