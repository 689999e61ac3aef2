/*
 * Selects the READ tab through the fragment's tabNavigator on every emitted Unit.
 */
package com.solvolio.main

class ReadTabCollector(
    private val fragment: MainFragment,
) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        fragment.tabNavigator.selectTab(Tab.READ)
    }
}
