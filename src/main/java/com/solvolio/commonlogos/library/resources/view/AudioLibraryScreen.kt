/*
 * Navigation target that pairs the audio_screen destination with AudioLibraryFragment's argument
 * bundle.
 */
package com.solvolio.commonlogos.library.resources.view

import android.os.Bundle
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class AudioLibraryScreen : Screen {
    override val destinationId = R.id.audio_screen
    override val args: Bundle = AudioLibraryFragment.createArgs()

    companion object
}
