/*
 * Forwards a hint string to the message bar's workspace manager to refresh the open worksheet
 * section.
 */
package com.solvolio.commonlogos.library.resources.view

import com.solvolio.utility.view.messagebar.LogosMessageBar

private suspend inline fun updateAddedToReadLaterWorksheet(messageBar: LogosMessageBar, hint: String) {
    messageBar.workspaceManager.updateOpenWorksheetSection(hint)
}
