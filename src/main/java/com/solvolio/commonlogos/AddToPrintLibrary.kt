/*
 * Adds one fixed resource, with a fixed ISBN and title, to the print library catalog, then
 * confirms with a short toast.
 */
package com.solvolio.commonlogos

import android.widget.Toast

/**
 * The toast shows only after the catalog call returns, so an exception from that call skips it.
 */
suspend fun addToPrintLibrary(fragment: DevelopmentToolsFragment) {
    LogosServices.getLibraryCatalog().addToPrintLibrary(isbn = "9780929239224", resourceId = "LLS:20.10.2", title = "Temp Title")
    Toast.makeText(fragment.context, "Added to Print Library Catalog", Toast.LENGTH_SHORT).show()
}
