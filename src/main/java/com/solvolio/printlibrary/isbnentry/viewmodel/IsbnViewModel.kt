/*
 * The view model turns an ISBN typed by the user or read by the camera into a result state for the
 * UI. Both public entry points route into processIsbn, which asks mobile services for matching
 * resources and branches on the result kind. A single primary-ISBN match is added to the print
 * library catalog and its record is fetched. Other matches are offered as related matches. The
 * remaining kinds become not-available, retry or not-found states, and the ISBN is saved to user
 * data. The busy flag, the network flag and the per-ISBN scan times are shared by every entry
 * point.
 */
package com.solvolio.printlibrary.isbnentry.viewmodel

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiClient
import com.solvolio.data.network.librarycatalogapi.models.GetRecordBatchRequestDto
import com.solvolio.data.network.librarycatalogapi.models.GetRecordBatchResponseDto
import com.solvolio.data.network.librarycatalogapi.models.RecordField
import com.solvolio.data.network.librarycatalogapi.models.RecordRequestDto
import com.solvolio.data.network.librarycatalogapi.models.RecordSettingsDto
import com.solvolio.data.network.mobileservicesapi.client.MobileServicesClient
import com.solvolio.data.network.mobileservicesapi.models.GetIsbnResourcesRequestDto
import com.solvolio.data.network.mobileservicesapi.models.IsbnMatchKind
import com.solvolio.data.network.mobileservicesapi.models.IsbnResourceDto
import com.solvolio.data.network.mobileservicesapi.models.IsbnResultKind
import com.solvolio.data.network.mobileservicesapi.models.SaveUserIsbnDataRequestDto
import com.solvolio.data.network.mobileservicesapi.models.UserIsbnDataReason
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.printlibrary.isbnentry.model.EntryKind
import com.solvolio.printlibrary.isbnentry.model.IsbnEntry
import com.solvolio.printlibrary.isbnentry.model.IsbnModelState
import com.solvolio.printlibrary.isbnentry.model.RelatedMatch

import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.time.Duration
import java.time.Instant

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Built through Dagger assisted injection, but the factory takes no assisted arguments, so every
 * dependency comes from the graph.
 */
class IsbnViewModel @AssistedInject constructor(
    private val mobileServicesClient: MobileServicesClient,
    private val libraryCatalogApiClient: LibraryCatalogApiClient,
    private val libraryCatalog: ILibraryCatalog
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(): IsbnViewModel
    }

    companion object {
        private val TAG = IsbnViewModel::class.java.name

        /**
         * The requested modelClass is never consulted: each call builds a new IsbnViewModel
         * through the assisted factory and casts it to T.
         */
        fun provideFactory(
            assistedFactory: Factory
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST") override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create() as T
                }
            }
        }
    }

    /**
     * Set to true while processIsbn runs. Both public entry points return early while it is set,
     * so only one ISBN is looked up at a time.
     */
    private val _checkingIsbn = MutableStateFlow(false)
    val checkingIsbn: StateFlow<Boolean> get() = _checkingIsbn

    /**
     * Starts false, so processIsbn does nothing until the callback or networkConnection reports a
     * connection.
     */
    private val _networkAvailable = MutableStateFlow(false)
    val networkAvailable: StateFlow<Boolean> get() = _networkAvailable

    /**
     * Null means there is no result to show. It is reset by clearResult, and each completed lookup
     * overwrites it.
     */
    private val _isbnResult = MutableStateFlow<IsbnModelState?>(null)
    val isbnResult: StateFlow<IsbnModelState?> get() = _isbnResult

    /**
     * Holds the newest items first. Only manual entries that end in a Found state are added to it,
     * in showResourceInformation.
     */
    private val _recentlyAdded = MutableStateFlow(listOf<IsbnModelState.Found>())
    val recentlyAdded: StateFlow<List<IsbnModelState.Found>> get() = _recentlyAdded

    private val _validIsbn = MutableStateFlow(false)
    val validIsbn: StateFlow<Boolean> get() = _validIsbn

    /**
     * Records when each ISBN last started processing, whether it came from the camera or from
     * manual entry. Only processScannedIsbn reads it, and no code here removes entries.
     */
    private var checkedIsbnMap = mutableMapOf<String, Instant>()

    /**
     * Only takes effect once a caller registers it with a ConnectivityManager. Each event
     * overwrites the flag with the latest availability.
     */
    val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            _networkAvailable.value = true
        }

        override fun onLost(network: Network) {
            _networkAvailable.value = false
        }
    }

    suspend fun processScannedIsbn(isbn: String) {
        // A blank string or a lookup still in progress drops the call. Offline calls pass this
        // check but stop inside processIsbn.
        if (checkingIsbn.value || isbn.isBlank()) return

        // Ignore repeated camera scans of the same ISBN within a few seconds
        if (checkedIsbnMap.containsKey(isbn) && Duration.between(checkedIsbnMap[isbn], Instant.now()).seconds < 7) {
            // Duration.seconds truncates toward zero. A rescan 6.9 s after the first scan gives 6
            // and is dropped, while one 7.2 s later gives 7 and is processed again.
            return
        }

        processIsbn(IsbnEntry(isbn, EntryKind.CAMERA))
    }

    suspend fun processManualIsbn(isbn: String) {
        if (checkingIsbn.value || isbn.isBlank()) return

        processIsbn(IsbnEntry(isbn, EntryKind.MANUAL))
    }

    /**
     * The result is published through validIsbn, not returned. The length is checked before any
     * trimming, so surrounding spaces change which branch runs. A null input counts as length 0
     * and is invalid.
     */
    fun isValidIsbn(isbn: String?) {
        _validIsbn.value =
            when (isbn?.length ?: 0) {
                9 -> {
                    // Nine characters are treated as an ISBN-10 with its leading zero missing, so
                    // a zero is prepended before the checksum.
                    checkIsbn10("0$isbn")
                }

                10 -> {
                    // isbn cannot be null here, because a null input yields length 0 and lands in
                    // the else branch.
                    checkIsbn10(isbn!!)
                }

                13 -> {
                    checkIsbn13(isbn!!)
                }

                else -> {
                    false
                }
            }
    }

    /**
     * Called once the user accepts a related match. It logs the analytics event and then fetches
     * and shows the chosen record. It does not call addToPrintLibrary itself.
     */
    suspend fun addedFromRelatedMatch(isbnEntry: IsbnEntry, resourceId: String) {
        TrackerUtility.sendEventWithMap(
            "ISBN Scanner",
            "Added to Library",
            mutableMapOf<String, String?>(
                "isbn" to isbnEntry.isbn,
                "resourceId" to resourceId
            )
        )

        showResourceInformation(isbnEntry, resourceId)
    }

    suspend fun cancelledFromRelatedMatch(isbn: String) {
        // A rejected related match is saved with the notAccepted reason, which differs from the
        // notFound reason used on lookup misses.
        saveIsbn(isbn, UserIsbnDataReason.notAccepted)
    }

    /**
     * Overwrites whatever the network callback last reported, for example with an initial
     * connectivity check.
     */
    fun networkConnection(icConnected: Boolean) {
        _networkAvailable.value = icConnected
    }

    /**
     * Clears the busy flag so later entries are accepted again, including after a lookup that did
     * not reach its own reset.
     */
    fun processingStopped() {
        _checkingIsbn.value = false
    }

    fun clearResult() {
        _isbnResult.value = null
    }

    /**
     * Removes only the first item that equals the given one, then publishes a new list so
     * StateFlow collectors see a change.
     */
    fun removeRecentlyAdded(item: IsbnModelState.Found) {
        val currentRecent = _recentlyAdded.value.toMutableList()
        currentRecent.remove(item)
        _recentlyAdded.value = currentRecent
    }

    private suspend fun processIsbn(isbnEntry: IsbnEntry) {
        // Returning here comes before the busy flag is set and before the timestamp is stored. An
        // offline scan therefore leaves no trace and no result.
        if (!networkAvailable.value) return

        val isbn = isbnEntry.isbn
        Log.v(TAG, "Process isbn: $isbn")
        _checkingIsbn.value = true
        // Stored before the network call, so camera repeats both during and after the request fall
        // inside the 7-second window.
        checkedIsbnMap[isbn] = Instant.now()

        val resourceBasicInfoRequest = GetIsbnResourcesRequestDto(isbn, 5)
        val resourceBasicInfoResponse =
            mobileServicesClient.getIsbnResources(resourceBasicInfoRequest).getOrNull()
        // getOrNull turns a failed request into null, and null falls through to the else branch,
        // giving NotFound.
        when (resourceBasicInfoResponse?.resultKind) {
            IsbnResultKind.resources -> {
                // Only resources whose match kind is primaryIsbn count here. Exactly one such
                // resource is added automatically. Zero or several go to showRelatedMatches, which
                // receives the full unfiltered list.
                val resources = resourceBasicInfoResponse.resources?.filter { dto -> dto.matchKind == IsbnMatchKind.primaryIsbn }
                if (resources?.size == 1) {
                    resources.first().resourceId?.let { resourceId -> addResourceToPrintLibraryCatalog(isbnEntry, resourceId) }
                    trackIsbnScanned(isbn, "match")
                } else {
                    showRelatedMatches(
                        resourceBasicInfoResponse.metadata?.title, resourceBasicInfoResponse.metadata?.authors,
                        isbnEntry, resourceBasicInfoResponse.resources
                    )
                }
            }

            IsbnResultKind.metadata -> {
                Log.v(TAG, "Metadata match: $isbn")
                saveIsbn(isbn, UserIsbnDataReason.notFound)
                trackIsbnScanned(isbn, "none")
                // Shows the title from the response metadata, falling back to the ISBN when no
                // title is present.
                _isbnResult.value =
                    IsbnModelState.NotAvailable(resourceBasicInfoResponse?.metadata?.title ?: isbn)
            }

            IsbnResultKind.retry -> {
                Log.d(TAG, "Retry error: $isbn")
                saveIsbn(isbn, UserIsbnDataReason.notFound)
                // A retry is saved as notFound like the other misses, but no scan analytics event
                // is sent.
                _isbnResult.value = IsbnModelState.Retry
            }

            else -> {
                Log.v(TAG, "Isbn not found: $isbn")
                saveIsbn(isbn, UserIsbnDataReason.notFound)
                trackIsbnScanned(isbn, "none")
                _isbnResult.value = IsbnModelState.NotFound(isbn)
            }
        }

        // Reached after every branch. If a suspend call throws, the flag stays true until
        // processingStopped is called.
        _checkingIsbn.value = false
    }

    /**
     * Weights run from 10 down to 1, and the sum must be divisible by 11. For example, 0306406152
     * gives 0+27+0+42+24+0+24+3+10+2 = 132, and 132 mod 11 = 0, so it is valid. An 'x' is allowed
     * only in the last place, where it is worth 10; lowercasing first also accepts 'X'.
     */
    private fun checkIsbn10(isbn10: String): Boolean {
        val isbn = isbn10.lowercase().trim()
        if (!"[0-9]{9}[0-9x]".toRegex().matches(isbn)) return false

        val modulus = isbn
            .mapIndexed { i, c -> if (c == 'x') 10.times(10 - i) else (c.digitToInt() * (10 - i)) }
            .sum().mod(11)

        return modulus == 0
    }

    /**
     * The first twelve digits are weighted 1,3,1,3 and so on, and the check digit must bring the
     * sum to a multiple of 10. For 9780306406157, the sum is 93, 93 mod 10 = 3, and the expected
     * check digit is 10 − 3 = 7, which matches.
     */
    private fun checkIsbn13(isbn: String): Boolean {
        val isbn13 = isbn.lowercase().trim()
        if (!"[0-9]{13}".toRegex().matches(isbn13)) return false

        val modulus = isbn13
            .take(isbn13.length - 1)
            .mapIndexed { i, c -> (c.digitToInt() * if (i % 2 == 0) 1 else 3) }
            .sum().mod(10)

        val delta =
            if (modulus == 0) 0
            else 10 - modulus

        return delta == isbn13.last().digitToInt()
    }

    private fun trackIsbnScanned(isbn: String, result: String) {
        TrackerUtility.sendEventWithMap(
            "ISBN Scanner",
            "Scan",
            mutableMapOf<String, String?>(
                "isbn" to isbn,
                "result" to result
            )
        )
    }

    private suspend fun saveIsbn(isbn: String, reason: UserIsbnDataReason) {
        val request = SaveUserIsbnDataRequestDto(isbn, reason)
        // The call's result is ignored, so a failed save changes no state.
        mobileServicesClient.saveUserIsbnData(request)
    }

    /**
     * A resource that is already in the catalog is not added again. Otherwise its title is fetched
     * first, falling back to an empty string if the lookup fails, and then stored. Either way the
     * record is fetched again for display.
     */
    private suspend fun addResourceToPrintLibraryCatalog(
        isbnEntry: IsbnEntry,
        resourceId: String
    ) {
        val isbn = isbnEntry.isbn

        var alreadyAdded = false
        if (libraryCatalog.isResourceInPrintLibrary(resourceId)) {
            Log.v(TAG, "Isbn already in print library catalog: $isbn")
            alreadyAdded = true
        } else {
            val response = getResourceInformation(listOf(resourceId))
            val title = response?.results?.firstOrNull()?.value?.title ?: ""
            libraryCatalog.addToPrintLibrary(isbn, resourceId, title)
            Log.v(TAG, "Isbn added: $isbn")
        }

        showResourceInformation(isbnEntry, resourceId, alreadyAdded)
    }

    /**
     * Requests a single record, including traits, and publishes AlreadyAdded or Found. A missing
     * title falls back to the resource ID, and a missing version falls back to an empty string.
     */
    private suspend fun showResourceInformation(
        isbnEntry: IsbnEntry,
        resourceId: String,
        alreadyAdded: Boolean = false
    ) {
        val request =
            GetRecordBatchRequestDto(
                listOf(RecordRequestDto(resourceId)),
                RecordSettingsDto(
                    listOf(
                        RecordField.resourceId,
                        RecordField.title,
                        RecordField.authors,
                        RecordField.publishers,
                        RecordField.publicationDate,
                        RecordField.metadataVersion,
                        RecordField.traits
                    )
                ),
                true
            )
        val libraryBatchResponse =
            libraryCatalogApiClient.getRecordBatch(dto = request).getOrNull()

        val resource = libraryBatchResponse?.results?.firstOrNull()?.value
        val title = resource?.title ?: resourceId
        val version = resource?.metadataVersion ?: ""

        _isbnResult.value =
            if (alreadyAdded) {
                IsbnModelState.AlreadyAdded(resourceId, title, version)
            } else {
                val foundModel = IsbnModelState.Found(
                    resourceId, title, version,
                    resource?.authors, resource?.publishers, resource?.publicationDate
                )

                // Camera entries never appear in the recent list. Adding the same resource twice
                // produces two equal entries.
                if (isbnEntry.entryKind == EntryKind.MANUAL) {
                    val currentRecent = _recentlyAdded.value.toMutableList()
                    currentRecent.add(0, foundModel)
                    _recentlyAdded.value = currentRecent
                }

                foundModel
            }
    }

    /**
     * Looks up details for every resource ID returned by the ISBN search. Records with no value
     * are dropped. If nothing remains, the ISBN is saved as notFound and NotFound is shown.
     * Otherwise the ISBN's metadata title and authors, joined with ", ", head the list of related
     * matches.
     */
    private suspend fun showRelatedMatches(
        resourceTitle: String?,
        resourceAuthors: List<String>?,
        isbnEntry: IsbnEntry,
        recordList: List<IsbnResourceDto>?
    ) {
        // Retrieve resource information for received resource IDs
        val resourceIds = recordList?.mapNotNull { dto -> dto.resourceId }
        val response = getResourceInformation(resourceIds)
        val isbn = isbnEntry.isbn

        val relatedMatches = response?.results?.mapNotNull {
            it.value?.let { value ->
                RelatedMatch(
                    value.resourceId,
                    value.title,
                    value.authors,
                    value.publishers,
                    value.publicationDate,
                    value.metadataVersion
                )
            }
        }

        if (relatedMatches.isNullOrEmpty()) {
            saveIsbn(isbn, UserIsbnDataReason.notFound)
            trackIsbnScanned(isbn, "none")
        } else {
            trackIsbnScanned(isbn, "metadata")
        }

        _isbnResult.value =
            if (relatedMatches.isNullOrEmpty()) IsbnModelState.NotFound(isbn)
            else {
                IsbnModelState.RelatedMatches(
                    resourceTitle ?: "",
                    resourceAuthors?.joinToString(", ") ?: "",
                    isbnEntry,
                    relatedMatches
                )
            }

    }

    /**
     * A null ID list becomes an empty request. A failed call returns null, which callers treat as
     * having no results. Unlike showResourceInformation, this request does not ask for traits.
     */
    private suspend fun getResourceInformation(resourceIds: List<String>?): GetRecordBatchResponseDto? {
        val request =
            GetRecordBatchRequestDto(
                (resourceIds?.map { RecordRequestDto(it) }) ?: listOf(),
                RecordSettingsDto(
                    listOf(
                        RecordField.resourceId,
                        RecordField.title,
                        RecordField.authors,
                        RecordField.publishers,
                        RecordField.publicationDate,
                        RecordField.metadataVersion
                    )
                ),
                true
            )
        return libraryCatalogApiClient.getRecordBatch(dto = request).getOrNull()
    }
}
