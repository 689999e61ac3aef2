/*
 * Host-side operations the dashboard bridge calls; findBanner alone suspends, and it returns its
 * banner wrapped in a Result.
 */
package com.solvolio.commonlogos.dashboard

import com.solvolio.data.dashboard.models.GetAppBannerResponseDto

interface DashboardInteropHandler {
    fun sendAiAssistantMessage(message: String)
    suspend fun findBanner(): Result<GetAppBannerResponseDto>
    fun closeBanner(id: String)
    fun handleUrl(url: String): Boolean
    fun onInteropReady()
}
