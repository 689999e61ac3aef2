/*
 * Points navigation at the translation language picker's destination id.
 */
package com.solvolio.preferences.machinetranslation

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class TargetTranslationLanguageScreen : Screen {
    override val destinationId: Int
        get() = R.id.translation_language_picker_screen
}
