/*
 * Navigation target that maps the worksheet picker to its destination id.
 */
package com.solvolio.workspace.picker

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class WorksheetPickerScreen : Screen {
    override val destinationId: Int = R.id.worksheet_picker_screen
}
