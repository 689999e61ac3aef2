package com.solvolio.workspace.model

import androidx.preference.PreferenceManager
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.infrastructure.json.JsonUtility
import com.solvolio.insights.InsightsControl
import com.solvolio.workspace.IWorkspaceManager
import com.squareup.moshi.Moshi
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkspaceManager private constructor(
    private val moshi: Moshi,
    private val insightsControl: InsightsControl,
    private val coroutineScope: CoroutineScope,
    private val workspaceObservers: MutableList<WorkspaceObserver>,
    private val worksheetsObservers: CopyOnWriteArrayList<WorksheetsObserver>,
    private val worksheetObservers: MutableMap<String, MutableList<WorksheetObserver>>
) : IWorkspaceManager {
    private var workspaceModel: Workspace? = null

    interface WorksheetsObserver {
        fun onSelected(index: Int)

        fun onAdded(index: Int, worksheet: Worksheet, animate: Boolean)

        fun onRemoved(index: Int)

        fun onSwapped(fromIndex: Int, toIndex: Int)

        fun onContentReplaced() {
        }

        fun onNavigated(index: Int)
    }

    interface WorkspaceObserver {
        fun onChanged(workspace: Workspace)

        fun onUpdated(workspace: Workspace)
    }

    internal fun saveCurrentWorkspace() {
        coroutineScope.launch {
            workspaceModel?.let { workspace ->
                val normalizedWorkspace = normalizeWorkspaceForMode(workspace)
                // The normalized copy replaces the model so later reads and saves start from it.
                workspaceModel = normalizedWorkspace
                saveWorkspace(normalizedWorkspace)
            }
        }
    }

    private fun addWorkspace(workspace: Workspace) {
        coroutineScope.launch {
            // Per-worksheet observers belong to the outgoing workspace, so they are dropped before
            // the new one is announced.
            worksheetObservers.clear()

            val normalizedWorkspace = normalizeWorkspaceForMode(workspace)
            // The workspace is persisted before it becomes current and observers hear onChanged,
            // so a listener that reloads it finds it stored.
            saveWorkspace(normalizedWorkspace)
            workspaceModel = normalizedWorkspace
            dispatchWorkspaceChange(normalizedWorkspace)
            saveLastWorkspacePreference(normalizedWorkspace.id)
        }
    }

    private fun loadWorkspace(id: String): Workspace? {
        val key = this.createPreferenceKey(id)

        return PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())
            .getString(key, null)?.let { potentialOldWorkspaceJson ->
                // If the workspace we're trying to load is in the old format we need to convert it to the new format
                val workspaceJson = migrateToNewModel(potentialOldWorkspaceJson) ?: potentialOldWorkspaceJson
                this.moshi.adapter(Workspace::class.java).fromJson(workspaceJson)
            }
    }

    override suspend fun saveWorkspace(workspace: Workspace) {
        val normalizedWorkspace = normalizeWorkspaceForMode(workspace)

        withContext(Dispatchers.IO) {
            insightsControl.updatePanels(normalizedWorkspace,
                object : InsightsControl.InsightsReceiver {
                    override fun onPanelsUpdated() {
                        // This callback can arrive after another save, so it dispatches the
                        // current workspace rather than the normalizedWorkspace captured here.
                        coroutineScope.launch {
                            dispatchWorkspaceUpdate(getCurrentWorkspace())
                            logSelectedWorksheetToCrashManager()
                        }
                    }
                })

            val key = this@WorkspaceManager.createPreferenceKey(normalizedWorkspace.id)
            val workspaceJson = JsonUtility.toJson(normalizedWorkspace)

            PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext()).edit().run {
                putString(key, workspaceJson)
                // commit() writes synchronously and returns only once the value is stored, which
                // is why this runs on Dispatchers.IO.
                commit()
            }
        }

        // Only the workspace currently shown notifies observers; saving any other workspace just
        // persists it.
        if (normalizedWorkspace.id == getCurrentWorkspace().id) {
            dispatchWorkspaceUpdate(normalizedWorkspace)
            logSelectedWorksheetToCrashManager()
        }
    }

    private fun createPreferenceKey(workspaceId: String): String {
        // For example, id "abc" gives "Mobile/Workspace/abc".
        return "Mobile/Workspace/$workspaceId"
    }

    private suspend fun dispatchWorkspaceUpdate(workspace: Workspace) {
        // Main.immediate runs the observers in place when already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            workspaceObservers.forEach {
                it.onUpdated(workspace)
            }
        }
    }

    internal suspend fun dispatchWorkspaceChange(workspace: Workspace) {
        withContext(Dispatchers.Main.immediate) {
            workspaceObservers.forEach {
                it.onChanged(workspace)
            }
        }
    }

    private fun dispatchWorksheetsOnAdded(index: Int, worksheet: Worksheet, animate: Boolean) {
        // Observers are notified in a coroutine on coroutineScope, so this returns without waiting
        // for them.
        coroutineScope.launch {
            worksheetsObservers.forEach {
                it.onAdded(index, worksheet, animate)
            }
        }
    }

    private fun dispatchWorksheetsOnRemoved(index: Int) {
        coroutineScope.launch {
            worksheetsObservers.forEach {
                it.onRemoved(index)
            }
        }
    }

    private fun dispatchWorksheetsOnContentReplaced() {
        coroutineScope.launch {
            worksheetsObservers.forEach {
                it.onContentReplaced()
            }
        }
    }

}
