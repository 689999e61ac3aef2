/*
 * Adds a suspending helper that opens a resource on the IO dispatcher, runs a block with it, then
 * closes it.
 */
package com.solvolio.digitallibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun <T> IOpenResourceHelper.useResource(
    resourceId: String,
    updateLibraryIfNeeded: Boolean = false,
    crossinline block: suspend (Resource) -> T
): T? =
    withContext(Dispatchers.IO) {
        // A null from openResource returns null without running block; use closes the resource
        // even if block throws.
        openResource(resourceId, updateLibraryIfNeeded)?.use { resource ->
            block(resource)
        }
    }
