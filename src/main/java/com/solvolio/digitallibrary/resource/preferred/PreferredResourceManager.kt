/*
 * Picks a resource of a given type to show alongside a preferred Bible. getPreferredResource lists
 * catalog resources of the prioritized types and reads the last-read Bible reference through
 * getLastPosition. It returns the first listed resource whose reference supersets intersect that
 * reference; otherwise getNextBestResource walks a fallback chain. The catalog and preferences
 * manager are looked up once and shared by every call. Every catalog lookup loads the same field
 * set, which includes the reference supersets needed for matching.
 */
package com.solvolio.digitallibrary.resource.preferred

import android.util.Log
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.utility.SinaiLock
import java.util.EnumSet

object PreferredResourceManager {

    /**
     * Both services are resolved once, when the object is first accessed, and reused by every
     * method below.
     */
    private val libraryCatalog: LibraryCatalog = CommonLogosServices.getLibraryCatalog()
    private val preferencesManager: IPreferencesManager = LogosServices.getPreferencesManager()

    /**
     * Returns the first of the prioritized resources of [resourceType] that contains the last position read
     * in the preferred bible. Otherwise falls back to the next best resource: the most recently used resource
     * of the type, then the app's default resource, then the first resource of the type.
     *
     * @param preferredBibleResourceId resource id of the preferred bible.
     */
    suspend fun getPreferredResource(
        preferredBibleResourceId: String,
        resourceType: CommonResourceType
    ): IResourceInfo? {
        val prioritizedResourceTypes = PreferredResourceListManager.getPrioritizedResources(resourceType)
        // Resources in every download state are listed, so resources that are not downloaded can
        // also match. List order decides which match wins in
        // firstResourceContainingBibleReference.
        val libraryCatalogResources = libraryCatalog.getResources(
            EnumSet.allOf(DownloadState::class.java),
            false,
            null,
            prioritizedResourceTypes,
            RESOURCE_FIELD_SET
        )

        // If there is no last position, or no listed resource covers it, control falls through to
        // the fallback chain.
        getLastPosition(preferredBibleResourceId)?.let { bibleReference ->
            val candidate = firstResourceContainingBibleReference(libraryCatalogResources, bibleReference)
            if (candidate != null) {
                return candidate
            }
        }

        return getNextBestResource(libraryCatalogResources, resourceType)
    }

    /**
     * Holds a lock keyed by the Bible's resource id while opening it; use releases the lock even
     * if the block throws. Returns null if the resource cannot be opened, is not local, has no
     * saved position or milestone index, or has no Bible-reference milestone at that position.
     */
    fun getLastPosition(bibleResourceId: String): IBibleReference? {
        return SinaiLock.lock(bibleResourceId).use {
            LogosServices.getOpenResourceHelper().openResource(bibleResourceId, true)?.let { bibleResource ->
                if (!bibleResource.isLocal) {
                    Log.w("PreferredResourceManager", "Preferred resource is not local so preferred commentary cannot be calculated")
                    null
                } else {
                    // The saved position referenceTBD is a position inside the resource. The
                    // milestone index maps it to the milestones found there, and the first one
                    // whose reference is an IBibleReference is kept.
                    preferencesManager.getLastPosition(bibleResource)?.let { referenceTBD ->
                        bibleResource.localMilestoneIndex?.let { index ->
                            index.getMilestonesAtPosition(referenceTBD)?.map { it.reference }?.filterIsInstance<IBibleReference>()?.firstOrNull()
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty list returns null at once, so no fallback is tried when the catalog has nothing of
     * the prioritized types. The id chosen below comes from the catalog by type, not from
     * libraryResources, so it need not be in that list.
     */
    private suspend fun getNextBestResource(libraryResources: List<IResourceInfo>, type: CommonResourceType): IResourceInfo? {
        if (libraryResources.isEmpty()) return null

        // Example: with no recently used study Bible, StudyBible falls back to the product
        // configuration's studyBibleResourceId. For a type other than StudyBible or
        // BibleCommentary the default is null, so the first resource of the type is used.
        val bestResourceId =
            libraryCatalog.getMostRecentlyUsedResource(type)
                ?: getDefaultResource(type)
                ?: libraryCatalog.getFirstResourceOfType(type)
        return libraryCatalog.getResource(bestResourceId, RESOURCE_FIELD_SET)
    }

    @Suppress("REDUNDANT_ELSE_IN_WHEN")
    private fun getDefaultResource(type: CommonResourceType) = when (type) {
        CommonResourceType.StudyBible -> LogosServices.getProductConfiguration(ApplicationUtility.getApplicationContext()).studyBibleResourceId
        CommonResourceType.BibleCommentary -> LogosServices.getProductConfiguration(ApplicationUtility.getApplicationContext()).commentaryResourceId
        else -> null
    }

    private fun firstResourceContainingBibleReference(libraryResources: List<IResourceInfo>, bibleReference: IDataTypeReference): IResourceInfo? {
        return libraryResources.firstOrNull { resourceContainsBibleReference(it, bibleReference) }
    }

    /**
     * An empty superset list gives false; only supersets that are Bible references are tested,
     * using intersectsWithConversion.
     */
    private fun resourceContainsBibleReference(resourceInfo: IResourceInfo, bibleReference: IDataTypeReference): Boolean {
        val referenceSupersets = resourceInfo.referenceSupersets

        return referenceSupersets.any { referenceSuperset ->
            referenceSuperset is IBibleReference && referenceSuperset.intersectsWithConversion(bibleReference)
        }
    }

    /**
     * These fields are loaded for every catalog lookup here. REFERENCE_SUPERSETS must stay,
     * because resourceContainsBibleReference reads it.
     */
    private val RESOURCE_FIELD_SET = ResourceFieldSet(
        ResourceField.RESOURCE_ID,
        ResourceField.TITLE,
        ResourceField.CUSTOM_TITLE,
        ResourceField.VERSION,
        ResourceField.REFERENCE_SUPERSETS,
    )
}
