/*
 * Calls trySetDownloadedResourceAsync with false for each listed id in order, under the given
 * download reason.
 */
package com.solvolio.digitallibrary

suspend fun LibraryCatalog.cancelDownloadingResources(resourceIds: List<String>, downloadReason: DownloadReason) {
    for (id in resourceIds) {
        trySetDownloadedResourceAsync(id, downloadReason, false)
    }
}
