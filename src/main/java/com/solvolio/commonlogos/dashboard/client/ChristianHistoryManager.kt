/*
 * Fetches and caches the Christian history section of a daily library report.
 * requestAndSaveDtoToCache builds a generate request keyed by today's month and day, sends it
 * through the library reports client, and stores the returned christianHistory section in DtoCache
 * with today as its expiry date. getChristianHistorySectionOutputDto reads that entry back while
 * it is unexpired or the device is offline, so it returns data only after a successful request.
 */
package com.solvolio.commonlogos.dashboard.client

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.reports.ReportsHelper
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.network.NetworkServices
import com.solvolio.data.network.libraryreportsapi.client.ReportIdUtility
import com.solvolio.data.network.libraryreportsapi.models.ApplicationFamily
import com.solvolio.data.network.libraryreportsapi.models.ChristianHistorySectionOutputDto
import com.solvolio.data.network.libraryreportsapi.models.GenerateRequestDto
import com.solvolio.data.network.libraryreportsapi.models.ReportKeyDto
import com.solvolio.data.network.libraryreportsapi.models.ReportKind
import com.solvolio.data.network.libraryreportsapi.models.SectionInputDto
import com.solvolio.data.network.libraryreportsapi.models.SectionKind
import com.solvolio.utility.ResourceDisplayServices

import dagger.hilt.android.EntryPointAccessors

import java.util.Calendar
import java.util.Locale

object ChristianHistoryManager {
    /**
     * Resolved once, when the object is first used, through a Hilt entry point on the application
     * context.
     */
    private val libraryReportsClient =
        EntryPointAccessors.fromApplication(
            context = ApplicationUtility.getApplicationContext(),
            entryPoint = NetworkServices::class.java,
        ).libraryReportsClient()

    /**
     * Entries live in the "ChristianHistoryManager" shared preferences under keys prefixed with
     * ChristianHistorySectionOutput.
     */
    @JvmStatic
    private val dtoCache = DtoCache(
        cacheName = "ChristianHistoryManager",
        itemName = "ChristianHistorySectionOutput",
        clazz = ChristianHistorySectionOutputDto::class.java,
    )

    /**
     * Calendar.MONTH is zero-based, hence the +1, and there is no zero padding, so 5 March gives
     * "dayofyear.3.5".
     */
    fun getDayOfYearReference(): String {
        val today = DateUtility.getToday(Locale.getDefault())
        return "dayofyear.${today.get(Calendar.MONTH) + 1}.${today.get(Calendar.DAY_OF_MONTH)}"
    }

    /**
     * Returns null when nothing was saved, or when the stored date is before today while online.
     */
    fun getChristianHistorySectionOutputDto() = dtoCache.getUnexpiredCachedDto()

    suspend fun requestAndSaveDtoToCache() {
        val isExpiredOrEmpty = dtoCache.isExpiredOrEmpty()
        // When offline, the method returns without a request and leaves any existing cache
        // untouched.
        if (!ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
            return
        }
        val licenseManager = EntryPointAccessors.fromApplication(
            context = ApplicationUtility.getApplicationContext(),
            entryPoint = ResourceDisplayServices::class.java,
        ).licenseManager()

        // Requests the guidebook report when the license unlocks it, otherwise the factbook.
        val reportKind =  if (licenseManager.isGuidebookUnlocked()) {
            ReportKind.guidebook
        } else {
            ReportKind.factbook
        }

        val libraryReportsGenerateRequest = GenerateRequestDto(
            key = ReportKeyDto(
                reportId = ReportIdUtility.buildReportIdFromLegacyReference(
                    reference = getDayOfYearReference(),
                ),
            ),
            language = Locale.getDefault().toLanguageTag(),
            syntaxVersion = ReportsHelper.getSyntaxVersion(),
            applicationFamily = if (CommonLogosServices.getProductConfiguration().productName == "Verbum") {
                ApplicationFamily.Verbum
            } else {
                ApplicationFamily.Logos
            },
            sections = listOf(SectionInputDto(SectionKind.christianHistory)),
            reportKind = reportKind,
        )

        val libraryReportsResult = libraryReportsClient.generate(libraryReportsGenerateRequest)
        // A failed result, or a response without a christianHistory section, leaves the cache
        // unchanged. Only the first matching section is saved, dated today, so it reads as
        // unexpired until the date moves past today.
        libraryReportsResult.getOrNull()?.let {
            it.sections
                ?.firstOrNull { dto -> dto.kind == SectionKind.christianHistory }
                ?.christianHistory?.let { dto ->
                    dtoCache.saveToCache(dto, DateUtility.today)
                }
        }
    }
}
