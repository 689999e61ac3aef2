/*
 * Fetches the Christian history section of a library report for today's date and keeps it in a
 * shared-preferences cache. requestAndSaveDtoToCache builds a generate request keyed by the
 * day-of-year reference and sends it through the reports client. It then stores the returned
 * christianHistory payload with today as the cache-until date. getChristianHistorySectionOutputDto
 * only reads that cache, so it returns null until a request has succeeded, except that offline it
 * returns whatever was last saved.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.reports.ReportsHelper
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.network.NetworkServices
import com.solvolio.data.network.libraryreportsapi.v1.client.HttpClientLibraryReports
import com.solvolio.data.network.libraryreportsapi.v1.models.ApplicationFamily
import com.solvolio.data.network.libraryreportsapi.v1.models.ChristianHistorySectionOutputDto
import com.solvolio.data.network.libraryreportsapi.v1.models.GenerateRequestDto
import com.solvolio.data.network.libraryreportsapi.v1.models.ReportKeyDto
import com.solvolio.data.network.libraryreportsapi.v1.models.SectionInputDto
import com.solvolio.data.network.libraryreportsapi.v1.models.SectionKind
import com.solvolio.data.network.utilities.ConnectivityUtility
import com.solvolio.utility.DateUtility
import dagger.hilt.android.EntryPointAccessors
import java.util.Calendar
import java.util.Locale

object ChristianHistoryManager {

    /**
     * Resolved once, when the object is first initialized, through the NetworkServices entry
     * point, so the application context must already be available by then.
     */
    private val libraryReportsClient: HttpClientLibraryReports =
        EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            NetworkServices::class.java
        ).libraryReportsClient()

    /**
     * Calendar months are zero-based, hence the plus one: March 5 gives "dayofyear.3.5", with no
     * zero padding.
     */
    fun getDayOfYearReference(): String {
        val todaysDate = DateUtility.getToday(Locale.getDefault())
        return "dayofyear.${(todaysDate[Calendar.MONTH] + 1)}.${
            todaysDate[Calendar.DAY_OF_MONTH]
        }"
    }

    private val dtoCache: DtoCache<ChristianHistorySectionOutputDto> =
        DtoCache("ChristianHistoryManager", "ChristianHistorySectionOutput", ChristianHistorySectionOutputDto::class.java)

    /**
     * Returns the cached section while unexpired, the saved one when offline, otherwise null; it
     * never starts a request itself.
     */
    fun getChristianHistorySectionOutputDto(): ChristianHistorySectionOutputDto? {
        return dtoCache.unexpiredCachedDto
    }

    suspend fun requestAndSaveDtoToCache() {
        dtoCache.isExpiredOrEmpty
        // Offline, the call returns without a request and the cache is left as it is.
        if (!ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
            return
        }
        val response = libraryReportsClient.generate(
            GenerateRequestDto(
                reportKey = ReportKeyDto(getDayOfYearReference()),
                culture = Locale.getDefault().toLanguageTag(),
                syntaxVersion = ReportsHelper.getSyntaxVersion(),
                application = if (CommonLogosServices.getProductConfiguration().productName == "Verbum") ApplicationFamily.Verbum else ApplicationFamily.Logos,
                sections = listOf(
                    SectionInputDto(
                        kind = SectionKind.christianHistory
                    )
                )
            )
        )
        // A null response, body or sections list, or no christianHistory section, yields null.
        val christianHistorySectionOutput =
            response?.body()?.sections?.firstOrNull { it.kind == SectionKind.christianHistory }
        // If the matching section has no christianHistory payload, nothing is saved and the
        // previous cache entry stays.
        christianHistorySectionOutput?.christianHistory?.let { christianHistory ->
            // Save the data in shared preferences
            // with today as the cache-until date.
            dtoCache.saveToCache(christianHistory, DateUtility.getToday())
        }
    }
}
