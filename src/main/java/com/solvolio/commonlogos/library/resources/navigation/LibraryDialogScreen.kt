/*
 * Builds the arguments for showing the library as a dialog picker: it copies a default
 * LibraryScreen's bundle, then adds the dialog and picker flags.
 */
package com.solvolio.commonlogos.library.resources.navigation

import android.os.Bundle
import com.solvolio.commonlogos.R
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.utility.navigation.Screen

data class LibraryDialogScreen(
    val resourceTypes: List<CommonResourceType> = emptyList()
) : Screen {
    override val destinationId = R.id.dialog_library_screen

    override val args = Bundle(LibraryScreen().args).apply {
        putBoolean("LibraryFragment.ShowAsDialog", true)
        putBoolean("LibraryFragment.ShowAsPicker", true)
        // Resource types are added only when some are given; otherwise the key is left out.
        if (resourceTypes.isNotEmpty()) {
            putStringArrayList(
                "LibraryFragment.ResourceTypes",
                ArrayList(resourceTypes.map { it.toString() })
            )
        }
    }
}
