/*
 * Records the selected worksheet's layout as crash-report key/value pairs. For each row of each
 * column, it stores the first section's link set, panel and settings under a position-based key,
 * then writes a user-settings entry with the locale and preferred Bible.
 */
package com.solvolio.workspace.model

import com.solvolio.utility.CrashUtility

import java.util.Locale

internal suspend fun WorkspaceManager.logSelectedWorksheetToCrashManager(selectedWorksheet: Worksheet) {
    selectedWorksheet.columns.forEachIndexed { columnIndex, worksheetColumn ->
        worksheetColumn.rows.forEachIndexed { sectionIndex, worksheetRow ->
            val firstSection = worksheetRow.sections.first()
            val sectionSb = StringBuilder("")
            // Blank or null link sets and null panels are left out of the value.
            if (!firstSection.linkSet.isNullOrBlank())
                sectionSb.append("linkSet: ${firstSection.linkSet} \uD802\uDD1F ")

            if (firstSection.worksheetPanel != null) {
                sectionSb.append("panel: ${firstSection.worksheetPanel} \uD802\uDD1F ")
            }
            sectionSb.append("settings: ${firstSection.settings}")
            // For example, column 1, row 3 gives the key COLUMN_1_ROW_3, so each row keeps its own
            // entry.
            CrashUtility.setKeyValuePair(
                "COLUMN_${columnIndex}_ROW_$sectionIndex",
                sectionSb.toString()
            )

            // USER_SETTINGS is rewritten for every row, and the last write wins.
            val sbUserInfo =
                StringBuilder("locale: ${Locale.getDefault()} \uD802\uDD1F ").append("preferredBible: ${keyLinkManager.getPreferredBibleResourceId()}")
            CrashUtility.setKeyValuePair(
                "USER_SETTINGS",
                sbUserInfo.toString()
            )
        }
    }
}
