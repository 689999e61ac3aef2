/*
 * Stores named workspace layouts as preference entries whose key is a size-class prefix plus the
 * layout id, working alongside a workspace manager that owns the open workspace. Reads go through
 * getSavedLayouts, which first migrates legacy entries, then loads the current size class's
 * entries, upgrades stale ones and keeps only ADVANCED layouts whose id isn't the default one.
 * Lookups by id fall back from saved layouts to the manager's recent workspaces. Write keys are
 * chosen from display.isLarge() at each call. Nothing is cached, so every call reads preferences
 * again.
 */
package com.solvolio.workspace.savedlayouts.store

import android.util.Log
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.utility.android.display.Display
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.Worksheet
import com.solvolio.workspace.model.WorksheetColumn
import com.solvolio.workspace.model.WorksheetSection
import com.solvolio.workspace.model.WorksheetTile
import com.solvolio.workspace.model.Workspace
import com.solvolio.workspace.model.WorkspaceKind
import com.solvolio.workspace.model.WorkspaceManager
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A [SavedLayoutStore] implementation that stores layouts through [IPreferencesManager].
 * <p>
 * This implementation holds no in-memory cache.
 */
class WorkspaceLayoutsManager(
    private val workspaceManager: IWorkspaceManager,
    private val preferencesManager: IPreferencesManager,
    private val display: Display,
    private val moshi: Moshi,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) : SavedLayoutStore {

    /**
     * Any failure is logged and yields an empty list rather than being thrown. A malformed legacy
     * entry is logged and skipped during migration.
     */
    override suspend fun getSavedLayouts(): List<Workspace> {
        return withContext(ioDispatcher) {
            // The whole body is inside this try, so a migration or read failure yields an empty
            // list, never an exception.
            try {
                // Move layouts stored in the old format over to the new keys first.
                migrateV1Layouts()

                // This uses the same isLarge test as createPreferenceKey, so reads and writes
                // agree on the size class.
                val prefix = when {
                    display.isLarge() -> TABLET_PREFERENCES_KEY_PREFIX
                    else -> PHONE_PREFERENCES_KEY_PREFIX
                }
                // onEach runs before filter, so every loaded workspace, even a non-ADVANCED or
                // default one, is upgraded and rewritten under the key built from its id when
                // upgradeIfNecessary returns true.
                preferencesManager.getPreferencesByPrefix(prefix, Workspace::class.java).values.toList()
                    // Upgrade workspaces whose version is out of date.
                    .onEach { if (it.upgradeIfNecessary()) saveLayoutToPreferences(it) }
                    .filter { it.workspaceKind == WorkspaceKind.ADVANCED && it.id != DEFAULT_WORKSPACE_ID }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to load layouts", e)
                emptyList()
            }
        }
    }

    /**
     * Runs on every getSavedLayouts call. Each entry has its own try, so one bad entry doesn't
     * stop the rest. A null result from migrateToNewModel leaves that legacy entry untouched.
     */
    private suspend fun migrateV1Layouts() {
        preferencesManager.getPreferencesByPrefix(LEGACY_PREFERENCES_KEY_PREFIX).values.forEach { oldLayout ->
            try {
                workspaceManager.migrateToNewModel(oldLayout)?.let { newLayout ->
                    moshi.adapter<Workspace>(Workspace::class.java)
                        .fromJson(newLayout)
                        ?.let {
                            // Writing both keys lets either size class find the migrated layout
                            // later.
                            saveLayoutToPreferences(it, createPhonePreferenceKey(it.id))
                            saveLayoutToPreferences(it, createTabletPreferenceKey(it.id))
                        }
                    // Runs even when fromJson returned null, so the legacy entry is rewritten as
                    // version 2 either way.
                    saveLegacyLayout(oldLayout)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to migrate legacy layout", e)
            }
        }
    }

    override suspend fun renameLayout(workspaceId: String, newWorkspaceTitle: String) {
        // getSavedLayouts excludes the default id and non-ADVANCED layouts, so those are never
        // saved here and only logged. The current workspace is still renamed below.
        getSavedLayouts().firstOrNull { it.id == workspaceId }
            ?.copy(title = newWorkspaceTitle)
            ?.also { saveLayoutToPreferences(it) }
            ?: Log.e(TAG, "Failed to rename layout. Saved layout with id $workspaceId not found.")

        if (workspaceId == workspaceManager.currentWorkspace.id) {
            workspaceManager.renameCurrentWorkspace(newWorkspaceTitle)
        }
    }

    override suspend fun createLayout(id: String, title: String) {
        val currentWorkspace = workspaceManager.currentWorkspace
        // getLayout throws NoSuchElementException when the id is in neither the saved nor the
        // recent list.
        val sourceWorkspace = when (id) {
            currentWorkspace.id -> currentWorkspace
            else -> getLayout(id)
        }
        val newLayout = sourceWorkspace.asSavedLayout(title)
        saveLayout(newLayout)
        // Creating from the current ADVANCED, non-default workspace keeps its id, so only a rename
        // is needed. Creating from "NORMAL" yields a new-id ADVANCED copy that the manager saves
        // as a separate workspace.
        when {
            id == currentWorkspace.id && currentWorkspace.id != DEFAULT_WORKSPACE_ID &&
                currentWorkspace.workspaceKind == WorkspaceKind.ADVANCED ->
                workspaceManager.renameCurrentWorkspace(title)
            else ->
                workspaceManager.saveWorkspace(newLayout)
        }
    }

    override suspend fun saveLayout(layout: Workspace) {
        // Other layouts are ignored without a log. setLastAccessed changes the caller's object
        // before it is written.
        if (layout.workspaceKind == WorkspaceKind.ADVANCED &&
            layout.id != DEFAULT_WORKSPACE_ID) {

            layout.setLastAccessed()
            saveLayoutToPreferences(layout)
        }
    }

    override suspend fun setCurrentWorkspaceFromLayout(id: String) {
        // Saving first refreshes lastAccessed before the manager opens it. A non-ADVANCED
        // workspace from the recent list is opened but not stored.
        getLayout(id)
            .also { saveLayout(it) }
            .also { workspaceManager.openWorkspace(it) }
    }

    override suspend fun duplicateLayout(id: String, title: String) {
        duplicateLayout(getLayout(id), title)
    }

    override suspend fun duplicateLayout(
        workspace: Workspace, title: String
    ): Workspace {
        // This writes straight to preferences, bypassing saveLayout's guard and its lastAccessed
        // update. copyWithNewIds keeps the kind, and a non-ADVANCED source gets yet another id
        // from asSavedLayout.
        val duplicate = workspace.copyWithNewIds(title).asSavedLayout(title)
        saveLayoutToPreferences(duplicate)
        return duplicate
    }

    /**
     * first throws when no workspace matches; tryGetLayout returns null instead.
     */
    override suspend fun getLayout(id: String) = getSavedLayouts().firstOrNull { it.id == id }
        ?: workspaceManager.getRecentWorkspaces().first { it.id == id }

    override suspend fun tryGetLayout(id: String): Workspace? {
        return getSavedLayouts().find { it.id == id }
            ?: workspaceManager.getRecentWorkspaces().find { it.id == id }
    }

    /**
     * Always false for the default id or a non-ADVANCED layout, because getSavedLayouts filters
     * them out.
     */
    override suspend fun isSavedLayout(id: String) = getSavedLayouts().any { it.id == id }

    /**
     * A null key means the current size-class key. Migration passes explicit keys to write both.
     */
    private suspend fun saveLayoutToPreferences(layout: Workspace, preferenceKey: String? = null) {
        withContext(ioDispatcher) {
            preferencesManager.setPreference(preferenceKey ?: createPreferenceKey(layout.id), layout)
        }
    }

    override suspend fun deleteLayout(id: String) {
        // The open workspace is replaced before its entry goes. Only the current size-class key is
        // removed; the other size class's key and any legacy entry stay.
        if (id == workspaceManager.currentWorkspace.id)
            workspaceManager.openEmptyWorkspace()
        withContext(ioDispatcher) {
            preferencesManager.removePreference(createPreferenceKey(id))
        }
    }

    override suspend fun doesCurrentWorkspaceHaveUnsavedChanges(): Boolean {
        val currentWorkspace = workspaceManager.currentWorkspace
        if (currentWorkspace.workspaceKind != WorkspaceKind.ADVANCED ||
            currentWorkspace.id == DEFAULT_WORKSPACE_ID
        ) return false

        // A current workspace with no saved entry counts as having no changes.
        val savedLayout = getSavedLayouts().firstOrNull { it.id == currentWorkspace.id } ?: return false
        val currentColumns =
            currentWorkspace.worksheets.map { it.columns }.flatten().toMutableList()
        val savedColumns = savedLayout.worksheets.map { it.columns }.flatten().toMutableList()

        // Only the flattened column lists are compared, so titles and worksheet boundaries don't
        // count. For example, worksheets [[A,B],[C]] and [[A],[B,C]] both flatten to [A,B,C] and
        // compare equal.
        return currentColumns != savedColumns
    }

    /**
     * Returns a copy of this Workspace with new IDs for itself and all its descendant models.
     */
    private fun Workspace.copyWithNewIds(title: String) = Workspace(
        id = WorkspaceManager.createId(),
        title = title,
        selectedIndex = selectedIndex,
        worksheets = worksheets
            // Omit worksheets whose sections are all pending.
            .filterNot { it.isEverySectionPending() }
            .map { worksheet ->
                Worksheet(
                    columns = worksheet.columns.map { column ->
                        WorksheetColumn(
                            rows = column.rows.map { tile ->
                                WorksheetTile(
                                    id = WorkspaceManager.createId(),
                                    sections = tile.sections.map {
                                        // Each section gets a new id but keeps the same settings
                                        // and linkSet objects. The follows-only flag isn't a
                                        // constructor argument, so apply copies it.
                                        WorksheetSection(
                                            id = WorkspaceManager.createId(),
                                            settings = it.settings,
                                            linkSet = it.linkSet
                                        ).apply {
                                            setFollowsOnly(it.isFollowsOnly())
                                        }
                                    }.toMutableList(),
                                    selectedSection = tile.selectedSection,
                                    rowPercent = tile.rowPercent
                                )
                            }.toMutableList(),
                            columnPercent = column.columnPercent
                        )
                    }.toMutableList()
                )
            },
        lastAccessed = lastAccessed,
        workspaceKind = workspaceKind
    )

    private fun Workspace.asSavedLayout(newTitle: String): Workspace {
        return when {
            // For example, an ADVANCED layout "x1" keeps id "x1" with the new title. A "NORMAL" or
            // non-ADVANCED workspace gets a fresh id and becomes ADVANCED.
            workspaceKind == WorkspaceKind.ADVANCED && id != DEFAULT_WORKSPACE_ID ->
                copy(title = newTitle)
            else ->
                copy(
                    id = WorkspaceManager.createId(),
                    title = newTitle,
                    workspaceKind = WorkspaceKind.ADVANCED
                )
        }
    }

    private fun createPreferenceKey(layoutId: String): String {
        return when {
            // Evaluated at each call, so a change in display size changes which key is written or
            // removed.
            display.isLarge() -> createTabletPreferenceKey(layoutId)
            else -> createPhonePreferenceKey(layoutId)
        }
    }

    private fun createPhonePreferenceKey(layoutId: String) =
        "$PHONE_PREFERENCES_KEY_PREFIX$layoutId"
    private fun createTabletPreferenceKey(layoutId: String) =
        "$TABLET_PREFERENCES_KEY_PREFIX$layoutId"

    private fun saveLegacyLayout(oldLayoutJson: String) {
        // JSONObject throws on invalid JSON and getString throws when "id" is missing;
        // migrateV1Layouts catches both.
        val jo = JSONObject(oldLayoutJson).apply {
            // Marks the rewritten legacy JSON as version 2.
            put("version", 2)
        }
        val layoutId = jo.getString("id")
        preferencesManager.setPreference(createLegacyPreferenceKey(layoutId), jo)
    }

    private fun createLegacyPreferenceKey(layoutId: String) =
        "$LEGACY_PREFERENCES_KEY_PREFIX$layoutId"

    companion object {
        private const val TAG = "WorkspaceLayoutsManager"
        /**
         * Layouts with this id are never returned as saved layouts or stored by saveLayout.
         */
        private const val DEFAULT_WORKSPACE_ID = "NORMAL"
        /**
         * None of these prefixes is a prefix of another: "Layouts/" differs from "Layouts2/", and
         * "Android/" from "AndroidTablet/". So a prefix read never picks up entries from the other
         * sets.
         */
        private const val PHONE_PREFERENCES_KEY_PREFIX = "Mobile/Layouts2/Android/"
        private const val TABLET_PREFERENCES_KEY_PREFIX = "Mobile/Layouts2/AndroidTablet/"
        private const val LEGACY_PREFERENCES_KEY_PREFIX = "Mobile/Layouts/Android/"
    }
}
