/*
 * Maps a saved note-indicator color choice to an ARGB value from a fixed 4-row by 8-column
 * palette. The row and column are read from the private "EditNotePreferences" store under
 * "PreferredColorRow" and "PreferredColorColumn". If either key is missing, row 1 and column 3 are
 * used, so the fallback color equals defaultColor.
 */
package com.solvolio.commonlogos.notes

import android.content.Context
import android.graphics.Color

object NoteIndicatorPreferences {

    /**
     * Note indicator color palette, indexed by row and then by column.
     */
    private val COLORS = arrayOf(
        // Dark row
        intArrayOf(
            Color.argb(255, 0, 0, 0),
            Color.argb(255, 166, 0, 0),
            Color.argb(255, 166, 93, 0),
            Color.argb(255, 153, 153, 0),
            Color.argb(255, 0, 128, 0),
            Color.argb(255, 0, 96, 166),
            Color.argb(255, 80, 33, 132),
            Color.argb(255, 100, 0, 70)
        ),

        // Full row
        intArrayOf(
            Color.argb(255, 85, 85, 85),
            Color.argb(255, 255, 0, 0),
            Color.argb(255, 255, 153, 0),
            Color.argb(255, 238, 238, 0),
            Color.argb(255, 0, 204, 0),
            Color.argb(255, 0, 128, 255),
            Color.argb(255, 128, 51, 204),
            Color.argb(255, 153, 0, 102)
        ),

        // Light row
        intArrayOf(
            Color.argb(255, 170, 170, 170),
            Color.argb(255, 255, 128, 128),
            Color.argb(255, 255, 204, 128),
            Color.argb(255, 246, 246, 128),
            Color.argb(255, 128, 230, 128),
            Color.argb(255, 128, 191, 255),
            Color.argb(255, 191, 153, 229),
            Color.argb(255, 204, 128, 178)
        ),

        // Shaded row
        intArrayOf(
            Color.argb(255, 255, 255, 255),
            Color.argb(255, 255, 204, 204),
            Color.argb(255, 255, 235, 204),
            Color.argb(255, 252, 252, 204),
            Color.argb(255, 204, 246, 204),
            Color.argb(255, 204, 230, 255),
            Color.argb(255, 230, 214, 245),
            Color.argb(255, 235, 204, 224)
        )
    )

    /**
     * Row 1 ("Full"), column 3 is opaque (238, 238, 0). This matches the fallback indices in
     * getActiveNoteColor.
     */
    val defaultColor = COLORS[1][3]

    /**
     * Stored indices are used directly as array indexes, so they must be in 0..3 for the row and
     * 0..7 for the column; a value outside those ranges throws. Example: row 2 and column 5 give
     * the light entry (128, 191, 255).
     */
    fun getActiveNoteColor(context: Context): Int {
        val prefs = context.getSharedPreferences("EditNotePreferences", Context.MODE_PRIVATE)
        val row = prefs.getInt("PreferredColorRow", 1)
        val column = prefs.getInt("PreferredColorColumn", 3)
        return COLORS[row][column]
    }
}
