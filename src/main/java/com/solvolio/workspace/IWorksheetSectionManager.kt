/*
 * Resolves a section kind from settings, fetches a section's abbreviated title, and creates and
 * initializes the fragment for a worksheet section. Panel-history fragments default to the plain
 * createFragment result.
 */
package com.solvolio.workspace

import androidx.fragment.app.Fragment
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.workspace.model.WorksheetSection

interface IWorksheetSectionManager {

    fun getSectionKind(settings: ParametersDictionary): String?
    suspend fun getSectionAbbreviatedTitle(section: WorksheetSection): String?

    suspend fun createFragment(worksheetSection: WorksheetSection): Fragment?

    suspend fun createFragmentForPanelHistory(worksheetSection: WorksheetSection) = createFragment(worksheetSection)

    suspend fun initializeFragment(fragment: Fragment?, worksheetSection: WorksheetSection)
}
