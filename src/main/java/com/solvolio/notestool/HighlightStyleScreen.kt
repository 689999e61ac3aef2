/*
 * Describes navigation to the highlight style screen in one of two forms, a text reference or a
 * resource text range, and packs each form's fields into the bundle under fixed keys.
 * fromArgsOrNull reverses this and picks the form from the keys that are present.
 */
package com.solvolio.notestool

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

sealed class HighlightStyleScreen : Screen {
    data class Reference(val reference: String) : HighlightStyleScreen() {
        override val args = bundleOf("Reference" to reference)
    }

    data class Range(val resourceId: String?, val version: String?, val length: Int, val offset: Int) : HighlightStyleScreen() {
        override val args = bundleOf(
            "ResourceId" to resourceId,
            "ResourceVersion" to version,
            "TextRangeLength" to length,
            "TextRangeOffset" to offset
        )
    }

    override val destinationId = R.id.highlight_style_screen

    companion object {
        fun fromArgsOrNull(args: Bundle): HighlightStyleScreen? {
            return when {
                // Reference wins if both sets of keys are present, and requireNotNull throws if
                // its value was stored as null.
                args.containsKey("Reference") -> Reference(requireNotNull(args.getString("Reference")))
                // Any one range key is enough, and missing ints read as 0. For example, a bundle
                // holding only "ResourceId" gives Range(id, null, 0, 0).
                args.containsKey("ResourceId") || args.containsKey("ResourceVersion") ||
                        args.containsKey("TextRangeLength") || args.containsKey("TextRangeOffset") ->
                    Range(args.getString("ResourceId"), args.getString("ResourceVersion"), args.getInt("TextRangeLength"), args.getInt("TextRangeOffset"))
                else -> null
            }
        }
    }
}
