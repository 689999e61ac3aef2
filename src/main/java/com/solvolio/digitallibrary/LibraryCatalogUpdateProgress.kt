package com.solvolio.digitallibrary

/**
 * How far a library catalog update has come: [updatedResources] of [resourcesToUpdate] resources
 * processed so far.
 */
data class LibraryCatalogUpdateProgress(
    val updatedResources: Int,
    val resourcesToUpdate: Int,
) {
    /**
     * The fraction done, from 0 to 1; 0 while the number of resources to update is not known.
     */
    val percentUpdated: Double
        get() = if (resourcesToUpdate > 0) updatedResources.toDouble() / resourcesToUpdate else 0.0
}
