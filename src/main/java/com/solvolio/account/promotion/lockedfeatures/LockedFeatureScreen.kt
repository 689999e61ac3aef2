/*
 * Describes navigation to the locked-feature destination by packing a LockedFeature and a
 * telemetry source string into a Bundle under fixed keys. fromArgs reads the same keys back, so
 * the two key sets must stay in sync.
 */
package com.solvolio.account.promotion.lockedfeatures

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.utility.navigation.Screen

data class LockedFeatureScreen(
  val feature: LockedFeature,
  val telemetrySource: String
) : Screen {
    override val destinationId: Int = R.id.locked_feature_screen

    override val args: Bundle = bundleOf(
        "LockedFeature" to feature,
        "TelemetrySource" to telemetrySource
    )

    companion object {
        // Throws IllegalArgumentException when either key is missing or holds null, instead of
        // building a screen with absent values.
        fun fromArgs(args: Bundle): LockedFeatureScreen {
            return LockedFeatureScreen(
                feature = args.getParcelableCompat(
                    "LockedFeature",
                    LockedFeature::class.java
                ) ?: throw IllegalArgumentException("Required value was null."),
                telemetrySource = args.getString("TelemetrySource")
                    ?: throw IllegalArgumentException("Required value was null."),
            )
        }

        val screenName = LockedFeatureScreen::class.java.simpleName
    }
}
