/*
 * Navigation target for the Bible picker, which overrides only the destination id from Screen.
 */
package com.solvolio.digitallibrary.resource.picker.bible

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

/**
 * Navigational args for a [BiblePickerScreen].
 */
class BiblePickerScreen : Screen {
    override val destinationId: Int = R.id.bible_picker_screen
}
