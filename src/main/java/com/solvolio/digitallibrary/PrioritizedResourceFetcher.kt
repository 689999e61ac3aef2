/*
 * Looks up the resource ids of Bible resources from the library catalog API, returning at most
 * `limit` of them. The request filters on the Bible resource type, includes internal records and
 * passes the device's current language in the milestone index query. The caller's thread is held
 * until the response arrives. Any failure comes back as an empty list, never as an exception.
 */
package com.solvolio.digitallibrary

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.ThreadUtility
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.network.NetworkServices
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiClient
import com.solvolio.data.network.librarycatalogapi.models.ListRecordsRequestDto
import com.solvolio.data.network.librarycatalogapi.models.MilestoneIndexQueryDto
import com.solvolio.data.network.librarycatalogapi.models.RecordFilterDto
import com.solvolio.data.network.librarycatalogapi.models.RecordFilterField
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * An utility class to fetch prioritized resources from the Library Catalog API.
 */
class PrioritizedResourceFetcher {
    /**
     * The client is resolved through the Hilt entry point on the application context each time a
     * fetcher is constructed, so a fetcher can be created outside any injected class.
     */
    private val libraryCatalogClient: LibraryCatalogApiClient = EntryPointAccessors
            .fromApplication(ApplicationUtility.getApplicationContext(), NetworkServices::class.java)
            .libraryCatalogClient()

    fun getPrioritizedBibles(limit: Int): List<String> {
        // runBlocking below holds the calling thread until the network call ends, so this
        // background-thread check must come first.
        ThreadUtility.verifyThreadIsInBackground()

        return runBlocking(Dispatchers.IO) {
            // getOrNull turns a failed call into null, which ends as an empty list; records whose
            // resourceId is null are dropped rather than returned.
            libraryCatalogClient.listRecords(ListRecordsRequestDto(
                null,
                filter = RecordFilterDto(
                    field = RecordFilterField.resourceType,
                    value = CommonResourceType.Bible.toString()
                ),
                includeInternal = true,
                milestoneIndexQuery = MilestoneIndexQueryDto("", "", Locale.getDefault().language),
                null,
                limit = limit,
                0,
                null,
                false,
                null,
                null,
                false,
                false
            ))
        }.getOrNull()?.records?.mapNotNull { it.resourceId } ?: emptyList()
    }
}
