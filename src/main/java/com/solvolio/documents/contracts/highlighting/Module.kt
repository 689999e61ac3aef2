package com.solvolio.documents.contracts.highlighting

import com.solvolio.commonlogos.resourcedisplay.IHighlightingManager

/**
 * A module providing an implementation of [IHighlightingManager], backed by the shared
 * [HighlightingManager] instance.
 */
class Module {
  /**
   * Every call goes to HighlightingManager.getInstance(). Nothing is built here.
   */
  fun provideHighlightingManager(): IHighlightingManager = HighlightingManager.getInstance()
}
