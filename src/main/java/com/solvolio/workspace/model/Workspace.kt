/*
 * Models a stored workspace: a list of worksheets with an id, a title, a selected index, an access
 * timestamp, a format version and a kind, with a JSON adapter generated by Moshi. The secondary
 * constructors create current-format workspaces at version 5. upgradeIfNecessary migrates older
 * data in place, one step at a time. Each step raises version so the next check in the chain can
 * match.
 */
package com.solvolio.workspace.model

import android.annotation.SuppressLint
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.accounts.AccountUtility
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@JsonClass(generateAdapter = true)
data class Workspace(
    val id: String,
    val title: String,
    var selectedIndex: Int,
    var worksheets: MutableList<Worksheet>,
    var lastAccessed: String?,
    var version: Int,
    var workspaceKind: WorkspaceKind = WorkspaceKind.ADVANCED
) {
    /**
     * Copies the read-only list into a mutable one and fixes version at 5, so upgradeIfNecessary
     * leaves the result unchanged.
     */
    constructor(
        id: String,
        title: String,
        selectedIndex: Int,
        worksheets: List<Worksheet>,
        lastAccessed: String?,
        workspaceKind: WorkspaceKind = WorkspaceKind.ADVANCED
    ) : this(
        id = id,
        title = title,
        selectedIndex = selectedIndex,
        worksheets = worksheets.toMutableList(),
        lastAccessed = lastAccessed,
        version = 5,
        workspaceKind = workspaceKind
    )

    /**
     * Creates an untitled workspace that has never been accessed, with its id chosen from the
     * kind.
     */
    constructor(
        worksheets: List<Worksheet>,
        workspaceKind: WorkspaceKind
    ) : this(
        id = workspaceIdForKind(workspaceKind),
        title = "",
        selectedIndex = 0,
        worksheets = worksheets.toMutableList(),
        lastAccessed = null,
        version = 5,
        workspaceKind = workspaceKind
    )

    companion object {
        // The NORMAL kind always gets the fixed id "NORMAL", so every such workspace has the same
        // id; any other kind gets a newly created id.
        internal fun workspaceIdForKind(workspaceKind: WorkspaceKind): String {
            return if (workspaceKind == WorkspaceKind.NORMAL) {
                "NORMAL"
            } else {
                WorkspaceManager.createId()
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun setLastAccessed() {
        // The pattern quotes T and Z as literal text, so the zone must be set to UTC for the
        // trailing Z to be correct.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        lastAccessed = dateFormat.format(Date())
    }

    /**
     * Returns null instead of throwing when the index is out of range.
     */
    fun getWorksheetIdForIndex(index: Int): String? = worksheets.getOrNull(index)?.id

    /**
     * Also true when there are no worksheets, because all() on an empty list is true.
     */
    fun supportsCompactLayout(): Boolean = worksheets.all { it.columns.size <= 1 }

    fun containsColumnGroups(): Boolean = worksheets.any { !it.groupWorksheetId.isNullOrBlank() }

    @SuppressWarnings("LongMethod")
    suspend fun upgradeIfNecessary(): Boolean {
        // The return value is false when nothing ran and true when a migration step was reached.
        if (version >= 5) {
            return false
        }

        if (version == 0) {
            for (worksheet in worksheets) {
                // Flattens columns, then rows, then sections, so each section in the worksheet is
                // visited once.
                val sections = worksheet.columns.flatMap { column -> column.rows.flatMap { tile -> tile.sections } }
                for (section in sections) {
                    // Each settings string is parsed, edited, and then serialized back into the
                    // section by toString.
                    val settings = ParametersDictionary(section.settings)
                    val id = settings["Id"]
                    id?.let { settings["Id"] = CommonLogosServices.getLibraryCatalog().normalizeResourceId(it) }
                    // Moves the value from the NotesScreen key to NotesScreenHistory.
                    settings["NotesScreen"]?.let {
                        settings["NotesScreenHistory"] = it
                        settings.remove("NotesScreen")
                    }
                    section.settings = settings.toString()
                }
            }

            version = 1
        }

        // Pruning works bottom-up. For example, a tile whose only section is TextComparison
        // becomes empty and is dropped. A column with no rows left is dropped next, and then any
        // worksheet with no sections left is dropped.
        if (version == 3) {
            // Text Comparison sections are removed for logged-out users.
            if (!AccountUtility.isAuthenticated) {
                for (worksheet in worksheets) {
                    worksheet.columns =
                        worksheet.columns.mapNotNull { column ->
                            column.rows =
                                column.rows.mapNotNull { tile ->
                                    tile.sections =
                                        tile.sections.filter { section ->
                                            val settings = ParametersDictionary(section.settings)
                                            val templateName = settings["TemplateName"]
                                            templateName != "TextComparison"
                                        }.toMutableList()
                                    if (tile.sections.isNotEmpty()) {
                                        tile
                                    } else {
                                        null
                                    }
                                }.toMutableList()

                            if (column.rows.isNotEmpty()) {
                                column
                            } else {
                                null
                            }
                        }.toMutableList()
                }

                worksheets =
                    worksheets.mapNotNull { worksheet ->
                        val containsSections =
                            worksheet.columns.any { column ->
                                column.rows.any { tile ->
                                    tile.sections.any()
                                }
                            }

                        return@mapNotNull if (containsSections) {
                            worksheet
                        } else {
                            null
                        }
                    }.toMutableList()
            }

            // Version becomes 4 even for signed-in users, whose sections are left unchanged.
            version = 4
        }

        if (version == 4) {
            // Existing workspaces keep the advanced workspace kind.
            workspaceKind = WorkspaceKind.ADVANCED
            version = 5
        }

        return true
    }
}
