/*
 * Reads a preference flag to decide whether the product's optional library filter applies, then
 * sends one title-metadata request whose filter and registration arguments depend on that
 * decision.
 */
package com.solvolio.digitallibrary

import androidx.preference.PreferenceManager
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.app.LibraryFilter
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.web.LibraryService
import com.solvolio.digitallibrary.web.ResourceTitlesResult

/**
 * Fetch the resource title metadata, applying the optional library filter when it is enabled.
 * The registration id is only sent along with a filter.
 */
suspend fun fetchResourceTitles(): ResourceTitlesResult? {
    // use closes the service when the block ends, including on the return from inside it and on
    // exceptions.
    LibraryService().use { metadataService ->
        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())
        // The flag defaults to false when unset, so no filter and no registration id are sent.
        val libraryFilter: LibraryFilter? = if (prefs.getBoolean("OPTIONAL_LIBRARY_FILTER", false)) {
            CommonLogosServices.getProductConfiguration().optionalLibraryFilter
        } else null
        val filterQueryParam = libraryFilter?.filterQueryParam

        return metadataService
            .getResourceTitleMetadata(null, filterQueryParam, when {
                filterQueryParam == null -> null
                else -> {
                    // An id of -1 is sent as null, so with a filter set an id of 42 is sent as
                    // "42", while -1 sends no id.
                    CommonLogosServices.getRegistrationManager().appRegistrationId
                        .takeIf { it != -1 }?.toString()
                }
            })
    }
}
