package com.solvolio.digitallibrary

import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.ThreadUtility
import com.solvolio.digitallibrary.web.LanguageSpecificString
import com.solvolio.digitallibrary.web.LibraryService
import com.solvolio.digitallibrary.web.ResourceMetadataUtilities
import com.solvolio.utility.UsedByNative
import java.net.URI
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.future.future
import kotlinx.coroutines.withContext

@UsedByNative
internal class LibraryCatalog: ILibraryCatalog {

    internal val dao: LibraryCatalogDao = App.database.libraryCatalogDao()

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val alternateResourceIdToResourceId = mutableMapOf<String,String>()
    internal val updateResourceIdsForPrintLibrary = mutableListOf<String>()

    private val coroutineScope = CoroutineScope(ioDispatcher)

    override fun ensureResourceInLibraryBlocking(resourceId: String): String = runBlocking { ensureResourceInLibrary(resourceId) }

    override suspend fun manuallyUpdateResourceAndLicense(unNormalizedResourceId: String): Boolean {

        // Check that we have good connectivity.
        if (!ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext()))
            // When offline, this returns false without opening a service connection.
            return false

        // Pull the latest resource and license records from the library service.
        val service = LibraryService()
        // use closes the service after the IO work finishes, even if it throws.
        service.use { service ->
            return withContext(ioDispatcher) {
                updateResourceAndLicense(service, unNormalizedResourceId)
            }
        }

    }

    override fun manuallyUpdateResourceAndLicenseAsync(unNormalizedResourceId: String): CompletableFuture<Boolean>
    {
        return coroutineScope.future {
            manuallyUpdateResourceAndLicense(unNormalizedResourceId)
        }
    }

    override fun submitDefaultRecordBlocking(resourceId: String, title: LanguageSpecificString): Boolean {
        // Checked first so runBlocking never blocks the calling thread when it should not.
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            submitDefaultRecord(resourceId, title, inPrintLibrary = false, URI.create("www.publisher.example"))
        }
    }

    private suspend fun submitDefaultRecord(
        resourceId: String,
        title: String,
        inPrintLibrary: Boolean
    ): Boolean {
        val titleLocalizedString = LanguageSpecificString().apply {
            value = title
        }
        // Guarded because this list is shared across coroutines. The id is recorded before the
        // existence check, so it is added even when the submit below returns false.
        synchronized(updateResourceIdsForPrintLibrary) {
            updateResourceIdsForPrintLibrary.add(resourceId)
        }
        return submitDefaultRecord(resourceId, titleLocalizedString, inPrintLibrary, null)
    }

    private suspend fun submitDefaultRecord(
        resourceId: String,
        title: LanguageSpecificString,
        inPrintLibrary: Boolean,
        resourceFileUrl: URI?
    ): Boolean {
        // A resource that already exists is left untouched and reported as false. NONE asks for no
        // fields, so this is only an existence check.
        if (getResource(resourceId, ResourceFieldSet.NONE) != null) {
            // resourceId already exists
            return false
        }

        val defaultRecord = ResourceMetadataUtilities.createDefault(resourceId, title, inPrintLibrary,
            resourceFileUrl)
        dao.submitRecords(listOf(defaultRecord))
        return true
    }

    override suspend fun normalizeResourceId(resourceId: String): String {
        if (resourceId.isEmpty()) {
            return resourceId
        }

        // Both hits and misses are cached, so each id is normalized at most once. Empty ids return
        // before the cache and are never stored.
        alternateResourceIdToResourceId[resourceId]?.let { cachedResourceId ->
            return cachedResourceId
        }

        val normalizedResourceId = normalizeToActualResourceId(resourceId)
        alternateResourceIdToResourceId[resourceId] = normalizedResourceId
        return normalizedResourceId
    }

    override fun normalizeResourceIdAsync(resourceId: String?): CompletableFuture<String> {
        if (resourceId == null)
            // A null id gets an already-completed future holding null, and no coroutine is
            // started.
            return CompletableFuture.completedFuture(null as? String)

        return coroutineScope.future { normalizeResourceId(resourceId) }
    }

    @UsedByNative
    override fun normalizeResourceIdBlocking(resourceId: String) = runBlocking { normalizeResourceId(resourceId) }

}
