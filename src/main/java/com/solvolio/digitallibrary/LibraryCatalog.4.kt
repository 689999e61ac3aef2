package com.solvolio.digitallibrary

import android.database.Cursor
import androidx.annotation.VisibleForTesting
import com.google.common.collect.ImmutableList
import com.solvolio.core.utility.ThreadUtility
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.web.License
import com.solvolio.utility.UsedByNative
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@UsedByNative
internal class LibraryCatalog internal constructor(
  @get:VisibleForTesting internal val dao: LibraryCatalogDao,
  private val ioDispatcher: CoroutineDispatcher,
  private val dataTypeManager: IDataTypeManager,
  private val coroutineScope: CoroutineScope,
) : ILibraryCatalog {

  override fun hasCourseWareAsync(): CompletableFuture<Boolean> {
    // The future completes exceptionally if coroutineScope is cancelled before the query finishes.
    return coroutineScope.future { dao.hasCourseWare() }
  }

  fun getDevotionalResourceInfosAsync(): CompletableFuture<MutableList<ResourceInfo>> {
    return coroutineScope.future { getResourceInfos(CommonResourceType.DailyDevotional, "dayofyear") }
  }

  override suspend fun getLectionaryResourceInfos(): MutableList<ResourceInfo> {
    return getResourceInfos(CommonResourceType.BibleLectionary, "ymd")
  }

  fun getLectionaryResourceInfosAsync(): CompletableFuture<MutableList<ResourceInfo>> {
    return coroutineScope.future { getLectionaryResourceInfos() }
  }

  suspend fun getRecords(operation: LibraryCatalogSearchOperation): Cursor {
    return dao.getRecords(operation)
  }

  @Throws(InterruptedException::class)
  fun getRecordsBlocking(operation: LibraryCatalogSearchOperation): Cursor {
    // The thread is checked before runBlocking holds it for the whole DAO query.
    ThreadUtility.verifyThreadIsInBackground()
    return runBlocking {
      getRecords(operation)
    }
  }

  override fun getRecordIdsByUserTagBlocking(userTag: String): ImmutableList<Long> {
    ThreadUtility.verifyThreadIsInBackground()
    return dao.getRecordIdsByUserTagBlocking(userTag)
  }

  override fun getRecordIdsByRatingBlocking(rating: Double): ImmutableList<Long> {
    ThreadUtility.verifyThreadIsInBackground()
    return dao.getRecordIdsByRatingBlocking(rating)
  }

  override suspend fun getRecordIdsBySeries(series: String): ImmutableList<Long> {
    // The blocking DAO query runs on ioDispatcher so a suspending caller's thread is not held.
    return withContext(ioDispatcher) { dao.getRecordIdsBySeriesBlocking(series) }
  }

  override fun getRecordIdsBySeriesBlocking(series: String): ImmutableList<Long> {
    ThreadUtility.verifyThreadIsInBackground()
    return dao.getRecordIdsBySeriesBlocking(series)
  }

  override fun getRecordIdsByTraitBlocking(trait: String): ImmutableList<Long> {
    ThreadUtility.verifyThreadIsInBackground()
    return dao.getRecordIdsByTraitBlocking(trait)
  }

  override fun getRecordIdsMatchingQueryBlocking(query: String): ImmutableList<Long> {
    ThreadUtility.verifyThreadIsInBackground()
    return dao.getRecordIdsMatchingQueryBlocking(query)
  }

  suspend fun getValueCounts(query: String): ImmutableList<ValueCount> {
    return dao.getValueCounts(query)
  }

  suspend fun getStringValues(query: String): List<String> {
    return dao.getStringValues(query)
  }

  override suspend fun getBibles(fields: ResourceFieldSet): Cursor {
    return dao.getBibles(fields)
  }

  override fun getBiblesIntersectingBlocking(bibleReference: IBibleReference): List<IResourceInfo>
  {
    // Blocks the calling thread until the query, cursor read and both filters finish.
    return runBlocking {
      val fields = ResourceFieldSet(
        ResourceField.RESOURCE_ID,
        ResourceField.REFERENCE_SUPERSETS,
        ResourceField.LICENSE
      )
      var resourceIds = mutableListOf<ResourceInfo>()
      // use closes the cursor even if building a ResourceInfo throws partway through.
      getBibles(fields).use { cursor ->
        while (cursor.moveToNext()) {
          resourceIds.add(createResourceInfoFromRecord(cursor, fields))
        }
      }

      // A Bible with no reference supersets can never match, so it is dropped rather than passed
      // to any().
      resourceIds = resourceIds.filter { resource ->
        val supersets = resource.getReferenceSupersets(dataTypeManager)
        if (supersets.isEmpty()) {
          false
        } else {
          supersets.any { superSet ->
            bibleReference.intersectsWithConversion(superSet)
          }
        }
      }.toMutableList()
      // Ownership is checked after the reference filter, so only OWNED Bibles whose reference
      // supersets intersect the reference are returned.
      resourceIds = resourceIds.filterIndexed { _, resource -> License.fromInt(resource.license()) == License.OWNED}.toMutableList()
      resourceIds
    }
  }

  override suspend fun doesResourceSupportReference(
    resourceId: String,
    reference: IDataTypeReference
  ): Boolean {
    // Only the superset field is loaded, because nothing else is read from the record.
    val replicaResourceFields = ResourceFieldSet(ResourceField.REFERENCE_SUPERSETS)
    val resourceInfo = getResource(resourceId, replicaResourceFields)
    // An unknown resource id yields false rather than an error.
    return if (resourceInfo != null) {
      val supersets = resourceInfo.getReferenceSupersets(dataTypeManager)
      if (supersets.isEmpty()) {
        false
      } else {
        supersets.any { superSet ->
          superSet.intersectsWithConversion(reference)
        }
      }
    } else {
       false
    }
  }

  override suspend fun getDownloadedResources(fields: ResourceFieldSet): Cursor {
    // Limits the search to resources whose download state is in the local set.
    val searchOperation = LibraryCatalogSearchOperation.Builder()
      .setDownloadStates(DownloadState.getLocalSet())
      .setFields(fields)
      .build()
    return getRecords(searchOperation)
  }

  override suspend fun getPreferredBibleCandidates(fields: ResourceFieldSet): Cursor {
    return dao.getPreferredBibleCandidates(fields)
  }
}
