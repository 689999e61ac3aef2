package com.solvolio.main

import androidx.navigation.NavBackStackEntry

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on to [collector] only the values equal to [resultBackStackEntry].
 */
internal class MainFragmentResultFilterCollector<T>(
  private val collector: FlowCollector<T>,
  private val resultBackStackEntry: NavBackStackEntry,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Compared with ==; any other value is dropped without emitting, so collector may receive
    // nothing.
    if (value == resultBackStackEntry) collector.emit(value)
  }
}
