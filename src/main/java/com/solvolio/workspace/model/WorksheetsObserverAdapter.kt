/*
 * Gives every WorksheetsObserver callback a body so that subclasses override only the events they
 * need.
 */
package com.solvolio.workspace.model

import com.solvolio.workspace.model.WorkspaceManager.WorksheetsObserver

open class WorksheetsObserverAdapter : WorksheetsObserver {
  override fun onAdded(index: Int, worksheet: Worksheet, animate: Boolean) = Unit

  /**
   * Unlike the other callbacks, this one is not an empty body but forwards to the interface's own
   * default.
   */
  override fun onContentReplaced() = super.onContentReplaced()

  override fun onNavigated(index: Int) = Unit

  override fun onRemoved(index: Int) = Unit

  override fun onSelected(index: Int) = Unit

  override fun onSwapped(fromIndex: Int, toIndex: Int) = Unit
}
