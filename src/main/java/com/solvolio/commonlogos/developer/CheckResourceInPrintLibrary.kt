/*
 * Reports in a short toast whether resource LLS:20.10.2, the one addTempTitleToPrintLibrary adds,
 * is in the print library catalog.
 */
package com.solvolio.commonlogos.developer

import android.widget.Toast
import com.solvolio.commonlogos.LogosServices

suspend fun DevelopmentToolsFragment.checkResourceInPrintLibrary() {
    val isInLibrary = LogosServices.getLibraryCatalog().isResourceInPrintLibrary("LLS:20.10.2")
    val text = if (isInLibrary) "Is" else "Is not"
    Toast.makeText(context, "$text in Print Library Catalog", Toast.LENGTH_SHORT).show()
}
