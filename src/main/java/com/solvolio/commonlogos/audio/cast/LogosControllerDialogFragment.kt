/*
 * Makes the media route controller dialog a NoPlayPauseCastControllerDialog.
 */
package com.solvolio.commonlogos.audio.cast

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteControllerDialog
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.NoPlayPauseCastControllerDialog

class LogosControllerDialogFragment : MediaRouteControllerDialogFragment() {
    /**
     * Ignores savedInstanceState and builds a new dialog from the given context each time it is
     * asked.
     */
    override fun onCreateControllerDialog(context: Context, savedInstanceState: Bundle?): MediaRouteControllerDialog {
        return NoPlayPauseCastControllerDialog(context)
    }
}
