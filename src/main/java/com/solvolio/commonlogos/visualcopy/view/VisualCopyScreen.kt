/*
 * A navigation destination for the visual copy screen that carries its four fields as a Bundle and
 * can be rebuilt from one with fromArgs.
 */
package com.solvolio.commonlogos.visualcopy.view

import android.os.Bundle

import androidx.core.os.bundleOf

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class VisualCopyScreen(
    val resourceId: String = "",
    val selectedText: String? = null,
    val dataTypeReference: String? = null,
    val isBible: Boolean = false
) : Screen {
    override val destinationId: Int = R.id.visual_copy_screen

    /**
     * Built once at construction; the keys must match those read in fromArgs.
     */
    override val args: Bundle = bundleOf(
        "VisualCopyResourceId" to resourceId,
        "VisualCopySelectedText" to selectedText,
        "VisualCopyDataTypeReference" to dataTypeReference,
        "VisualCopyIsBible" to isBible
    )

    companion object {
        // A missing resource id becomes "" and a missing isBible becomes false, matching the
        // constructor defaults.
        fun fromArgs(args: Bundle): VisualCopyScreen {
            return VisualCopyScreen(
                args.getString("VisualCopyResourceId") ?: "",
                args.getString("VisualCopySelectedText"),
                args.getString("VisualCopyDataTypeReference"),
                args.getBoolean("VisualCopyIsBible")
            )
        }
    }
}
