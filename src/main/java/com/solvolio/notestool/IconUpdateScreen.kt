/*
 * Navigation target for changing a note's icon, writing the note id and title into its bundle and
 * reading them back in fromArgs.
 */
package com.solvolio.notestool

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class IconUpdateScreen(val noteId: String, val fragmentTitle: String) : Screen {
    override val destinationId = R.id.icon_update_screen
    override val args = bundleOf(
        "NoteId" to noteId,
        "FragmentTitle" to fragmentTitle
    )

    companion object {
        fun fromArgs(args: Bundle): IconUpdateScreen {
            // A missing id falls back to an empty string, but a missing or null title makes
            // requireNotNull throw.
            return IconUpdateScreen(args.getString("NoteId") ?: "", requireNotNull(args.getString("FragmentTitle")))
        }
    }
}
