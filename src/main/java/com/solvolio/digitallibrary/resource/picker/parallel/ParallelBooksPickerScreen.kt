/*
 * Wraps ParallelBooksArguments as navigation args for the parallel books picker destination. The
 * args are stored in a bundle under a fixed key, and fromArgs reads them back from that same key.
 */
package com.solvolio.digitallibrary.resource.picker.parallel

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.utility.navigation.Screen

/**
 * Navigational args for a [ParallelBooksPickerScreen].
 */
data class ParallelBooksPickerScreen(
    val parallelBooksArgs: ParallelBooksArguments
) : Screen {
    override val destinationId = R.id.parallel_books_picker_screen

    override val args = bundleOf(
        "ParallelResourceRequest" to parallelBooksArgs
    )

    companion object {
        // Fails with IllegalArgumentException when the bundle has no ParallelBooksArguments under
        // that key.
        fun fromArgs(args: Bundle) =
            ParallelBooksPickerScreen(
                requireNotNull(
                    args.getParcelableCompat("ParallelResourceRequest", ParallelBooksArguments::class.java)
                )
            )
    }
}
