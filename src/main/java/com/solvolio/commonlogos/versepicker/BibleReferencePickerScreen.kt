/*
 * Describes the Bible reference picker as a navigation target. The constructor packs the title,
 * the optional resource id and the book-only flag into an argument bundle, and fromArgs rebuilds
 * the same screen from such a bundle on the receiving side.
 */
package com.solvolio.commonlogos.versepicker

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class BibleReferencePickerScreen(
    val title: String,
    val resourceId: String? = null,
    val isBookOnly: Boolean = false,
) : Screen {
    override val destinationId = R.id.bible_reference_picker_screen
    override val args = bundleOf(
        TITLE_KEY to title,
        RESOURCE_ID_KEY to resourceId,
        FORCE_FULLSCREEN_KEY to isBookOnly,
    )

    companion object {
        private const val TITLE_KEY = "Title"
        private const val RESOURCE_ID_KEY = "ResourceId"
        private const val FORCE_FULLSCREEN_KEY = "ForceFullscreen"

        // Throws if the title is missing. An absent flag reads as false, and an absent resource id
        // stays null.
        fun fromArgs(args: Bundle): BibleReferencePickerScreen {
            return BibleReferencePickerScreen(
                title = requireNotNull(args.getString(TITLE_KEY)),
                resourceId = args.getString(RESOURCE_ID_KEY),
                isBookOnly = args.getBoolean(FORCE_FULLSCREEN_KEY),
            )
        }
    }
}
