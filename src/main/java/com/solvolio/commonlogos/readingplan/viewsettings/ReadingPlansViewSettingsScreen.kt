/*
 * Navigation destination for the reading-plan view settings screen: the constructor packs
 * resourceId into args, and fromArgs rebuilds the same screen from that Bundle.
 */
package com.solvolio.commonlogos.readingplan.viewsettings

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class ReadingPlansViewSettingsScreen(
    val resourceId: String
) : Screen {
    override val destinationId: Int = R.id.reading_plans_view_settings_screen

    override val args: Bundle = bundleOf("ResourceId" to resourceId)

    companion object {
        // requireNotNull throws IllegalArgumentException if the "ResourceId" key is absent, so the
        // Bundle must come from args.
        fun fromArgs(args: Bundle): ReadingPlansViewSettingsScreen =
            ReadingPlansViewSettingsScreen(resourceId = requireNotNull(args.getString("ResourceId")))
    }
}
