package com.solvolio.commonlogos.audio.cast

import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory

/**
 * Dialog factory for the cast button. The controller dialog it creates is
 * LogosControllerDialogFragment; the chooser dialog is the library's.
 */
class LogosMediaRouteDialogFactory : MediaRouteDialogFactory() {
    override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment {
        return LogosControllerDialogFragment()
    }
}
