/*
 * Describes the library destination, whose bundle always turns on the unlicensed and store-banner
 * flags; fromArgs reads back only the filter text.
 */
package com.solvolio.commonlogos.library.resources.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class LibraryScreen(
    val filterText: String? = null
) : Screen, Parcelable {
    /**
     * These are marked ignored so that only filterText is parcelled; the other values are rebuilt
     * from it on construction.
     */
    @IgnoredOnParcel
    override val destinationId = R.id.library_screen
    @IgnoredOnParcel
    override val dialogDestinationId = R.id.dialog_library_screen

    @IgnoredOnParcel
    override val args = bundleOf(
        "LibraryFragment.FilterText" to filterText,
        "LibraryFragment.IncludeUnlicensed" to true,
        "ShowStoreSearchBanner" to true,
    )

    companion object {
        fun fromArgs(args: Bundle) = LibraryScreen(
            filterText = args.getString("LibraryFragment.FilterText"),
        )
    }
}
