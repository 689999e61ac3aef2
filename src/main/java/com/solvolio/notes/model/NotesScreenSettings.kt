/*
 * Keeps each notes screen's search text, filters and collapsed groups in memory, keyed by screen
 * type, together with a navigation history that holds one screen per level. Settings are stored as
 * JSON in private SharedPreferences under keys of the form "<worksheetSectionId>_<screenType>".
 * setupScreenSettings loads the entries for a section and then deletes keys whose section is gone
 * from the current workspace. The update methods change only the in-memory map, and
 * saveScreenSettings writes it back. Navigating to a screen drops every deeper level and that
 * level's settings, and the history can be saved to and restored from a comma-separated string.
 */
package com.solvolio.notes.model

import android.content.Context
import android.content.SharedPreferences
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.notes.view.NotesScreenType
import com.solvolio.utility.injection.CommonLogosServices
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import dagger.hilt.android.EntryPointAccessors

class NotesScreenSettings {
    /**
     * Resolved through the Hilt entry point only when JSON is first read or written.
     */
    private val moshi: Moshi by lazy {
        val appContext = ApplicationUtility.getApplicationContext()
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            appContext,
            CommonLogosServices::class.java,
        )
        hiltEntryPoint.moshi()
    }

    private var settingsMap = mutableMapOf<NotesScreenType, NotesScreenSettingsModel>()
    /**
     * Keyed by level, so moving to a screen replaces whichever screen was recorded at that level.
     */
    private var screenHistory = mutableMapOf<Int, NotesScreenType>()
    private val preferences: SharedPreferences = ApplicationUtility.getApplicationContext()
        .getSharedPreferences(KEY, Context.MODE_PRIVATE)

    fun setupScreenSettings(worksheetSectionId: String) {
        for ((key, value) in preferences.all.filter { it.key.startsWith(worksheetSectionId) }) {
            // Skips the section id and its underscore, so for id "s1" the key "s1_MAIN_CATEGORIES"
            // yields "MAIN_CATEGORIES"; valueOf throws if the remainder is not a screen type name.
            val keyString = key.substring(worksheetSectionId.length + 1)
            val screenType = NotesScreenType.valueOf(keyString)
            settingsMap[screenType] = notesSettingsModel(value.toString())
        }
        // Runs after loading and affects only stored keys, so settings already read stay in the
        // map.
        removeUnusedPreferences();
    }

    fun resetSettings(worksheetSectionId: String) {
        screenHistory.clear()
        settingsMap.clear()
        // Only stored keys for this section are removed, but the in-memory history and settings
        // are cleared completely.
        for ((key) in preferences.all.filter { it.key.startsWith(worksheetSectionId) }) {
            preferences.edit().run {
                remove(key)
                apply()
            }
        }
    }

    fun setScreenHistory(screenHistoryString: String?) {
        // Null or blank input records only MAIN_CATEGORIES; otherwise parsed screens overwrite
        // their levels and entries at other levels are kept.
        if (screenHistoryString.isNullOrBlank()) {
            screenHistory[NotesScreenType.MAIN_CATEGORIES.level] = NotesScreenType.MAIN_CATEGORIES
        } else {
            for (screen in screenHistoryString.split(",")) {
                val screenType = NotesScreenType.valueOf(screen)
                screenHistory[screenType.level] = screenType
            }
        }

    }

    private fun removeUnusedPreferences() {
        val appContext = ApplicationUtility.getApplicationContext()
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            appContext,
            CommonLogosServices::class.java,
        )
        val workspaceManager = hiltEntryPoint.workspaceManager()
        val worksheetSectionsIds = workspaceManager.currentWorkspace.worksheets
            .map { it.columns.map { it.rows }.flatten().map { it.sections }.flatten() }
            .flatten().map { it.id }.toSet()

        // Keys have the form "<worksheetSectionId>_<screenType>"; drop those of sections no longer in the workspace.
        for ((key) in preferences.all) {
            // Takes the text before the first underscore as the section id.
            val worksheetSectionIdKey = key.split("_")[0]
            if (!worksheetSectionsIds.contains(worksheetSectionIdKey)) {
                preferences.edit().run {
                    remove(key)
                    apply()
                }
            }
        }
    }

    fun saveScreenSettings(worksheetSectionId: String) {
        // Writes only screens present in the map, and stored keys for other screens are left
        // unchanged.
        for ((key, value) in settingsMap) {
            val key = worksheetSectionId + "_" + key
            val value = notesScreenSettingsModelString(value)
            preferences.edit().run {
                putString(key, value)
                apply()
            }
        }
    }

    fun updateScreenNavigationHistory(notesScreen: NotesScreenType) {
        val level = notesScreen.level
        screenHistory[level] = notesScreen
        // Example: with levels 0, 1 and 2 recorded, moving to a level-1 screen replaces level 1
        // and removes level 2 and that screen's settings.
        val mapToRemove = screenHistory.filter { it.key > level }
        for ((key, value) in mapToRemove) {
            screenHistory.remove(key)
            settingsMap.remove(value)
        }
    }

    fun getScreenHistoryString(): String {
        // Sorting by level orders the string from root to deepest, which is the form
        // setScreenHistory parses.
        return screenHistory.toSortedMap().values.joinToString(",")
    }

    fun getCurrentScreen(): NotesScreenType? {
        // The deepest recorded level counts as the current screen, and an empty history gives
        // null.
        val maxEntry = screenHistory.maxByOrNull { it.key }
        return maxEntry?.value
    }

    fun getPreviousScreen(screen: NotesScreenType): NotesScreenType? {
        val targetLevel = screen.level - 1

        // Picks the nearest recorded level below the screen, so gaps in the levels are skipped.
        val filteredMap = screenHistory.filter { it.key <= targetLevel }

        val highestEntry = filteredMap.maxByOrNull { it.key }

        return highestEntry?.value
    }

    fun settingsForScreen(screen: NotesScreenType): NotesScreenSettingsModel? {
        return settingsMap[screen]
    }

    fun updateFilterList(screen: NotesScreenType, filtersList: List<FilterItemModel>) {
        val toUpdateModel = settingsMap[screen] ?: NotesScreenSettingsModel()
        toUpdateModel.filtersList = filtersList.toMutableList()
        settingsMap[screen] = toUpdateModel
    }

    fun updateSearchText(screen: NotesScreenType, searchText: String) {
        val toUpdateModel = settingsMap[screen] ?: NotesScreenSettingsModel()
        // If the text is unchanged, nothing is done and no default model is stored.
        if (toUpdateModel.searchQuery == searchText) {
            return
        }
        toUpdateModel.searchQuery = searchText
        settingsMap[screen] = toUpdateModel
    }

    fun updateCollapsedGroups(screen: NotesScreenType, groupIdList: List<Long>) {
        val toUpdateModel = settingsMap[screen] ?: NotesScreenSettingsModel()
        toUpdateModel.collapsedGroups = groupIdList.toMutableList()
        settingsMap[screen] = toUpdateModel
    }

    private fun notesScreenSettingsModelString(settingsModel: NotesScreenSettingsModel): String {
        val jsonAdapter: JsonAdapter<NotesScreenSettingsModel> =
            moshi.adapter(NotesScreenSettingsModel::class.java)
        return jsonAdapter.toJson(settingsModel)
    }

    private fun notesSettingsModel(notesSettingsJsonString: String): NotesScreenSettingsModel {
        val jsonAdapter: JsonAdapter<NotesScreenSettingsModel> =
            moshi.adapter(NotesScreenSettingsModel::class.java)
        // A JSON null gives a default model, and malformed JSON makes the adapter throw.
        return jsonAdapter.fromJson(notesSettingsJsonString) ?: NotesScreenSettingsModel()
    }

    private companion object {
        const val KEY = "NotesToolWorksheetSectionSettings"
    }

}
