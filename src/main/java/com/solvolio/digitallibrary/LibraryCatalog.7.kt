package com.solvolio.digitallibrary

import com.solvolio.core.utility.ThreadUtility
import com.solvolio.digitallibrary.web.License
import com.solvolio.utility.UsedByNative
import kotlinx.coroutines.runBlocking

@UsedByNative
class LibraryCatalog() : ILibraryCatalog {

    private val dao: LibraryCatalogDao

    private var lastLibraryUpdateSucceeded = false

    override fun isEmbeddedResourceBlocking(resourceId: String): Boolean {
        // runBlocking stalls the calling thread until the DAO call finishes, so the blocking
        // variants must be called from a background thread.
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            dao.isEmbeddedResource(resourceId)
        }
    }

    override fun getEmbeddedResourceIdsBlocking(): List<String> {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            dao.getEmbeddedResourceIds()
        }
    }

    override fun setEmbeddedResourceBlocking(resourceId: String, isEmbedded: Boolean) {
        ThreadUtility.verifyThreadIsInBackground()
        runBlocking {
            dao.setEmbeddedResource(resourceId, isEmbedded)
        }
    }

    override suspend fun isRecognizedResourceId(resourceId: String): Boolean {
        val normalizedResourceId = normalizeResourceId(resourceId)
        // Passes both the raw and the normalized id, along with whether the last library update
        // succeeded.
        return dao.isRecognizedResourceId(resourceId, normalizedResourceId, lastLibraryUpdateSucceeded)
    }

    @Throws(InterruptedException::class)
    override fun isRecognizedResourceIdBlocking(resourceId: String): Boolean {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            isRecognizedResourceId(resourceId)
        }
    }

    override suspend fun isOpenableResourceId(resourceId: String): Boolean {
        val normalizedResourceId = normalizeResourceId(resourceId)
        return dao.isOpenableResourceId(normalizedResourceId)
    }

    override suspend fun getOpenableResourceIds(resourceIds: List<String>): List<String> {
        return dao.getOpenableResourceIds(resourceIds.map { normalizeResourceId(it) })
    }

    override suspend fun ensureResourceInLibrary(resourceId: String): String? {
        val resource = getResource(
            resourceId,
            ResourceFieldSet(
                ResourceField.DOWNLOAD_STATE,
                ResourceField.RESOURCE_FILE_URL,
                ResourceField.LICENSE,
            )
        )

        // Counts as in the library only if the resource exists, its license is owned, and it is
        // either stored locally or its file URL is not the given host.
        val alreadyInLibrary = resource != null &&
            (resource.downloadState.isLocal || "www.digital-library.example" != resource.resourceFileUrl) &&
            License.fromInt(resource.license()) == License.OWNED

        // An owned resource that is usable as is needs no update and keeps its given id.
        if (alreadyInLibrary) {
            return resourceId
        }

        // A failed update of resource and license yields null, meaning the resource could not be
        // put in the library.
        if (!manuallyUpdateResourceAndLicense(resourceId)) {
            return null
        }

        // After a successful manual update the normalized id is returned, not the id as given.
        return normalizeResourceId(resourceId)
    }

}
