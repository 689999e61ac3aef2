package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ImageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ImageFormatDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceAvailability
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceInfoDto
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.LibraryCatalogSearchOperation
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.utility.ResourceDisplayServices

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LibrarySearcher(private val querySettings: QuerySettings) {

    /**
     * Throws IllegalStateException when the query is null. The returned count covers every
     * matching record, while the card list holds at most resultsLimit entries and can be shorter
     * still.
     */
    suspend fun cardSearch(
        resultsLimit: Int,
        querySortColumn: String
    ) = checkNotNull(querySettings.query).let { query ->
        var resourceInfos: List<IResourceInfo> = emptyList()
        var resultsCount = 0
        // Set while the field list is built and read again by setUnlicensed and the availability
        // mapping, so all three follow one license check.
        var canUsePrintLibrary = false

        // The license lookup and the catalog query run on the IO dispatcher; the card mapping
        // below runs on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            val fields = buildList {
                add(ResourceField.RESOURCE_ID)
                add(ResourceField.TITLE)
                add(ResourceField.CUSTOM_TITLE)
                add(ResourceField.ABBREVIATED_TITLE)
                add(ResourceField.CUSTOM_ABBREVIATED_TITLE)
                add(ResourceField.AUTHORS)
                add(ResourceField.SERIES)
                add(ResourceField.DOWNLOAD_STATE)

                EntryPointAccessors.fromApplication(
                    ApplicationUtility.getApplicationContext(),
                    ResourceDisplayServices::class.java
                ).run {
                    // This has to be set before the IN_PRINT_LIBRARY check below and before the
                    // search operation is built.
                    canUsePrintLibrary = licenseManager().isPrintLibraryCatalogUnlocked()
                }

                // Print library membership is only requested when the print catalog is unlocked
                if (canUsePrintLibrary) add(ResourceField.IN_PRINT_LIBRARY)
            }.let { ResourceFieldSet(it) }
            // Unlicensed records are included only when the print catalog is unlocked.
            LibraryCatalogSearchOperation.Builder()
                .setFilter(query)
                .setFields(fields)
                .setSortColumn(querySortColumn)
                .setUnlicensed(canUsePrintLibrary)
                .build()
                .run {
                    CommonLogosServices.getLibraryCatalog().getRecords(this)
                }
                .let { records ->
                    resultsCount = records.count
                    resourceInfos =
                        LibraryCatalog.createResourceInfosFromRecords(records, fields, resultsLimit)
                }
        }

        // Records without a resource id or any usable title are dropped. An empty availability
        // list becomes null.
        val cardResults = resourceInfos.mapNotNull { resourceInfo ->
            val libraryAvailabilities = listOfNotNull(
                ResourceAvailability.print.takeIf {
                    // IN_PRINT_LIBRARY is only requested when this flag is true, so it is checked
                    // before the field is trusted.
                    canUsePrintLibrary && resourceInfo.isInPrintLibrary
                },
                ResourceAvailability.cloud.takeIf {
                    // Resources that are not stored locally are marked as cloud.
                    !resourceInfo.downloadState.isLocal
                }
            )

            resourceInfo.resourceId?.let { resourceId ->
                IResourceInfoUtility.getBestTitle(resourceInfo)?.let { title ->
                    ResourceInfoDto(
                        id = resourceId,
                        title = title,
                        cover = ImageDto(
                            listOf(
                                ImageFormatDto(
                                    ResourceUrlUtility.getCoverImageUrl(
                                        resourceId
                                    )
                                )
                            )
                        ),
                        abbreviatedTitle = IResourceInfoUtility.getBestAbbreviatedTitle(resourceInfo),
                        authors = resourceInfo.authors,
                        series = resourceInfo.series,
                        availability = libraryAvailabilities.ifEmpty { null }
                    )
                }
            }
        }

        LibraryCardSearchData(resultsCount, cardResults)
    }
}
