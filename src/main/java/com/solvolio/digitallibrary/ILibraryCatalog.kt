/*
 * Declares the library catalog's contract: resource metadata queries, download and install state,
 * licensing, print-library and user-tag membership, milestones, and resource-id normalization.
 * Many operations come in up to three forms with the same arguments: a suspend function for
 * coroutines, an Async form returning a CompletableFuture, and a Blocking form. Results are
 * IResourceInfo lists requested with a ResourceFieldSet, raw Cursors, or Guava ImmutableLists of
 * record ids. Listeners are registered through addLibraryCatalogUpdateListener and
 * removeLibraryCatalogUpdateListener, and download-state changes are emitted on the
 * resourceDownloadStateChanged SharedFlow.
 */
package com.solvolio.digitallibrary

import android.database.Cursor

import com.google.common.collect.ImmutableList
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.web.LanguageSpecificString
import com.solvolio.digitallibrary.web.MilestoneIndex
import com.solvolio.digitallibrary.web.ResourceFileInfo
import com.solvolio.digitallibrary.web.ResourceMetadata
import com.solvolio.utility.UsedByNative

import java.util.EnumSet
import java.util.Locale
import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.flow.SharedFlow

@UsedByNative
interface ILibraryCatalog {
    fun addLibraryCatalogUpdateListener(listener: LibraryCatalogUpdateListener)

    /**
     * isbn is nullable, while resourceId and title are required. addToPrintLibraryAsync takes the
     * same three arguments and delivers the Boolean through a CompletableFuture.
     */
    suspend fun addToPrintLibrary(
        isbn: String?,
        resourceId: String,
        title: String
    ): Boolean

    fun addToPrintLibraryAsync(
        isbn: String?,
        resourceId: String,
        title: String
    ): CompletableFuture<Boolean>

    /**
     * The suspend and Async forms share their arguments, and removeUserTag and removeUserTagAsync
     * have the same shape, with fromResourceIds instead of toResourceIds.
     */
    suspend fun addUserTag(
        tag: String,
        toResourceIds: List<String>
    ): Int

    fun addUserTagAsync(
        tag: String,
        toResourceIds: List<String>
    ): CompletableFuture<Int>

    // Cancel the downloads of the resources in `resourceIds`
    fun cancelDownloadingResourcesAsync(
        resourceIds: List<String>,
        reason: DownloadReason
    ): CompletableFuture<Unit>

    fun deleteCustomMetadataItemWithId(resourceId: String)

    /**
     * Takes the general IDataTypeReference, so the check is not limited to Bible references the
     * way getBiblesIntersectingBlocking is.
     */
    suspend fun doesResourceSupportReference(resourceId: String, reference: IDataTypeReference): Boolean

    // Ensure the resource is in the library
    suspend fun ensureResourceInLibrary(resourceId: String): String?

    fun ensureResourceInLibraryBlocking(resourceId: String): String?

    fun firstLocalResourceAsync(resourceIds: List<String>): CompletableFuture<String?>

    // Get all the resource identifiers in the library
    suspend fun getAllResourceIds(): List<String>

    /**
     * Returns a non-null String, unlike nullable lookups such as ensureResourceInLibrary and
     * getFirstResourceOfType.
     */
    suspend fun getAlternateResourceId(resourceId: String): String

    fun getAlternateResourceIdAsync(resourceId: String): CompletableFuture<String>

    fun getAlternateResourceIdForUri(resourceId: String): String

    /**
     * Filters by DownloadReason; cancelDownloadingResourcesAsync takes a reason of the same type
     * along with the ids to cancel.
     */
    fun getAnyDownloadingResourcesAsync(
        reason: DownloadReason
    ): CompletableFuture<List<String>>

    suspend fun getAssociatedMediaResourceInfos(
        associatedMediaName: String,
        fields: ResourceFieldSet
    ): List<IResourceInfo>

    suspend fun getAudioInfos(
        fields: ResourceFieldSet
    ): List<IResourceInfo>

    suspend fun getAudioSourceResourceIds(targetId: String): List<String>

    fun getAudioSourceResourceIdsAsync(targetId: String): CompletableFuture<List<String>>

    fun getAudioSourceResourceIdsBlocking(targetId: String): List<String>

    /**
     * limit defaults to Int.MAX_VALUE, so leaving it out applies no cap; boostedLocale has no
     * default and must always be supplied.
     */
    suspend fun getBiblePrioritizedResourcesOfType(
        fields: ResourceFieldSet,
        type: CommonResourceType,
        boostedLocale: Locale,
        limit: Int = Int.MAX_VALUE
    ): List<IResourceInfo>

    /**
     * Returns a Cursor, as getDownloadedResources and getPreferredBibleCandidates also do; a
     * Cursor keeps its database resources until the receiver closes it.
     */
    suspend fun getBibles(
        fields: ResourceFieldSet
    ): Cursor

    fun getBiblesIntersectingBlocking(
        bibleReference: IBibleReference
    ): List<IResourceInfo>

    suspend fun getDownloadedResources(
        fields: ResourceFieldSet
    ): Cursor

    fun getEmbeddedResourceIdsBlocking(): List<String>

    fun getFirstBible(): String?

    fun getFirstLocalResource(): String?

    fun getFirstResource(): String?

    suspend fun getFirstResourceOfType(resourceType: CommonResourceType): String?

    fun getHighestPriorityLocalResourceBlocking(dataTypeName: String): String?

    suspend fun getInfoForResourcesWithType(
        resourceType: CommonResourceType,
        fields: ResourceFieldSet,
        localOnly: Boolean = false
    ): List<IResourceInfo>

    /**
     * localOnly defaults to false here and in getInfoForResourcesWithType, but
     * getResourceIdsForResourcesWithTypes requires it to be passed explicitly.
     */
    suspend fun getInfoForResourcesWithTypes(
        resourceTypes: List<CommonResourceType>,
        fields: ResourceFieldSet,
        localOnly: Boolean = false
    ): List<IResourceInfo>

    suspend fun getLectionaryResourceInfos(): List<IResourceInfo>

    suspend fun getLicensed(resourceIds: List<String>): Map<String, Int>

    suspend fun getLocalResourceInfos(
        fields: ResourceFieldSet
    ): List<IResourceInfo>

    // Get list with information about all local resources.
    fun getLocalResourceInfosAsync(fields: ResourceFieldSet): CompletableFuture<List<IResourceInfo>>

    /**
     * This non-suspending call and the suspending getResourceMilestoneDataTypes have the same
     * resourceId-to-List<String> signature under different names.
     */
    fun getMilestoneDataTypes(resourceId: String): List<String>

    // Gets milestones for the given resourceId
    suspend fun getMilestoneIndexes(resourceId: String): List<MilestoneIndex>

    fun getMilestoneIndexesBlocking(resourceId: String): List<MilestoneIndex>

    suspend fun getMostRecentlyUsedResource(resourceType: CommonResourceType): String?

    suspend fun getOpenableResourceIds(resourceIds: List<String>): List<String>

    suspend fun getPreferredBibleCandidates(fields: ResourceFieldSet): Cursor

    fun getPreferredBibleCandidatesAsync(fields: ResourceFieldSet): CompletableFuture<Cursor>

    suspend fun getPrintLibraryResourceIds(): List<String>

    /**
     * dataTypeName has a default but comes before limit, which has none. Kotlin callers that omit
     * dataTypeName must therefore pass limit by name, for example getPrioritizedResources(type,
     * limit = 5).
     */
    suspend fun getPrioritizedResources(
        commonResourceType: CommonResourceType,
        dataTypeName: String? = null,
        limit: Int
    ): List<IResourceInfo>

    /**
     * The record-id queries return Guava ImmutableLists of Long; the suspending
     * getResourceInfos(recordIds, fields) turns such ids into IResourceInfo objects.
     */
    fun getRecordIdsByRatingBlocking(rating: Double): ImmutableList<Long>

    suspend fun getRecordIdsBySeries(series: String):
        ImmutableList<Long>

    fun getRecordIdsBySeriesBlocking(series: String): ImmutableList<Long>

    fun getRecordIdsByTraitBlocking(trait: String): ImmutableList<Long>

    fun getRecordIdsByUserTagBlocking(userTag: String): ImmutableList<Long>

    fun getRecordIdsMatchingQueryBlocking(query: String): ImmutableList<Long>

    // Get information for the given resource.
    suspend fun getResource(
        resourceId: String?,
        fields: ResourceFieldSet = ResourceFieldSet.ALL_FIELDS
    ): IResourceInfo?

    // Get information for the given resource.
    fun getResourceAsync(
        resourceId: String?,
        fields: ResourceFieldSet = ResourceFieldSet.ALL_FIELDS
    ): CompletableFuture<IResourceInfo?>

    // Get information for the given resource.
    fun getResourceBlocking(
        resourceId: String?,
        fields: ResourceFieldSet
    ): IResourceInfo?

    fun getResourceCountAsync(): CompletableFuture<Int>

    // This is an event that can be listened to in Kotlin
    val resourceDownloadStateChanged:
        SharedFlow<ResourceDownloadStateChangeData>

    @Throws(InterruptedException::class)
    fun getResourceIdsAndVersions(
        resourceIds: List<String>
    ): Map<String, String>

    suspend fun getResourceIdsForResourcesWithTypes(
        resourceTypes: List<CommonResourceType>,
        localOnly: Boolean
    ): List<String>

    /**
     * A non-suspending lookup with the same parameters as getResourceBlocking. Neither of the two
     * gives fields a default, unlike getResource and getResourceAsync.
     */
    fun getResourceInfo(
        resourceId: String?,
        fields: ResourceFieldSet
    ): IResourceInfo?

    suspend fun getResourceInfos(
        recordIds: List<Long>,
        fields: ResourceFieldSet
    ): List<IResourceInfo>

    /**
     * A non-suspending overload that takes the same filter arguments as the suspending
     * getResources; filter and resourceIdFilter may be null.
     */
    @Throws(InterruptedException::class)
    fun getResourceInfos(
        downloadStates: EnumSet<DownloadState>,
        downloadableOnly: Boolean,
        filter: String?,
        resourceIdFilter: List<String>?,
        fields: ResourceFieldSet
    ): List<IResourceInfo>

    suspend fun getResourceInfosForResourceIds(
        resourceIds: List<String>,
        fields: ResourceFieldSet
    ): List<IResourceInfo>

    fun getResourceInfosForResourceIdsAsync(
        resourceIds: List<String>,
        fields: ResourceFieldSet
    ): CompletableFuture<List<IResourceInfo>>

    suspend fun getResourceInfosForTag(
        userTag: String,
        fields: ResourceFieldSet
    ): List<IResourceInfo>

    suspend fun getResourceMilestoneDataTypes(resourceId: String): List<String>

    suspend fun getResources(
        downloadStates: EnumSet<DownloadState>,
        downloadableOnly: Boolean,
        filter: String?,
        resourceIdFilter: List<String>?,
        fields: ResourceFieldSet
    ): List<IResourceInfo>

    /**
     * Accepts a null resourceId, as getResource, getResourceAsync, getResourceBlocking and
     * getResourceInfo also do, and may return null.
     */
    suspend fun getShortTitle(resourceId: String?): String?

    fun getUpdateProgress(): LibraryCatalogUpdateProgress?

    suspend fun hasBibleMilestones(resourceId: String): Boolean

    fun hasCourseWareAsync(): CompletableFuture<Boolean>

    suspend fun isEmbeddedResource(resourceId: String): Boolean

    fun isEmbeddedResourceBlocking(resourceId: String): Boolean

    suspend fun isLicensed(resourceId: String): Boolean

    // Return true if resource is local
    suspend fun isLocal(resourceId: String): Boolean

    // Return true if resource is local
    fun isLocalAsync(resourceId: String): CompletableFuture<Boolean>

    suspend fun isOpenableResourceId(resourceId: String): Boolean

    suspend fun isRecognizedResourceId(resourceId: String): Boolean

    @Throws(InterruptedException::class)
    fun isRecognizedResourceIdBlocking(resourceId: String): Boolean

    suspend fun isResourceInPrintLibrary(resourceId: String): Boolean

    fun isResourceInPrintLibraryAsync(resourceId: String): CompletableFuture<Boolean>

    /**
     * Non-suspending and declared to throw InterruptedException; isLocal and isLocalAsync take the
     * same resourceId argument.
     */
    @Throws(InterruptedException::class)
    fun isResourceLocal(resourceId: String): Boolean

    suspend fun isResourceOfType(resourceType: CommonResourceType): Boolean

    fun isUpdating(): Boolean

    suspend fun manuallyUpdateResourceAndLicense(unNormalizedResourceId: String): Boolean

    fun manuallyUpdateResourceAndLicenseAsync(unNormalizedResourceId: String): CompletableFuture<Boolean>

    fun migrateResourceManager()

    /**
     * normalizeResourceId and normalizeToActualResourceId are separate operations, each with a
     * suspend and a Blocking form. Only normalizeResourceIdAsync accepts a null id.
     */
    suspend fun normalizeResourceId(resourceId: String): String

    fun normalizeResourceIdAsync(resourceId: String?): CompletableFuture<String>

    fun normalizeResourceIdBlocking(resourceId: String): String

    suspend fun normalizeToActualResourceId(resourceId: String): String

    fun normalizeToActualResourceIdBlocking(resourceId: String): String

    fun optimizeDatabase()

    fun removeFromPrintLibrary(resourceId: String)

    /**
     * Accepts null, unlike addLibraryCatalogUpdateListener, whose listener parameter is non-null.
     */
    fun removeLibraryCatalogUpdateListener(listener: LibraryCatalogUpdateListener?)

    suspend fun removeUserTag(
        tag: String,
        fromResourceIds: List<String>
    ): Int

    fun removeUserTagAsync(
        tag: String,
        fromResourceIds: List<String>
    ): CompletableFuture<Int>

    fun setEmbeddedResourceBlocking(resourceId: String, isEmbedded: Boolean)

    /**
     * Takes a nullable Runnable, so null is an accepted argument.
     */
    fun setRefreshRecentSortCallback(refreshRecentSortCallback: Runnable?)

    /**
     * Declared as three overloads instead of one function with default arguments, so Java callers
     * can call each arity directly.
     */
    fun startUpdatingLibrary()

    fun startUpdatingLibrary(kind: LibraryUpdateKind)

    fun startUpdatingLibrary(kind: LibraryUpdateKind, cancelInProgress: Boolean)

    fun submitDefaultRecordBlocking(resourceId: String, title: LanguageSpecificString): Boolean

    /**
     * trySetDownloadedResource and its Async and Blocking forms share resourceId, downloadReason
     * and success, and each reports a Boolean.
     */
    suspend fun trySetDownloadedResource(
        resourceId: String,
        downloadReason: DownloadReason,
        success: Boolean
    ): Boolean

    fun trySetDownloadedResourceAsync(
        resourceId: String,
        downloadReason: DownloadReason,
        success: Boolean
    ): CompletableFuture<Boolean>

    fun trySetDownloadedResourceBlocking(
        resourceId: String,
        downloadReason: DownloadReason,
        success: Boolean
    ): Boolean

    /**
     * Only an Async form exists for this call over a list of ids; it takes fieldsRequired and
     * completes with a List<IResourceInfo>.
     */
    fun trySetDownloadingResourcesAsync(
        resourceIds: List<String>,
        downloadReason: DownloadReason,
        fieldsRequired: ResourceFieldSet
    ): CompletableFuture<List<IResourceInfo>>

    /**
     * Only a Blocking form exists; installedMetadata and installedResourceFileInfo may be null.
     */
    fun trySetInstalledResourceBlocking(
        resourceId: String,
        installedMetadata: ResourceMetadata?,
        installedResourceFileInfo: ResourceFileInfo?,
        downloadReason: DownloadReason,
        success: Boolean
    ): Boolean

    /**
     * Returns a nullable IResourceInfo rather than the Boolean of the trySetDownloaded calls; the
     * suspend, Async and Blocking forms share their arguments.
     */
    suspend fun trySetInstallingResource(
        resourceId: String,
        downloadReason: DownloadReason,
        fieldsRequired: ResourceFieldSet
    ): IResourceInfo?

    fun trySetInstallingResourceAsync(
        resourceId: String,
        downloadReason: DownloadReason,
        fieldsRequired: ResourceFieldSet
    ): CompletableFuture<IResourceInfo?>

    fun trySetInstallingResourceBlocking(
        resourceId: String,
        downloadReason: DownloadReason,
        fieldsRequired: ResourceFieldSet
    ): IResourceInfo?

    // Remove a local resource from the library
    suspend fun tryUninstallResource(resourceId: String): Boolean

    /**
     * The Blocking form of tryUninstallResource; as with getResourceIdsAndVersions, Java callers
     * must handle InterruptedException.
     */
    @Throws(InterruptedException::class)
    fun tryUninstallResourceBlocking(resourceId: String): Boolean
}
