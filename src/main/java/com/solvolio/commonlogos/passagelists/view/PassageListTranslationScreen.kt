/*
 * Describes the translation picker destination, carrying an optional resource id written into the
 * navigation argument bundle and read back from it by fromArgs.
 */
package com.solvolio.commonlogos.passagelists.view

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class PassageListTranslationScreen(val resourceId: String?) : Screen{
    override val destinationId: Int = R.id.passage_list_translation_screen
    override val args: Bundle = bundleOf(TRANSLATION_RESOURCE_ID_KEY to resourceId)

    companion object {
        private const val TRANSLATION_RESOURCE_ID_KEY = "TranslationResourceId"

        // A bundle without the key gives a null resourceId, as for a screen built with null.
        fun fromArgs(args: Bundle) = PassageListTranslationScreen(args.getString(TRANSLATION_RESOURCE_ID_KEY))
    }
}
