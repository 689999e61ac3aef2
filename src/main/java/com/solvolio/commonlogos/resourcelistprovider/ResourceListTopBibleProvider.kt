/*
 * Supplies the user's preferred Bibles as a resource list of either one entry or up to ten
 * entries. The companion factories choose both the list type and the localized title.
 * newTopProvider turns a saved "ResultLimit" value back into one of those two factories. The limit
 * is fixed from the type at construction. getResourceIdsCore reads the preferred ids on the IO
 * dispatcher and truncates them to that limit. saveCore writes the limit in the form that
 * newTopProvider parses.
 */
package com.solvolio.commonlogos.resourcelistprovider

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResourceListTopBibleProvider(
    private val keyLinkManager: IKeyLinkManager,
    libraryCatalog: ILibraryCatalog,
    resourceListType: ResourceListType,
    localizedTitle: String,
) :
    ResourceListProvider(
        libraryCatalog = libraryCatalog,
        resourceListType = resourceListType,
        name = idPrefix,
        localizedTitle = localizedTitle
    ) {
    companion object {
        private const val idPrefix = "Top"

        fun newTopBibleProvider(
            keyLinkManager: IKeyLinkManager,
            libraryCatalog: ILibraryCatalog
        ) = ResourceListTopBibleProvider(
            keyLinkManager = keyLinkManager,
            libraryCatalog = libraryCatalog,
            resourceListType = ResourceListType.TOP,
            localizedTitle = getString(R.string.preferred_bible)
        )

        fun newTopBiblesProvider(
            keyLinkManager: IKeyLinkManager,
            libraryCatalog: ILibraryCatalog
        ) = ResourceListTopBibleProvider(
            keyLinkManager = keyLinkManager,
            libraryCatalog = libraryCatalog,
            resourceListType = ResourceListType.TOP_10,
            localizedTitle = getString(R.string.top_bibles)
        )

        fun newTopProvider(
            keyLinkManager: IKeyLinkManager,
            libraryCatalog: ILibraryCatalog,
            parameters: ParametersDictionary
        ): ResourceListTopBibleProvider {
            // A non-String value makes the cast throw, and a non-numeric string makes toInt throw
            // NumberFormatException.
            val resultLimit = (parameters["ResultLimit"] as String?)?.toInt()
            // Only 1 or an absent value gives the single-Bible provider. Any other number, such as
            // "5" or "0", gives the ten-item provider, so a saved 5 comes back with a limit of 10.
            return when (resultLimit) {
                1 ->
                    newTopBibleProvider(
                        keyLinkManager,
                        libraryCatalog
                    )

                null ->
                    newTopBibleProvider(
                        keyLinkManager,
                        libraryCatalog
                    )

                else ->
                    newTopBiblesProvider(
                        keyLinkManager,
                        libraryCatalog
                    )
            }
        }
    }

    /**
     * TOP_10 gives 10, and every other type, including TOP, gives 1.
     */
    private var limit: Int = if (resourceListType == ResourceListType.TOP_10)
        10 else 1

    override suspend fun getResourceIdsCore(): List<String> {
        return withContext(Dispatchers.IO) {
            // A null result from the key link manager is treated as an empty list, so the provider
            // then returns no ids.
            val preferredBibleResourceIds = this@ResourceListTopBibleProvider
                .keyLinkManager.getPreferredBibleResourceIds() ?: listOf()
            // minOf keeps the end index within bounds. With 3 preferred ids and a limit of 10, all
            // 3 are returned.
            preferredBibleResourceIds.subList(
                0,
                minOf(this@ResourceListTopBibleProvider.limit, preferredBibleResourceIds.size)
            )
        }
    }

    /**
     * The body is empty because the limit comes only from the type chosen by the factory.
     */
    override fun loadCore(parameters: ParametersDictionary) {
    }

    override fun saveCore(parameters: ParametersDictionary) {
        // The limit is stored as a string because newTopProvider reads it back with toInt. A limit
        // of 10 is saved as "10" and rebuilt as TOP_10.
        parameters.put("ResultLimit", this.limit.toString())
    }

    override fun getTelemetryParametersCore(parameters: ParametersDictionary) {
        // With a limit of 10, this yields "Top 10 Books (" plus the string form of
        // CommonResourceType.Bible plus ")".
        parameters.put("Collection",
            "Top $limit Books (${CommonResourceType.Bible})")
    }
}
