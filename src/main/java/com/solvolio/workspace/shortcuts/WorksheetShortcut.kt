package com.solvolio.workspace.shortcuts

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ToolInfo

/**
 * A shortcut that can be used by a user to open a worksheet.
 */
sealed interface WorksheetShortcut {
    /**
     * A shortcut for an [IResourceInfo].
     */
    data class Resource(val info: IResourceInfo) : WorksheetShortcut

    /**
     * A shortcut for a [ToolInfo].
     *
     * @param name The tool display name.
     * @param info The tool info.
     * @param settings The settings for the tool.
     * @param showType True to show the tool name and type.  False to only show the tool name.
     */
    data class Tool(
        val name: String?,
        val info: ToolInfo,
        val settings: ParametersDictionary,
        val showType: Boolean = true
    ) : WorksheetShortcut
}
