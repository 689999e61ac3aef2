package com.solvolio.main

import androidx.navigation.NavBackStackEntry

import com.solvolio.utility.navigation.NavigationRequest

/**
 * Takes the value stored under [resultKey] in the entry's SavedStateHandle,
 * clears it, and passes it to the request's `onResult` callback.
 */
internal class MainFragmentResultObserver(
  private val resultKey: String,
  private val request: NavigationRequest,
) {
  operator fun invoke(entry: NavBackStackEntry) {
    val result = entry.savedStateHandle.get<Any>(resultKey) ?: return
    // Cleared before onResult, so a later call for this entry does not deliver the same result
    // twice.
    entry.savedStateHandle.set(resultKey, null)
    request.onResult?.invoke(result)
  }
}
