package com.solvolio.commonlogos.library.resources.view

import android.content.Context
import android.database.Cursor
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.LibraryCatalogSearchOperation
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.utility.android.OurAsyncTaskLoader
import java.util.EnumSet
import kotlinx.coroutines.runBlocking

/**
 * Filter text starting with this prefix (case-sensitive) limits results to local content.
 */
private const val LOCAL_PREFIX = "local:"

/** A [android.content.Loader] that executes library catalog queries asynchronously.  */
class LibraryLoader(
    context: Context,
    private val filterText: String,
    private val fields: ResourceFieldSet,
    private val sortColumnValue: String,
    private val types: EnumSet<CommonResourceType>,
    private val traitText: String,
    private val audio: Boolean,
    private val includeUnlicensed: Boolean,
    private val facetClauses: String
) : OurAsyncTaskLoader<Cursor>(context) {

    override fun getLoadingStartedIntentAction() = "LibraryLoader.LOADING_START"

    override fun getLoadingFinishedIntentAction() = "LibraryLoader.LOADING_STOP"

    override fun loadInBackgroundCore(): Cursor {
        val (filter, localOnly) = parseFilterText(filterText)
        // Local-only content is shown either when asked for by the prefix or when the device has
        // no connection.
        val allowedDownloadStates = if (localOnly || !ConnectivityUtility.isConnected(context)) {
            // Show local content only.
            DownloadState.getLocalSet()
        } else {
            // Do not filter out any download states.
            null
        }
        val operation = LibraryCatalogSearchOperation.Builder()
            .apply { allowedDownloadStates?.let { setDownloadStates(it) } }
            .setTypes(types)
            .setTraitText(traitText)
            .setAudio(audio)
            .setUnlicensed(includeUnlicensed)
            .setFilter(filter)
            .setFields(fields)
            .setSortColumn(sortColumnValue)
            .setFacetClauses(facetClauses)
            .build()
        val libraryCatalog = CommonLogosServices.getLibraryCatalog()
        // Blocking is acceptable because this runs on the loader's background thread. Throws if
        // the builder returns null.
        return runBlocking { libraryCatalog.getRecords(operation!!) }.apply {
            // Reading the count makes the cursor run its query on this background thread.
            count
        }
    }

    override fun releaseResources(cursor: Cursor?) {
        // A null or already closed cursor is ignored, so releasing twice is harmless.
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
    }

    /**
     * Extracts the actual filter text from the given one.
     *
     * @return Pair containing the actual filter text and bool indicating whether to filter out
     * content that is not locally available.
     */
    private fun parseFilterText(filterText: String): Pair<String, Boolean> {
        var filterText = filterText
        // "local:genesis" gives ("genesis", true), "genesis" gives ("genesis", false), and
        // "local:" gives ("", true).
        if (filterText.isEmpty()) {
            return "" to false
        }
        val localFilterEnabled = filterText.startsWith(LOCAL_PREFIX)
        if (localFilterEnabled) {
            filterText = filterText.substring(LOCAL_PREFIX.length)
        }
        return filterText to localFilterEnabled
    }
}
