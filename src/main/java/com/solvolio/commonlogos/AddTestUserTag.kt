/*
 * Suspends while the library catalog adds the tag MyFirstTestTag to resource LLS:LEB.
 */
package com.solvolio.commonlogos

suspend fun addTestUserTag() = LogosServices.getLibraryCatalog().addUserTag("MyFirstTestTag", listOf("LLS:LEB"))
