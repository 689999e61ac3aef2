/*
 * Adds a hard-coded entry titled "Temp Title" to the print library catalog; the confirming toast
 * shows only if the catalog call returns without throwing.
 */
package com.solvolio.commonlogos.developer

import android.widget.Toast
import com.solvolio.commonlogos.LogosServices

suspend fun DevelopmentToolsFragment.addTempTitleToPrintLibrary() {
    LogosServices.getLibraryCatalog().addToPrintLibrary(
        "9780929239224",
        "LLS:20.10.2",
        "Temp Title"
    )
    Toast.makeText(context, "Added to Print Library Catalog", Toast.LENGTH_SHORT).show()
}
