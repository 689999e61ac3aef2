/*
 * Declares the catalog's storage contract: suspend functions look up, count and flag library
 * resources by string resource id, while a separate group of non-suspending lookups return numeric
 * record ids instead. The two id spaces meet in getResourceInfos(recordIds, fields), which loads
 * resource infos for the record ids those lookups produce. Many reads take a ResourceFieldSet that
 * selects what gets loaded. Three reads hand back a raw Cursor rather than built objects, so the
 * caller holds it open and must close it.
 */
package com.solvolio.digitallibrary

import android.database.Cursor
import com.google.common.collect.ImmutableList
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.custommetadata.CustomMetadataSyncItem
import com.solvolio.digitallibrary.web.MilestoneIndex
import com.solvolio.digitallibrary.web.ResourceMetadata
import com.solvolio.digitallibrary.web.ResourceTitleMetadata
import java.util.Date
import java.util.Locale

interface LibraryCatalogDao {
  suspend fun applyUserTag(tag: String, resourceIds: List<String>, add: Boolean): Int
  suspend fun deleteCustomMetadataItemWithId(resourceId: String): Boolean
  suspend fun deleteRecords(resourceIds: Iterable<String>): Boolean
  suspend fun getAllResourceIds(): List<String>
  suspend fun getAllResourcesMetadata(fields: ResourceFieldSet): Map<String, IResourceInfo>
  suspend fun getAlternateResourceIds(resourceId: String): MutableList<String>
  suspend fun getAnyDownloadingResources(downloadReason: DownloadReason): List<String>
  suspend fun getAssociatedMediaResourceInfos(associatedMediaName: String, fields: ResourceFieldSet): List<ResourceInfo>
  suspend fun getAudioInfos(fields: ResourceFieldSet): List<ResourceInfo>
  suspend fun getAudioSourceResourceIds(targetId: String): List<String>
  /**
   * Unlike getPrioritizedResources, this takes a field set and a Locale and returns at most limit
   * IResourceInfo items of the given type.
   */
  suspend fun getBiblePrioritizedResourcesOfType(fields: ResourceFieldSet, type: CommonResourceType, boostedLocale: Locale, limit: Int): List<IResourceInfo>
  /**
   * Returns an open Cursor that the caller owns and must close, as does
   * getPreferredBibleCandidates.
   */
  suspend fun getBibles(fields: ResourceFieldSet): Cursor
  suspend fun getEmbeddedResourceIds(): List<String>
  suspend fun getFirstLocalResource(): String?
  suspend fun getFirstResource(): String?
  suspend fun getFirstResourceOfType(resourceType: CommonResourceType): String?
  suspend fun getHighestPriorityLocalResource(dataTypeName: String): String?
  suspend fun getInPrintLibrary(resourceId: String): Boolean
  /**
   * The single-id form returns a bare Int, while the list form returns a map of those Ints keyed
   * by resource id, so a batch needs one call instead of one per id.
   */
  suspend fun getLicensed(resourceId: String): Int
  suspend fun getLicensed(resourceIds: List<String>): Map<String, Int>
  suspend fun getMilestoneDataTypes(resourceId: String): List<String>
  suspend fun getMilestoneIndexes(resourceId: String): List<MilestoneIndex>
  /**
   * Null when no resource of the type has been used yet, like the `getFirst...` lookups.
   */
  suspend fun getMostRecentlyUsedResource(resourceType: CommonResourceType): String?
  suspend fun getOpenableResourceIds(resourceIds: List<String>): List<String>
  suspend fun getPreferredBibleCandidates(fields: ResourceFieldSet): Cursor
  suspend fun getPrintLibraryResourceIds(): List<String>
  suspend fun getPrioritizedResources(commonResourceType: CommonResourceType, dataTypeName: String?, limit: Int): List<IResourceInfo>
  /**
   * The Blocking lookups are not suspend functions, so they run on the caller's thread, and they
   * yield record ids (Long), not resource ids; pass them to getResourceInfos(recordIds, fields) to
   * load details.
   */
  fun getRecordIdsByRatingBlocking(rating: Double): ImmutableList<Long>
  fun getRecordIdsBySeriesBlocking(series: String): ImmutableList<Long>
  fun getRecordIdsByTraitBlocking(trait: String): ImmutableList<Long>
  fun getRecordIdsByUserTagBlocking(userTag: String): ImmutableList<Long>
  fun getRecordIdsMatchingQueryBlocking(query: String): ImmutableList<Long>
  /**
   * The returned Cursor stays open for the caller to read and close.
   */
  suspend fun getRecords(operation: LibraryCatalogSearchOperation): Cursor
  suspend fun getResourceCount(): Int
  suspend fun getResourceIdFromAlternateId(alternateResourceId: String): String?
  suspend fun getResourceInfo(resourceId: String, fields: ResourceFieldSet): IResourceInfo?
  suspend fun getResourceInfos(resourceType: CommonResourceType, includedDataTypeName: String): List<ResourceInfo>
  /**
   * This overload is keyed by numeric record ids, the form the Blocking lookups produce; the other
   * overload filters by type and data type name and takes no field set.
   */
  suspend fun getResourceInfos(recordIds: List<Long>, fields: ResourceFieldSet): List<IResourceInfo>
  suspend fun getResourceInfosForResourceIds(resourceIds: List<String>, fields: ResourceFieldSet): List<IResourceInfo>
  suspend fun getResourceInfosForTag(userTag: String, fields: ResourceFieldSet): List<IResourceInfo>
  suspend fun getSortedResourcesNeedingRefresh(): List<String>
  suspend fun getStringValues(query: String): List<String>
  suspend fun getValueCounts(query: String, params: Array<String>): ImmutableList<ValueCount>
  suspend fun hasCourseWare(): Boolean
  suspend fun hasMilestonesLikeType(resourceId: String, dataType: String): Boolean
  suspend fun isEmbeddedResource(resourceId: String): Boolean
  suspend fun isOpenableResourceId(resourceId: String): Boolean
  suspend fun isRecognizedResourceId(resourceId: String, normalizedResourceId: String, libraryUpdateIsComplete: Boolean): Boolean
  suspend fun isResourceLocal(resourceId: String): Boolean
  suspend fun optimizeDatabase()
  suspend fun setAllMetadataNeedsRefresh()
  /**
   * Only recordId is required here, while resource id, state and reason may be null; the batch
   * form setDownloadStates shares one reason across every update and returns String ids.
   */
  suspend fun setDownloadState(recordId: Long, resourceId: String?, downloadState: DownloadState?, downloadReason: DownloadReason?): Boolean
  suspend fun setDownloadStates(updates: List<DownloadStateUpdate>, downloadReason: DownloadReason): List<String>
  suspend fun setETag(eTag: String)
  suspend fun setEmbeddedResource(resourceId: String, isEmbedded: Boolean)
  suspend fun setInPrintLibrary(resourceId: String, inPrintLibrary: Boolean): Boolean
  suspend fun setLastUse(resourceId: String, useDate: Date)
  /**
   * Title stubs carry ResourceTitleMetadata while submitRecords carries full ResourceMetadata;
   * both accept any Iterable.
   */
  suspend fun submitRecordTitleStubs(metadatas: Iterable<ResourceTitleMetadata>)
  suspend fun submitRecords(metadatas: Iterable<ResourceMetadata>)
  suspend fun updateCustomMetadataForItem(item: CustomMetadataSyncItem): Boolean
}
