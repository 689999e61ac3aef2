/*
 * Pairs a navigation command with an optional location for it to open.
 */
package com.solvolio.utility.view.popup.navigationoptions

import com.solvolio.commonlogos.OpenLocation
import com.solvolio.utility.navigation.FactbookAppCommand

data class FactbookAppCommandWithParams(val command: FactbookAppCommand, val openLocation: OpenLocation?)
