/*
 * Tracks the active worksheet section's ID and a persisted on/off flag for its indicator, and
 * exposes each as a state flow. Workspace updates and changes both run one check, which clears the
 * active ID once no worksheet section carries it.
 */
package com.solvolio.workspace

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import com.solvolio.workspace.model.WorksheetSection
import com.solvolio.workspace.model.Workspace
import com.solvolio.workspace.model.WorkspaceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ActivePanelManager(
    private val sharedPreferences: SharedPreferences
) : IActivePanelManager, WorkspaceManager.WorkspaceObserver {

    /**
     * Holds the section ID rather than the section itself, and null means no panel is active.
     */
    private val _activePanel = MutableStateFlow<String?>(null)
    override val activePanel: StateFlow<String?> = _activePanel.asStateFlow()

    /**
     * Starts from the stored preference, and is false when none was saved.
     */
    private val _isActivePanelIndicatorEnabled =
        MutableStateFlow(sharedPreferences.getBoolean(PreferenceKey.ACTIVE_PANEL_INDICATOR, false))
    private val isActivePanelIndicatorEnabled =
        _isActivePanelIndicatorEnabled.asStateFlow()

    override fun isActivePanelIndicatorEnabled() = isActivePanelIndicatorEnabled

    override fun setActivePanel(worksheetSection: WorksheetSection?) {
        // An empty section is ignored and leaves the current value in place, while null still
        // clears it.
        if (worksheetSection != null && worksheetSection.isEmpty())
            return
        Log.d(
            "ActivePanelManager",
            "setActivePanel: ${_activePanel.value} -> ${worksheetSection?.id}"
        )
        _activePanel.value = worksheetSection?.id
    }

    override fun setActivePanelIndicatorEnabled(enabled: Boolean) {
        // Persists the flag first, then publishes it to collectors.
        sharedPreferences.edit {
            putBoolean(PreferenceKey.ACTIVE_PANEL_INDICATOR, enabled)
        }
        _isActivePanelIndicatorEnabled.value = enabled
    }

    override fun onUpdated(workspace: Workspace) {
        // There is nothing to check when no panel is active.
        val activePanel = _activePanel.value ?: return
        // Null worksheet or section lists are skipped, and a match returns from onUpdated, so the
        // active panel is kept.
        workspace.worksheets?.forEach { worksheet ->
            worksheet.sections?.forEach { worksheetSection ->
                if (worksheetSection.id == activePanel) {
                    return
                }
            }
        }
        setActivePanel(null)
    }

    override fun onChanged(workspace: Workspace) {
        onUpdated(workspace)
    }

    companion object {
        private object PreferenceKey {
            const val ACTIVE_PANEL_INDICATOR = "active_panel_indicator_enabled"
        }
    }
}
