/*
 * Asks the print library catalog whether one fixed resource is present and reports the answer in a
 * short toast.
 */
package com.solvolio.commonlogos

import android.widget.Toast

suspend fun checkPrintLibraryResource(fragment: DevelopmentToolsFragment) {
    val isInPrintLibrary = LogosServices.getLibraryCatalog().isResourceInPrintLibrary(resourceId = "LLS:20.10.2")
    // True gives the text Is in Print Library Catalog, and false gives Is not in Print Library
    // Catalog.
    val stringStartPhrase = if (isInPrintLibrary) "Is" else "Is not"
    Toast.makeText(fragment.context, "$stringStartPhrase in Print Library Catalog", Toast.LENGTH_SHORT).show()
}
