/*
 * Declares suspending dashboard operations: the banner and message reads wrap their outcome in
 * Result, while dismissing a banner and refreshing the cache return nothing to the caller.
 */
package com.solvolio.data.dashboard

import com.solvolio.data.dashboard.models.AppMessageCard
import com.solvolio.data.dashboard.models.GetAppBannerResponseDto

interface DashboardRepository {
    suspend fun getAppBanner(): Result<GetAppBannerResponseDto>
    suspend fun getAppMessages(): Result<List<AppMessageCard>>
    suspend fun dismissBanner(id: String)
    suspend fun refreshCache()
}
