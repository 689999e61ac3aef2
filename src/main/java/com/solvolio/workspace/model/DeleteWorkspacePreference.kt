/*
 * Deletes one workspace's entry from the app's default shared preferences.
 */
package com.solvolio.workspace.model

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.solvolio.core.utility.ApplicationUtility

/**
 * Removes a specified workspace preference from Shared Preferences
 */
internal suspend fun deleteWorkspacePreference(workspace: Workspace) {
    // The key must match the one used when the entry was written; removing an absent key changes
    // nothing.
    val workspacePreferenceKey = "Mobile/Workspace/${workspace.id}"
    val preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())
    preferences.edit {
        remove(workspacePreferenceKey)
    }
}
