/*
 * Defines the reference scanner navigation destination, whose return-result flag is written to a
 * Bundle by args and read back by fromArgs under the same key.
 */
package com.solvolio.referencescanner.view

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class ReferenceScannerScreen(val returnResult: Boolean = false) : Screen {
    companion object {
        fun fromArgs(args: Bundle) = with(args) {
            // A Bundle without the key gives false, the same as the constructor default.
            ReferenceScannerScreen(getBoolean("ReturnResult", false))
        }
    }

    override val destinationId: Int = R.id.reference_scanner_screen
    override val args: Bundle = bundleOf("ReturnResult" to returnResult)
}
