/*
 * Receives catalog update state with progress, plus ids of resources changed or removed.
 */
package com.solvolio.digitallibrary

interface LibraryCatalogUpdateListener {
  fun onLibraryCatalogUpdated(kind: LibraryCatalogUpdateState, progress: LibraryCatalogUpdateProgress)
  fun onResourceInfoUpdated(resourceIds: List<String>)
  fun onResourceRemoved(resourceIds: List<String>)
}
