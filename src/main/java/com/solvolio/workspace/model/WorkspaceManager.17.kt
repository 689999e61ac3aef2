package com.solvolio.workspace.model

import android.content.Context
import androidx.preference.PreferenceManager
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.workspace.IWorkspaceManager
import com.squareup.moshi.Moshi
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class WorkspaceManager(
    private val productConfiguration: ISharedProductConfiguration,
    private val moshi: Moshi,
    private val keyLinkManager: IKeyLinkManager,
    private val coroutineScope: CoroutineScope,
    private val worksheetObservers: MutableMap<String, MutableList<WorksheetObserver>>
) : IWorkspaceManager {
    /**
     * The selected worksheet id is worked out lazily from selectedIndex on first read and then
     * kept. Later changes to selectedIndex do not refresh it unless it is reset to null.
     */
    private data class ActiveWorkspace(var workspace: Workspace) {
        var selectedWorksheetId: String? = null
            get() {
                if (field == null) {
                    val workspace = workspace
                    field = workspace.getWorksheetIdForIndex(workspace.selectedIndex)
                }
                return field
            }

        /**
         * Reading selectedWorksheetId here can fill the cached field as a side effect.
         */
        override fun toString(): String =
            "workspace " + workspace.id + " selectedWorksheetId " +
                selectedWorksheetId + " selectedIndex " + workspace.selectedIndex
    }

    interface WorksheetObserver {
        fun onLayoutChanged(worksheet: Worksheet?)

        fun onColumnRemoved(columnIndex: Int)

        fun onSectionAdded(
            columnIndex: Int,
            rowIndex: Int,
            worksheet: Worksheet?
        )

        fun onSectionChanged(worksheetSection: WorksheetSection?, updateHistoryAndLinkset: Boolean)

        fun onSectionRemoved(columnIndex: Int, rowIndex: Int)

        fun onSectionSubtitleChanged()

        fun onSectionsSwapped()

        fun onSectionLinkSetChanged()

        fun onInsightsPanelChanged()

        fun onSplitterPositionChanged()
    }

    /**
     * Observers are copied before the loop, so one that removes itself during the callback does
     * not disturb the iteration. Dispatch runs later on coroutineScope, and a null or unknown id
     * notifies nobody.
     */
    internal fun dispatchInsightsPanelChanged(worksheetId: String?) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.let {
                for (observer in it) {
                    observer.onInsightsPanelChanged()
                }
            }
        }
    }

    private fun dispatchWorksheetSectionSubtitleChanged(worksheetId: String?) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.let {
                for (observer in it) {
                    observer.onSectionSubtitleChanged()
                }
            }
        }
    }

    private fun dispatchWorksheetSectionsSwapped(worksheetId: String?) {
        coroutineScope.launch {
            worksheetObservers[worksheetId]?.toList()?.let {
                for (observer in it) {
                    observer.onSectionsSwapped()
                }
            }
        }
    }

    /**
     * The default workspace opens on its first worksheet (index 0): the default Bible, the study
     * Bible, then both stacked in one split worksheet.
     */
    private fun createDefaultWorkspace(): Workspace {
        val defaultBibleResourceId = productConfiguration.defaultBibleResourceId
        val studyBibleResourceId = productConfiguration.studyBibleResourceId
        val defaultWorksheet = createWorksheet(defaultBibleResourceId)
        val studyBibleWorksheet = createWorksheet(studyBibleResourceId)
        val splitScreenWorksheet = createSplitWorksheet(defaultBibleResourceId, studyBibleResourceId)
        val context = ApplicationUtility.getApplicationContext()
        val name = context.resources
            .getString(R.string.workspace_default_name)
        // Both the id and the kind come from the current setting, read once for each.
        val workspace = Workspace(
            Workspace.workspaceIdForKind(workspaceKindFromSetting()),
            name,
            0,
            arrayListOf(defaultWorksheet, studyBibleWorksheet, splitScreenWorksheet),
            null,
            workspaceKindFromSetting()
        )
        return workspace
    }

    private fun createPreferredBibleWorkspace(): Workspace {
        val defaultWorksheet = createWorksheet(keyLinkManager.getPreferredBibleResourceId(), null)
        val context = ApplicationUtility.getApplicationContext()
        val name = context.resources
            .getString(R.string.workspace_default_name)
        val workspace = Workspace(
            Workspace.workspaceIdForKind(workspaceKindFromSetting()),
            name,
            0,
            arrayListOf(defaultWorksheet),
            null,
            workspaceKindFromSetting()
        )
        return workspace
    }

    private fun createBibleWorkspace(): Workspace {
        val defaultWorksheet = createWorksheet(productConfiguration.defaultBibleResourceId, null)
        val context = ApplicationUtility.getApplicationContext()
        val name = context.resources
            .getString(R.string.workspace_default_name)
        val workspace = Workspace(
            Workspace.workspaceIdForKind(workspaceKindFromSetting()),
            name,
            0,
            arrayListOf(defaultWorksheet),
            null,
            workspaceKindFromSetting()
        )
        return workspace
    }

    /**
     * Returns null when the JSON needs no change. Input below version 2 is rebuilt into the nested
     * column/tile model and written as version 3. A "REGULAR" workspace kind on its own only
     * renames the kind to NORMAL.
     */
    override fun migrateToNewModel(workspaceJson: String): String? {
        var result: String? = null
        val jsonObject = JSONObject(workspaceJson)
        val version = jsonObject.optInt("version", -1)
        val migrateRegularToNormal = jsonObject.optString("workspaceKind") == "REGULAR"
        if (migrateRegularToNormal) {
            jsonObject.put("workspaceKind", WorkspaceKind.NORMAL.name)
        }
        if (version < 2) {
            val worksheetsJson = jsonObject.getJSONArray("worksheets")
            val worksheets = mutableListOf<Worksheet>()
            (0 until worksheetsJson.length()).forEach { i ->
                val worksheetJson = worksheetsJson.getJSONObject(i)
                // BigDecimal.valueOf goes through the double's decimal string form, so a stored
                // 0.3 becomes 0.3f.
                val splitterPosition = BigDecimal.valueOf(worksheetJson.getDouble("splitterPosition")).toFloat()
                val worksheetSectionsJson = worksheetJson.getJSONArray("sections")
                val tiles = mutableListOf<WorksheetTile>()
                (0 until worksheetSectionsJson.length()).forEach { j ->
                    val worksheetSectionJson = worksheetSectionsJson.getJSONObject(j)
                    // Old worksheets had one splitter value, which here becomes tile sizes. With a
                    // splitter of 0.3, the first tile gets 0.7 and every later tile gets 0.3, so
                    // two sections sum to 1.
                    val tileSplitterPosition = if (j == 0) 1 - splitterPosition else splitterPosition
                    // The id is read from "id" first, then "worksheetSectionId". A fresh id is
                    // created only when both are missing or null.
                    val id = worksheetSectionJson.stringOrNull("id") ?:
                            worksheetSectionJson.stringOrNull("worksheetSectionId") ?:
                            createId()
                    tiles.add(WorksheetTile(mutableListOf(WorksheetSection(
                            id,
                            worksheetSectionJson.getString("settings"),
                            worksheetSectionJson.stringOrNull("linkSet")
                    )), tileSplitterPosition))
                }
                worksheets.add(Worksheet(worksheetJson.getString("id"),
                        mutableListOf(WorksheetColumn(tiles, 1f))
                ))
            }
            // Every migrated old workspace is marked ADVANCED, whatever kind the JSON held, so the
            // REGULAR rename above has no effect on this path.
            return moshi.adapter(Workspace::class.java).toJson(Workspace(jsonObject.getString("id"),
                    jsonObject.getString("title"),
                    jsonObject.getInt("selectedIndex"),
                    worksheets,
                    jsonObject.getString("lastAccessed"),
                    3,
                    WorkspaceKind.ADVANCED
            ))
        } else if (migrateRegularToNormal) {
            result = jsonObject.toString()
        }
        return result
    }

    /**
     * A missing key and a JSON null both give null; any other value is returned through getString.
     */
    private fun JSONObject.stringOrNull(key: String) =
        if (has(key) && !isNull(key)) getString(key) else null

    private fun createWorksheet(resourceId: String, reference: String? = null) =
            createSingleWorksheetFromSection(createSection(resourceId, reference))

    private fun createWorksheetWithSettings(settings: String, linkSet: LinkSetValue? = null, restoredFromPanelHistory: Boolean = false): Worksheet? {
        val section = WorksheetSection(createId(), settings, linkSet?.value)
        // Marks the section so its panel history is restored on first use instead of starting
        // empty.
        section.panelHistoryRestorationPending = restoredFromPanelHistory
        return createSingleWorksheetFromSection(section)
    }

    private fun createSplitWorksheetWithSettings(settings1: String, settings2: String): Worksheet {
        val section1 = WorksheetSection(createId(), settings1)
        val section2 = WorksheetSection(createId(), settings2)
        // A vertical split is one full-width column holding two tiles of half height each.
        return Worksheet(mutableListOf(WorksheetColumn(mutableListOf(
                WorksheetTile(mutableListOf(section1), 0.5f),
                WorksheetTile(mutableListOf(section2), 0.5f)
        ), 1f)))
    }

    private fun createHorizontalSplitWorksheetWithSettings(settings1: String, settings2: String): Worksheet {
        val section1 = WorksheetSection(createId(), settings1)
        val section2 = WorksheetSection(createId(), settings2)
        // A horizontal split is two half-width columns, each holding one full-height tile.
        return Worksheet(mutableListOf(
                WorksheetColumn(mutableListOf(WorksheetTile(mutableListOf(section1), 1f)), 0.5f),
                WorksheetColumn(mutableListOf(WorksheetTile(mutableListOf(section2), 1f)), 0.5f)
        ))
    }

    private fun createSplitWorksheet(resourceId1: String, resourceId2: String): Worksheet {
        val section1 = createSection(resourceId1)
        val section2 = createSection(resourceId2)
        return Worksheet(mutableListOf(WorksheetColumn(mutableListOf(
                WorksheetTile(mutableListOf(section1), 0.5f),
                WorksheetTile(mutableListOf(section2), 0.5f)
        ), 1f)))
    }

    /**
     * Fire-and-forget: the write runs on the IO dispatcher and callers do not wait for it.
     */
    internal fun saveLastWorkspacePreference(id: String) {
        coroutineScope.launch(Dispatchers.IO) {
            persistLastWorkspaceId(id)
        }
    }

    override suspend fun getRecentWorkspaces(): List<Workspace> {
        return withContext(Dispatchers.IO) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())
            // Every key under the workspace prefix matches except LastUsed, including
            // per-workspace sub-keys such as "<id>/LastAccessed". Any key for which loadWorkspace
            // returns null is dropped.
            val keys = preferences.all.filterKeys { it.startsWith(WORKSPACE_PREFS_KEY) && it != LAST_USED_WORKSPACE_PREFS_KEY }.map {entry -> entry.key.replace(WORKSPACE_PREFS_KEY, "")}
            keys.mapNotNull {
                loadWorkspace(it)
            }.filterNot {
                // NORMAL workspaces are left out of the recent list, whether matched by kind or by
                // an id equal to the kind name.
                it.workspaceKind == WorkspaceKind.NORMAL || it.id == WorkspaceKind.NORMAL.name
            }
        }
    }

    private suspend fun deleteWorkspace(workspace: Workspace) {
        withContext(Dispatchers.IO) {
            deleteWorkspaceFromStorage(workspace)
        }
    }

    override fun resourceUnableToOpen(
        resourceId: String,
        sourceLocation: UILocation?
    ) {
        // Same as the three-argument overload with null as the last argument.
        resourceUnableToOpen(resourceId, sourceLocation, null)
    }

    companion object {
        const val DEFAULT_SPLITTER_POSITION = 0.5f
        /**
         * Works out to 0.5, the same as the default position.
         */
        const val HORIZONTAL_SPLITTER_POSITION = 1f - DEFAULT_SPLITTER_POSITION
        private const val WORKSPACE_PREFS_KEY = "Mobile/Workspace/"
        private const val WORKSHEET_SNAPSHOT_KEY_PREFIX = "WorkspaceManager:Worksheet:"
        private const val LAST_USED_WORKSPACE_PREFS_KEY = "${WORKSPACE_PREFS_KEY}LastUsed"
        private val splitScreenInsightsPanels =
            arrayOf("ResourcesPanel1NS", "SelectionPanel1NS")

        private fun getWorkspacePreferenceCategoryKey(workspaceId: String): String =
            WORKSPACE_PREFS_KEY + workspaceId

        private fun getWorksheetSectionPanelHistoryPreferenceCategoryKey(
            workspaceId: String,
            worksheetSectionId: String
        ): String = getWorkspacePreferenceCategoryKey(workspaceId) +
                "/WorksheetSection/" + worksheetSectionId + "/PanelHistory"

        /**
         * For example, workspace "w1" and section "s1" give
         * "Mobile/Workspace/w1/WorksheetSection/s1/Settings".
         */
        fun getWorksheetSettingsKey(
            workspaceId: String,
            worksheetSectionId: String
        ): String =
            getWorkspacePreferenceCategoryKey(workspaceId) +
                    "/WorksheetSection/" + worksheetSectionId + "/Settings"

        private fun getWorkspaceSelectedWorksheetIdKey(workspaceId: String): String =
            getWorkspacePreferenceCategoryKey(workspaceId) +
                    "/SelectedWorksheetId"

        private fun getWorkspaceLastAccessedKey(workspaceId: String): String =
            getWorkspacePreferenceCategoryKey(workspaceId) + "/LastAccessed"

        private fun getWorkspacePreferenceSelectedIndexKey(workspaceId: String): String =
            getWorkspacePreferenceCategoryKey(workspaceId) + "/SelectedIndex"

        /**
         * Returns 0 when no index has been stored for the id.
         */
        private fun getIndexForWorkspaceId(context: Context, worksheetId: String): Int {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            return preferences.getInt(getWorkspacePreferenceSelectedIndexKey(worksheetId), 0)
        }

        /**
         * Returns an empty string when nothing has been stored.
         */
        private fun getLastAccessedForWorkspaceId(context: Context, workspaceId: String): String {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            return preferences.getString(getWorkspaceLastAccessedKey(workspaceId), "").orEmpty()
        }

        fun getWorksheetSnapshotPreferenceKey(workspaceId: String): String =
            WORKSHEET_SNAPSHOT_KEY_PREFIX + workspaceId

        /**
         * One column of full width holding one tile of full height, which holds the single
         * section.
         */
        internal fun createSingleWorksheetFromSection(section: WorksheetSection) = Worksheet(mutableListOf(
                WorksheetColumn(mutableListOf(
                        WorksheetTile(mutableListOf(section), 1f)
), 1f)))

        fun createSection(resourceId: String, reference: String? = null) = WorksheetSection(createId(), createReferringContextSettings(resourceId, reference))
    }
}
