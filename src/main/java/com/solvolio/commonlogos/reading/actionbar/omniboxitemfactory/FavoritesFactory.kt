/*
 * Produces the favorites section of the omnibox for one open resource. getItems first tries to
 * read the input as a Bible reference, using the resource's milestone data types that can parse.
 * If that succeeds and the text also has a chapter-like tail, favorites are looked up by reference
 * with the resource's verse map; otherwise they are looked up by keyword. Each favorite found
 * becomes an action item that passes its app command parameters to the presenter, under a
 * favorites header. The milestone data types and the verse map are loaded once per instance and
 * kept in fields.
 */
package com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory

import android.util.Log

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.reading.actionbar.OmniboxActionListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxHeaderListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxPresenter
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.collections.prependIfNotEmpty
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataType
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.VerseMapData
import com.solvolio.utility.asyncwork.WorkState

import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoritesFactory(
    val presenter: OmniboxPresenter,
    private val resourceInfo: IResourceInfo
) : IOmniboxItemFactory {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface FavoritesEntryPoint {
        fun favoritesRepository(): FavoritesRepository
    }

    /**
     * The repository is resolved through the Hilt entry point on first access, so it is fetched
     * only when a query first needs it.
     */
    private val favoritesRepository by lazy {
        EntryPoints.get(ApplicationUtility.getApplicationContext(), FavoritesEntryPoint::class.java)
            .favoritesRepository()
    }

    private val favoriteTypeHelper = FavoriteTypeHelper()

    /**
     * This flag is kept apart from verseMapData so that a resource without a verse map, which
     * leaves the map null, is not opened again on every query.
     */
    private var isVerseMapLoaded = false
    private var verseMapData: VerseMapData? = null
    private var resourceMilestoneDataTypes: List<IDataType>? = null

    override suspend fun getItems(inputText: String): List<OmniboxListItem> {
        Log.d("FavoritesFactory", "Favorites getitems start")
        val uiList = mutableListOf<OmniboxListItem>()

        val reference = getBibleReferenceIfInResource(inputText)
        // Both conditions must hold: "Gen" may parse as a reference but has no digit or hyphen, so
        // it falls through to the keyword search, while "Jn 3" passes the regex.
        val favorites = if (reference != null && REF_WITH_CHAPTER_OR_RANGE.containsMatchIn(inputText)) {
            val verseMapData = getVerseMapData()
            val favoritesReferenceQuery = FavoritesReferenceQuery(reference, verseMapData, favoritesRepository)
            favoritesReferenceQuery.getFavorites()
        } else {
            val favoritesKeywordQuery = FavoritesKeyWordQuery(inputText, favoritesRepository)
            favoritesKeywordQuery.getFavorites()
        }

        val favoriteItems = favorites.map {
            // The click handler captures this favorite, so navigation uses its own app command
            // parameters.
            OmniboxActionListItem(it.title, favoriteTypeHelper.getIconFor(it)) {
                showFavorite(it.appCommand)
            }
        }

        uiList.addAll(favoriteItems)
        Log.d("FavoritesFactory", "Favorites getitems end")

        return uiList.prependIfNotEmpty(OmniboxHeaderListItem(getString(R.string.favorites_feature_title)))
    }

    private fun showFavorite(favoriteAppCommandParametersDictionary: ParametersDictionary) {
        this.presenter.navigateToFavorite(favoriteAppCommandParametersDictionary)
    }

    private suspend fun getBibleReferenceIfInResource(inputText: String): IBibleReference? {
        // Data types are tried in catalog order, and the first one that yields an IBibleReference
        // wins; any other parse result is ignored.
        getResourceMilestoneDataTypes().forEach { dataType ->
            val formatInfo = dataType.currentLocaleFormatInfo
            val parsed = formatInfo.parseReference(inputText)
            if (parsed is IBibleReference) {
                Log.d("FavoritesFactory", "Data type: $dataType parsed $parsed")
                return parsed
            }
        }
        return null
    }

    private suspend fun getResourceMilestoneDataTypes(): List<IDataType> {
        val dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
        resourceMilestoneDataTypes?.let {
            return it
        }

        val resourceId = resourceInfo.resourceId
        val resourceMilestoneDataTypeNames = LogosServices.getLibraryCatalog().getResourceMilestoneDataTypes(resourceId)
        // Only types that can parse are kept, so getBibleReferenceIfInResource never tries the
        // others.
        val resourceMilestoneDataTypes = resourceMilestoneDataTypeNames
            .map { dataTypeManager.getDataType(it) }
            .filter { it.canParse() }

        this.resourceMilestoneDataTypes = resourceMilestoneDataTypes

        return resourceMilestoneDataTypes
    }

    /**
     * Opening the resource and loading its verse map run on the IO dispatcher.
     */
    private suspend fun getVerseMapData(): VerseMapData? = withContext(Dispatchers.IO) {
        if (isVerseMapLoaded) {
            return@withContext verseMapData
        }
        val resource = LogosServices.getOpenResourceHelper().openResource(resourceInfo.resourceId, true)
        // A null resource leaves the map null, and the flag below still marks it as loaded.
        verseMapData = resource?.loadVerseMap(WorkState.NONE)
        isVerseMapLoaded = true
        return@withContext verseMapData
    }

    companion object {
        /**
         * The regex needs at least two characters followed by a digit from 1 to 9 or a hyphen, so
         * "Jn 3" and "Rom 1-2" match, while "J3" fails because only one character comes before the
         * digit.
         */
        private val REF_WITH_CHAPTER_OR_RANGE = Regex(".{2,}[1-9-]+",)
    }
}
