package com.solvolio.digitallibrary

import android.util.Log
import com.google.common.base.Preconditions
import com.solvolio.digitallibrary.custommetadata.CustomMetadataManager
import com.solvolio.digitallibrary.web.License
import com.solvolio.utility.UsedByNative
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.future.future

@UsedByNative
class LibraryCatalog private constructor(
        internal val dao: LibraryCatalogDao,
        private val coroutineScope: CoroutineScope
): ILibraryCatalog {

    companion object {
        internal val TAG = LibraryCatalog::class.java.simpleName

        @JvmStatic
        private var INSTANCE: LibraryCatalog? = null

        @UsedByNative(UsedByNative.Target.Cpp)
        @JvmStatic
        fun getInstance(): LibraryCatalog {
            // First call builds the catalog under the companion's lock and caches it; later calls
            // return the cached instance.
            return INSTANCE ?: synchronized(this
            ) {
                val db = ResultDatabase.getInstance()
                val instance =
                    LibraryCatalog(
                        db.getLibraryCatalogDao(),
                        CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, throwable -> Log.e(TAG, "Coroutine failed with exception", throwable) })
                    )
                INSTANCE = instance
                db.attach(instance)
                instance
            }
        }
    }

    override suspend fun addUserTag(tag: String, toResourceIds: List<String>): Int {
        // Rejects an empty tag or one containing ';' with IllegalArgumentException before anything
        // is written.
        Preconditions.checkArgument(tag.isNotEmpty() && !tag.contains(";"), "Invalid User tag")
        val noOfTagged = dao.applyUserTag(tag, toResourceIds, true)
        // Listeners and custom metadata are told only when at least one row changed; a zero count
        // returns with no side effects.
        if (noOfTagged > 0) {
            fireResourceInfoUpdated(toResourceIds)
            CustomMetadataManager.getInstance().applyUserTag(tag, toResourceIds, true)
        }
        return noOfTagged
    }

    override fun addUserTagAsync(tag: String, toResourceIds: List<String>): CompletableFuture<Int> {
        // Runs on the IO dispatcher; a failure, including the tag check, completes the returned
        // future exceptionally.
        return coroutineScope.future {
            addUserTag(tag, toResourceIds)
        }
    }

    override suspend fun removeUserTag(tag: String, fromResourceIds: List<String>): Int {
        val noRemoved = dao.applyUserTag(tag, fromResourceIds, false)
        if (noRemoved > 0) {
            fireResourceInfoUpdated(fromResourceIds)
            CustomMetadataManager.getInstance().applyUserTag(tag, fromResourceIds, false)
        }
        return noRemoved
    }

    override fun removeUserTagAsync(tag: String, fromResourceIds: List<String>): CompletableFuture<Int> {
        return coroutineScope.future {
            removeUserTag(tag, fromResourceIds)
        }
    }

    override suspend fun addToPrintLibrary(isbn: String?, resourceId: String, title: String): Boolean {
        Preconditions.checkArgument(resourceId.isNotEmpty(), "Invalid ResourceId")
        // An unrecognized id gets a new default record already flagged for the print library; a
        // known one only has its flag set.
        val result = if(!isRecognizedResourceId(resourceId)) {
            Log.d(TAG, "Add $resourceId to Library Catalog for print library")
            submitDefaultRecord(resourceId, title, inPrintLibrary = true).also {
                if (it) {
                    fireResourceInfoUpdated(resourceId)
                    CustomMetadataManager.getInstance().addToPrintLibrary(isbn, resourceId)
                }
            }
        } else {
            // update the already existing resource to be included in print library
            Log.d(TAG, "Update $resourceId to be included in print library")
            dao.setInPrintLibrary(resourceId, true).also {
                if (it) {
                    fireResourceInfoUpdated(resourceId)
                    CustomMetadataManager.getInstance().addToPrintLibrary(isbn, resourceId)
                }
            }
        }
        return result
    }

    override fun addToPrintLibraryAsync(
        isbn: String?,
        resourceId: String,
        title: String
    ): CompletableFuture<Boolean> {
        return coroutineScope.future {
            addToPrintLibrary(isbn, resourceId, title)
        }
    }

    override fun removeFromPrintLibrary(resourceId: String) {
        // Returns at once; the work finishes later, and a failure is only logged by the scope's
        // handler.
        coroutineScope.launch {
            // an unlicensed resource is deleted from the library catalog, a licensed one is only unflagged
            val result = if(!isLicensed(resourceId)) {
                Log.d(TAG, "Remove $resourceId from Library Catalog - no longer in print library")
                dao.deleteRecords(listOf(resourceId))
            } else {
                Log.d(TAG, "Set $resourceId no longer in print library")
                dao.setInPrintLibrary(resourceId, false)
            }
            // False means no record changed, so nothing is notified.
            if(result) {
                fireResourceInfoUpdated(resourceId)
                CustomMetadataManager.getInstance().removeFromPrintLibrary(resourceId)
            }
        }
    }

    override suspend fun getPrintLibraryResourceIds(): List<String> {
        return dao.getPrintLibraryResourceIds()
    }

    override suspend fun getAllResourceIds(): List<String> {
        return dao.getAllResourceIds()
    }

    override suspend fun isLicensed(resourceId: String): Boolean {
        // Only the OWNED value counts as licensed; any other value is treated as unlicensed, so
        // removeFromPrintLibrary deletes such a record.
        return dao.getLicensed(resourceId) == License.OWNED.value
    }

    override suspend fun getLicensed(resourceIds: List<String>): Map<String, Int> {
        return dao.getLicensed(resourceIds)
    }
    override suspend fun isResourceInPrintLibrary(resourceId: String): Boolean {
        return dao.getInPrintLibrary(resourceId)
    }

}
