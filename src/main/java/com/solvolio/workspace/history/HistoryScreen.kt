/*
 * A navigation Screen for one worksheet section id, with a regular and a dialog destination; args
 * and fromArgs carry the id through a Bundle in both directions.
 */
package com.solvolio.workspace.history

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class HistoryScreen(
    val worksheetSectionId: String = ""
) : Screen {

    override val destinationId = R.id.history_screen

    override val dialogDestinationId = R.id.dialog_history_screen

    override val args = bundleOf(
        "WorksheetSectionId" to worksheetSectionId
    )

    companion object {
        fun fromArgs(args: Bundle): HistoryScreen {
            // A missing key falls back to "", matching the constructor default.
            return HistoryScreen(
                worksheetSectionId = args.getString("WorksheetSectionId") ?: ""
            )
        }
    }
}
