/*
 * Attaches the user tag "MyFirstTestTag" to resource LLS:LEB through the shared library catalog.
 */
package com.solvolio.commonlogos.developer

import com.solvolio.commonlogos.LogosServices

import kotlin.collections.listOf

suspend fun addMyFirstTestTag() {
    LogosServices.getLibraryCatalog().addUserTag(
        "MyFirstTestTag",
        listOf("LLS:LEB")
    )
}
