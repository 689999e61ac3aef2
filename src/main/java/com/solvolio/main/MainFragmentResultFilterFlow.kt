/*
 * Narrows a flow of back stack entries to those equal to one given entry by wrapping each
 * downstream collector in a filtering collector.
 */
package com.solvolio.main

import androidx.navigation.NavBackStackEntry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The entries of [flow] that are equal to [resultBackStackEntry].
 */
internal class MainFragmentResultFilterFlow(
  private val flow: Flow<NavBackStackEntry>,
  private val resultBackStackEntry: NavBackStackEntry,
) : Flow<NavBackStackEntry> {
  override suspend fun collect(collector: FlowCollector<NavBackStackEntry>) {
    // Each collect call starts a new upstream collection, and entries that don't match are
    // dropped.
    flow.collect(MainFragmentResultFilterCollector(collector, resultBackStackEntry))
  }
}
