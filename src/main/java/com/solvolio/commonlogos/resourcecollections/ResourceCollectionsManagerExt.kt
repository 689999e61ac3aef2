/*
 * Extension functions on ResourceCollectionsManager that find which collections contain a Bible,
 * plus a background pass over user collections. The three public Bible queries all go through
 * awaitCollectionsWithBibles. It gets each collection's record ids, asks the library catalog for
 * those resources' TYPE field, and keeps a collection if any of its resources is a Bible.
 * loadUserCollections starts its work and returns before that work is done.
 */
package com.solvolio.commonlogos.resourcecollections

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.utility.ResourceDisplayServices
import com.solvolio.utility.asyncwork.WorkState
import dagger.hilt.android.EntryPointAccessors
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Collections are checked one at a time, and the check stops at the first one with a Bible; with
 * no user collections the result is false.
 */
suspend fun ResourceCollectionsManager.doAnyUserCollectionsHaveBibles(): Boolean =
    userResourceCollections.any {
        doesCollectionHaveBibles(it)
    }

suspend fun ResourceCollectionsManager.doesCollectionHaveBibles(collection: ResourceCollectionInfo) =
    awaitCollectionsWithBibles(listOf(collection)).isNotEmpty()

suspend fun ResourceCollectionsManager.getUserCollectionsWithBibles() =
    awaitCollectionsWithBibles(userResourceCollections)

private suspend fun ResourceCollectionsManager.awaitCollectionsWithBibles(collections: List<ResourceCollectionInfo>): List<ResourceCollectionInfo> {
    // filled concurrently by the async blocks below
    val collectionsWithBibles = Collections.synchronizedList(ArrayList<ResourceCollectionInfo>())
    val applicationContext = ApplicationUtility.getApplicationContext()

    // manually inject a ResourceDisplayServices instance
    val catalog =
        EntryPointAccessors.fromApplication(applicationContext, ResourceDisplayServices::class.java)
            .libraryCatalog()

    withContext(Dispatchers.IO) {
        // Each collection gets its own async block, and a block adds its collection when it
        // finishes, so the result order can differ from the input order.
        collections.map { collection ->
            async {
                val resourceIds = collection.getRecordIds(WorkState.NONE)

                val resourceFields = ResourceFieldSet(ResourceField.TYPE)

                val resources = catalog.getResourceInfos(resourceIds, resourceFields)
                // A null or empty catalog result leaves the collection out, and the break below
                // adds a collection at most once.
                if (resources != null && resources.isNotEmpty()) {
                    for (element in resources) {
                        if (IResourceInfoUtility.isBible(element)) {
                            collectionsWithBibles.add(collection)
                            break
                        }
                    }
                }
            }
        }.awaitAll()
    }
    return collectionsWithBibles
}

/**
 * Loads all user collections
 */
fun ResourceCollectionsManager.loadUserCollections() {
    // The caller returns at once and collections are evaluated in turn; the new scope is not kept,
    // so this job cannot be cancelled from here.
    CoroutineScope(Dispatchers.IO).launch {
        userResourceCollections.forEach {
            evaluateAndCacheResourceFilter(WorkState.NONE, it)
        }
    }
}
