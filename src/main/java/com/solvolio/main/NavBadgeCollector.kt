/*
 * On each emitted count, refreshes the dashboard badge; the count is not passed on.
 */
package com.solvolio.main

class NavBadgeCollector(
    private val fragment: MainFragment,
) {
    suspend operator fun invoke(count: Int) {
        fragment.updateDashboardNotificationBadge()
    }
}
