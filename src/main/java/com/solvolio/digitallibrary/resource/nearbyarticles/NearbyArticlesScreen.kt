/*
 * Describes the navigation destination for the nearby articles screen and packs its
 * NearbyArticlesArguments into a bundle. fromArgs reverses the packing, so the dialog can read the
 * arguments back. Both directions use the same private key.
 */
package com.solvolio.digitallibrary.resource.nearbyarticles

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.digitallibrary.resource.nearbyarticles.models.NearbyArticlesArguments
import com.solvolio.main.Tab
import com.solvolio.utility.navigation.Screen

data class NearbyArticlesScreen(
    val nearbyArticlesArgs: NearbyArticlesArguments
) : Screen {
    override val destinationId: Int = R.id.nearby_articles_screen

    /**
     * Stores the arguments under the shared key so that fromArgs can find them.
     */
    override val args: Bundle = bundleOf(NearbyArticlesArgs to nearbyArticlesArgs)

    /**
     * Returns the Screen interface default, so the behaviour is the same as not overriding it.
     */
    override val dialogDestinationId: Int?
        get() = super.dialogDestinationId

    override val preferredTabs: List<Tab>?
        get() = super.preferredTabs

    companion object {
        private const val NearbyArticlesArgs = "NearbyArticlesArgs"

        /**
         * requireNotNull throws IllegalArgumentException when no arguments are read back under the
         * key.
         */
        fun fromArgs(args: Bundle): NearbyArticlesScreen =
            NearbyArticlesScreen(
                nearbyArticlesArgs = requireNotNull(
                    args.getParcelableCompat(
                        NearbyArticlesArgs,
                        NearbyArticlesArguments::class.java
                    )
                )
            )
    }
}
