package com.solvolio.digitallibrary

import com.solvolio.commonlogos.resourceuse.ResourceUsesManagerFlow
import com.solvolio.core.utility.date.DateUtility
import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class LibraryCatalogBroadcastReceiver :
  ILibraryCatalogBroadcastReceiver {
  /**
   * Invoked with the resource id and the last use date
   * whenever the resource use manager reports a change.
   */
  override var onLastUseChanged: ((String, Date) -> Unit)? = null

  init {
    // MainScope runs on the main dispatcher, so onLastUseChanged is invoked on the main thread.
    MainScope().launch {
      ResourceUsesManagerFlow.lastUseChanged.collectLatest {
        // Empty date strings are skipped, and a string that parseIso8601 returns null for never
        // fires the callback.
        if (it.lastUseDateString.isNotEmpty()) {
          DateUtility.parseIso8601(it.lastUseDateString)?.let { lastUsed ->
            onLastUseChanged?.invoke(it.resourceId, lastUsed)
          }
        }
      }
    }
  }
}
