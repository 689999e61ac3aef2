/*
 * Keeps per-key in-memory copies of insights panel settings in front of a persisted key-value
 * store, reads custom resource choices from preferences, and forwards insights lookups to remote
 * API clients. Each setting getter fills its map from the store on the first call for a key. Each
 * setter updates the map for that key and then writes the store, whose calls take no key. So a
 * later first read under any other key starts from the last value written. Custom resources are
 * not cached and go to preferences on every call, while word info falls back to the reader API
 * when offline or when the remote call fails.
 */
package com.solvolio.data.insights

import com.solvolio.core.android.network.Network
import com.solvolio.data.insights.keyvalue.InsightsKeyValueStore
import com.solvolio.data.insights.keyvalue.InsightsPreferences
import com.solvolio.data.insights.models.InsightsLookupOption
import com.solvolio.data.insights.models.InsightsSection
import com.solvolio.data.insights.models.MaximizedInsightsCard
import com.solvolio.data.insights.models.mapToMobileApiModel
import com.solvolio.data.network.mobileapi.client.MobileApiClient
import com.solvolio.data.network.mobileapi.models.FactbookDataGroupKind
import com.solvolio.data.network.mobileapi.models.GetFactbookDataRequestDto
import com.solvolio.data.network.mobileapi.models.GetFactbookDataResponseDto
import com.solvolio.data.network.mobileapi.models.GetRelatedBooksRequestDto
import com.solvolio.data.network.mobileapi.models.GetRelatedBooksResponseDto
import com.solvolio.data.network.mobileapi.models.GetRelatedPassagesRequestDto
import com.solvolio.data.network.mobileapi.models.GetRelatedPassagesResponseDto
import com.solvolio.data.network.mobileapi.models.RelatedPassageKind
import com.solvolio.data.network.mobileservicesapi.client.MobileServicesClient
import com.solvolio.data.network.mobileservicesapi.models.GetWordInfoRequestDto
import com.solvolio.data.network.mobileservicesapi.models.SurfaceTextDto
import com.solvolio.data.network.mobileservicesapi.models.WordInfoVersion
import com.solvolio.data.store.AppStoreRepository
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.models.GetWordInfoRequestDto as MobileReaderGetWordInfoRequestDto
import java.util.Locale

/**
 * When appStoreRepository is null, every request built here sends isFreeTrialEligible as false.
 */
class InsightsRepo(
    private val keyValueStore: InsightsKeyValueStore,
    private val insightsPreferences: InsightsPreferences,
    private val mobileApiClient: MobileApiClient,
    private val mobileServicesClient: MobileServicesClient,
    private val mobileReaderApi: MobileReaderApi,
    private val network: Network,
    private val appStoreRepository: AppStoreRepository?,
) : InsightsRepository {

    /**
     * Nothing removes section, lookup or non-null card entries except the setters, so once a key
     * is loaded it stays cached for the life of this instance.
     */
    private val expandedWordSections = linkedMapOf<String, List<InsightsSection>>()
    private val expandedVerseSections = linkedMapOf<String, List<InsightsSection>>()
    private val maximizedWordCards = linkedMapOf<String, MaximizedInsightsCard>()
    private val maximizedVerseCards = linkedMapOf<String, MaximizedInsightsCard>()
    private val lookupOptions = linkedMapOf<String, InsightsLookupOption>()

    /**
     * On a miss, the keyless stored list is loaded and kept under this key. Later calls for the
     * key skip the store, even after a setter for another key writes it.
     */
    override suspend fun getExpandedWordSections(key: String): List<InsightsSection> {
        return expandedWordSections.getOrPut(key) {
            keyValueStore.getExpandedWordSections()
        }
    }

    /**
     * Memory is updated before the store write, so a get for this key sees the new list even while
     * the write is still suspended.
     */
    override suspend fun setExpandedWordSections(key: String, sections: List<InsightsSection>) {
        expandedWordSections[key] = sections
        keyValueStore.setExpandedWordSections(sections)
    }

    /**
     * Verse sections follow the same load-once-per-key pattern as word sections, with their own
     * map and stored list.
     */
    override suspend fun getExpandedVerseSections(key: String): List<InsightsSection> {
        return expandedVerseSections.getOrPut(key) {
            keyValueStore.getExpandedVerseSections()
        }
    }

    override suspend fun setExpandedVerseSections(key: String, sections: List<InsightsSection>) {
        expandedVerseSections[key] = sections
        keyValueStore.setExpandedVerseSections(sections)
    }

    /**
     * Reads go straight to preferences with no caching. A null result becomes an empty map, so
     * callers never handle null.
     */
    override fun getAllCustomResources(key: String): Map<InsightsSection, Map<String, String>> {
        return insightsPreferences.getAllCustomResources(key) ?: emptyMap()
    }

    override fun setAllCustomResources(key: String, customResources: Map<InsightsSection, Map<String, String>>) {
        // Each inner map is copied into a mutable map before it is handed to preferences.
        insightsPreferences.setAllCustomResources(key, customResources.mapValues { it.value.toMutableMap() })
    }

    override fun setCustomResource(key: String, section: InsightsSection, resourceType: String, resourceId: String) {
        insightsPreferences.setCustomResource(key, section, resourceType, resourceId)
    }

    override suspend fun getMaximizedWordCard(key: String): MaximizedInsightsCard? {
        // Unlike the section getters, only a non-null stored card is cached. While the store has
        // no card, each call reads the store again.
        return maximizedWordCards.get(key) ?: keyValueStore.getMaximizedWordCard()
            .also {
                it?.let { card ->
                    maximizedWordCards[key] = card
                }
            }
    }

    override suspend fun setMaximizedWordCard(key: String, maximizedInsightsCard: MaximizedInsightsCard?) {
        // A null card removes this key's entry, so the next get goes back to the store. The null
        // is still passed on to the store.
        if (maximizedInsightsCard != null) {
            maximizedWordCards[key] = maximizedInsightsCard
        } else {
            maximizedWordCards.remove(key)
        }
        keyValueStore.setMaximizedWordCard(maximizedInsightsCard)
    }

    override suspend fun getMaximizedVerseCard(key: String): MaximizedInsightsCard? {
        // Verse cards follow the word card logic: the memory value wins, otherwise the store's
        // card is used and cached only if non-null.
        return maximizedVerseCards.get(key) ?: keyValueStore.getMaximizedVerseCard()
            .also {
                it?.let { card ->
                    maximizedVerseCards[key] = card
                }
            }
    }

    override suspend fun setMaximizedVerseCard(key: String, maximizedInsightsCard: MaximizedInsightsCard?) {
        if (maximizedInsightsCard != null) {
            maximizedVerseCards[key] = maximizedInsightsCard
        } else {
            maximizedVerseCards.remove(key)
        }
        keyValueStore.setMaximizedVerseCard(maximizedInsightsCard)
    }

    /**
     * The stored option is non-null, so the first read always caches it under the key.
     */
    override suspend fun getLookupOption(key: String): InsightsLookupOption {
        return lookupOptions.getOrPut(key) {
            keyValueStore.getLookupOption()
        }
    }

    override suspend fun setLookupOption(key: String, option: InsightsLookupOption) {
        lookupOptions[key] = option
        keyValueStore.setLookupOption(option)
    }

    override suspend fun getRelatedPassages(reference: String): Result<GetRelatedPassagesResponseDto> {
        // Cross references, parallels and relations are asked for in one request, and the client's
        // Result is returned unchanged.
        return mobileApiClient.getRelatedPassages(
            GetRelatedPassagesRequestDto(
                reference = reference,
                kinds = listOf(
                    RelatedPassageKind.crossReferences,
                    RelatedPassageKind.parallels,
                    RelatedPassageKind.relations
                ),
                isFreeTrialEligible = appStoreRepository?.isFreeTrialEligible() ?: false
            )
        )
    }

    override suspend fun getRelatedBooks(
        customResourceKey: String,
        resourceId: String,
        reference: String,
    ): Result<GetRelatedBooksResponseDto> {
        // Only the related-books choices saved under customResourceKey are sent. Choices for other
        // sections are left out of this request.
        val customResources = insightsPreferences.getCustomResources(
            key = customResourceKey,
            section = InsightsSection.RELATED_BOOKS,
        )

        return mobileApiClient.getRelatedBooks(
            GetRelatedBooksRequestDto(
                resourceId = resourceId,
                reference = reference,
                customResources = customResources,
                isFreeTrialEligible = appStoreRepository?.isFreeTrialEligible() ?: false
            )
        )
    }

    override suspend fun getFactbookCard(
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int,
    ): Result<GetFactbookDataResponseDto> {
        // One request asks for seven group kinds: person, place, thing, theological topic, lemma,
        // named text and event.
        return mobileApiClient.getFactbookData(
            GetFactbookDataRequestDto(
                resourceId = resourceId,
                resourceVersion = resourceVersion,
                indexedOffset = indexedOffset,
                indexedLength = indexedLength,
                kinds = listOf(
                    FactbookDataGroupKind.person,
                    FactbookDataGroupKind.place,
                    FactbookDataGroupKind.thing,
                    FactbookDataGroupKind.theologicalTopic,
                    FactbookDataGroupKind.lemma,
                    FactbookDataGroupKind.namedText,
                    FactbookDataGroupKind.event
                ),
                isFreeTrialEligible = appStoreRepository?.isFreeTrialEligible() ?: false
            )
        )
    }

    override suspend fun getWordInfoCard(
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int,
    ): Result<List<SurfaceTextDto>> {
        // When offline, the remote service is never called. Whatever the local reader API returns,
        // success or failure, goes back to the caller.
        if (!network.isConnected()) return getLocalWordInfo(resourceId, resourceVersion, indexedOffset, indexedLength)

        // The remote request uses word info v2 and the device's default language code, for example
        // "en". On success only the results list is kept.
        val mobileServicesWordInfoResult = mobileServicesClient.getWordInfo(
            GetWordInfoRequestDto(
                resourceId = resourceId,
                resourceVersion = resourceVersion,
                indexedOffset = indexedOffset,
                indexedLength = indexedLength,
                version = WordInfoVersion.v2,
                language = Locale.getDefault().language,
            )
        ).map { response ->
            response.results
        }

        // On a failed online lookup, use local results only when there are any
        return if (mobileServicesWordInfoResult.isSuccess) {
            // A remote success is returned even when its list is empty. Local data is consulted
            // only after a failure.
            mobileServicesWordInfoResult
        } else {
            val localResult = getLocalWordInfo(resourceId, resourceVersion, indexedOffset, indexedLength)
            // Local data counts only when the call succeeded and the list is non-empty. For
            // example, a local success with zero items or a local failure both lead to the remote
            // failure being returned, so the caller sees the remote error.
            val hasResults = localResult.getOrNull()?.isNotEmpty() == true
            if (hasResults) {
                localResult
            } else {
                mobileServicesWordInfoResult
            }
        }
    }

    private suspend fun getLocalWordInfo(
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int,
    ): Result<List<SurfaceTextDto>> {
        // Arguments are passed by position in the order id, version, offset, length. Each reader
        // result is converted with mapToMobileApiModel, so the online and offline paths return the
        // same SurfaceTextDto type.
        return mobileReaderApi.getWordInfo(
            MobileReaderGetWordInfoRequestDto(
                resourceId,
                resourceVersion,
                indexedOffset,
                indexedLength,
            )
        ).map { resp ->
            resp.results.map { it.mapToMobileApiModel() }
        }
    }
}
