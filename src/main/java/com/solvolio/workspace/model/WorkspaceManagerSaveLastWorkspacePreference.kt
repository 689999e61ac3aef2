/*
 * Stores the given workspace id under a fixed key in the app's default shared preferences, writing
 * synchronously through commit.
 */
package com.solvolio.workspace.model

import androidx.preference.PreferenceManager

import com.solvolio.core.utility.ApplicationUtility

internal fun saveLastWorkspacePreference(workspaceId: String) {
    val editor = PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext()).edit()
    editor.putString("Mobile/Workspace/LastUsed", workspaceId)
    editor.commit()
}
