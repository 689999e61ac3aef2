/*
 * Removes the "MyFirstTestTag" user tag from LLS:LEB, undoing what addMyFirstTestTag adds.
 */
package com.solvolio.commonlogos.developer

import com.solvolio.commonlogos.LogosServices

import kotlin.collections.listOf

suspend fun removeMyFirstTestTag() {
    LogosServices.getLibraryCatalog().removeUserTag(
        "MyFirstTestTag",
        listOf("LLS:LEB")
    )
}
