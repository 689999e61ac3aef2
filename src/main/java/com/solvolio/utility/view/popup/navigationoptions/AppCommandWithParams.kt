/*
 * Pairs an app command with an optional open location that defaults to null.
 */
package com.solvolio.utility.view.popup.navigationoptions

import com.solvolio.commonlogos.OpenLocation
import com.solvolio.utility.navigation.AppCommand

data class AppCommandWithParams(
    val command: AppCommand,
    val openLocation: OpenLocation? = null,
)
