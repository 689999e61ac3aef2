/*
 * Wraps a media Bundle as a Screen for the view-media dialog. Both fromArgs and args take a Bundle
 * copy, which shields the screen from later edits by the caller.
 */
package com.solvolio.commonlogos

import android.os.Bundle
import com.solvolio.utility.navigation.Screen

data class ViewMediaScreen(val mediaArgs: Bundle) : Screen {
    companion object {
        fun fromArgs(args: Bundle): ViewMediaScreen {
            return ViewMediaScreen(Bundle(args))
        }
    }

    override val destinationId: Int = R.id.dialog_view_media_screen

    override val args: Bundle = Bundle(mediaArgs)
}
