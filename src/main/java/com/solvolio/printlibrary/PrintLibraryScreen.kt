/*
 * Navigation screen that refers to the print library by its destination id.
 */
package com.solvolio.printlibrary

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class PrintLibraryScreen : Screen {

    override val destinationId = R.id.print_library_screen
}
