/*
 * Exposes the current user's resource collections as a read-only list.
 */
package com.solvolio.commonlogos.resourcecollections

interface ResourceCollections {
    val userResourceCollections: List<ResourceCollectionInfo>
}
