/*
 * Suspends while the library catalog removes MyFirstTestTag from LLS:LEB, undoing addTestUserTag.
 */
package com.solvolio.commonlogos

suspend fun removeTestUserTag() = LogosServices.getLibraryCatalog().removeUserTag("MyFirstTestTag", listOf("LLS:LEB"))
