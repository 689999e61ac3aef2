/*
 * Describes one resource collection by an optional id, a kind and a parameter dictionary, and
 * derives identifiers from them: bestId for the persisted selection, cacheId as a stable key, and
 * a display title. Record ids are fetched by passing the whole object to
 * ResourceCollectionsManager on the IO dispatcher. A shared TOP_BIBLES instance stands for a
 * built-in collection.
 */
package com.solvolio.commonlogos.resourcecollections

import com.google.common.collect.ImmutableList
import com.solvolio.commonlogos.R
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.asyncwork.WorkState
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResourceCollectionInfo(
    val collectionId: String?,
    val kind: ResourceCollectionKind,
    private val dict: ParametersDictionary,
    val excludeFromParallelResources: Boolean
) {
    /**
     * With an id, this wraps it in a one-entry CollectionId dictionary and returns that string;
     * otherwise it falls back to name, so collections without an id are told apart by their
     * dictionary content.
     */
    val bestId: String
        get() {
            return if (collectionId != null) {
                ParametersDictionary("CollectionId", collectionId).toString()
            } else {
                name
            }
        }

    val cacheId: String
        get() {
            return collectionId ?: run {
                // Joining kind and dictionary gives two collections with equal dictionaries but
                // different kinds distinct keys; nameUUIDFromBytes is deterministic, so the same
                // key gives the same UUID every time.
                val key = (kind.name + "-" + dict)
                UUID.nameUUIDFromBytes(key.toByteArray(Charsets.UTF_8)).toString()
            }
        }

    val name: String
        get() = dict.toString()

    fun getTitle(): String {
        val titleFromDict = dict["Title"]
        return if (titleFromDict != null) {
            // Custom, series and system collections show the bare title; other kinds prefix the
            // title with their search field name and a colon.
            val name = if (hasSearchFieldName()) {
                kind.toSearchFieldName() + ":" + titleFromDict
            } else {
                titleFromDict
            }
            name ?: ""
        } else {
            ""
        }
    }

    /**
     * Only collections with an id count as existing; TOP_BIBLES does, since it has one.
     */
    fun exists(): Boolean {
        return collectionId != null
    }

    /**
     * Suspends while the manager evaluates this collection's filter on the IO dispatcher,
     * returning whatever list the manager produces.
     */
    suspend fun getRecordIds(state: WorkState): ImmutableList<Long> {
        return withContext(Dispatchers.IO) {
            ResourceCollectionsManager.getInstance().evaluateAndCacheResourceFilter(state, this@ResourceCollectionInfo)
        }
    }

    private fun hasSearchFieldName(): Boolean {
        return kind != ResourceCollectionKind.CUSTOM &&
            kind != ResourceCollectionKind.SERIES &&
            kind != ResourceCollectionKind.SYSTEM
    }

    /**
     * TOP_BIBLES reads its title through the application context, so that context must be
     * available when this companion is first initialized.
     */
    companion object {
        // TOP_BIBLES is a special resource collection offered alongside the user's own collections.
        val TOP_BIBLES: ResourceCollectionInfo = ResourceCollectionInfo(
            collectionId = "TopBibles",
            kind = ResourceCollectionKind.CUSTOM,
            dict = ParametersDictionary(
                "Title",
                ApplicationUtility.getApplicationContext().getString(R.string.top_bibles)
            ),
            /* excludeFromParallelResources= */ true
        )
    }
}
