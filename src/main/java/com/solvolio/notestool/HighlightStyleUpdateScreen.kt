/*
 * Navigation target for changing a note's highlight style, carrying the note id and an optional
 * title in its bundle.
 */
package com.solvolio.notestool

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class HighlightStyleUpdateScreen(val noteId: String, val fragmentTitle: String? = null) : Screen {
    override val destinationId = R.id.highlight_style_update_screen
    override val args = bundleOf(
        "NoteId" to noteId,
        "FragmentTitle" to fragmentTitle
    )

    companion object {
        fun fromArgsOrNull(args: Bundle): HighlightStyleUpdateScreen? {
            return when {
                // Either key produces a screen: a missing id becomes an empty string and a missing
                // title stays null. If neither key is present, the result is null.
                args.containsKey("NoteId") || args.containsKey("FragmentTitle") -> {
                    HighlightStyleUpdateScreen(
                        args.getString("NoteId") ?: "", args.getString("FragmentTitle")
                    )
                }
                else -> null
            }
        }
    }
}
