/*
 * Serves prayer-list cards to the home-page web component and turns its prayer-list messages into
 * API calls and navigation. registerHandlers attaches three handlers to logosInterop: one for
 * removed cards, one for cards by id, and one that opens a list. Card data comes from
 * prayersApi.getPrayerCards, is checked against the removal flags in dashboardPreferences, and is
 * converted from DTOs into PrayerListCard models. prayerListsChanged pushes one documentChanged
 * request to the web side per changed id. Ids are sent to the web side without the
 * "Document:PrayerList:" prefix, while API requests and navigation use the prefixed form.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import android.util.Log

import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.DashboardCard
import com.solvolio.data.dashboard.models.GetCardsRequest
import com.solvolio.data.dashboard.models.GetRemovedCardsResponse
import com.solvolio.data.dashboard.models.PrayerListCard
import com.solvolio.data.dashboard.models.PrayerListDocumentChanged
import com.solvolio.data.dashboard.models.PrayerListPreview
import com.solvolio.data.dashboard.models.PrayerListStatus
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.xamarin.prayersapi.client.PrayersApi
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerCardsRequestDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerListCardDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerListStatus as PrayerListStatusDto
import com.solvolio.main.Tab
import com.solvolio.utility.navigation.PrayersAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.squareup.moshi.Moshi

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * logosInterop and coroutineScope are supplied per instance through Factory.create; the remaining
 * dependencies are injected.
 */
class PrayerListCardProvider @AssistedInject constructor(
    @Assisted private val logosInterop: LogosInterop,
    @Assisted private val coroutineScope: CoroutineScope,
    private val moshi: Moshi,
    private val prayersApi: PrayersApi,
    private val dashboardPreferences: IDashboardPreferences,
    private val screenNavigator: ScreenNavigator,
) : IDashboardCardProvider {
    @AssistedFactory
    interface Factory {
        fun create(
            logosInterop: LogosInterop,
            coroutineScope: CoroutineScope
        ): PrayerListCardProvider
    }

    override val kind = CardKind.prayerList

    override fun registerHandlers() {
        // The request payload is ignored, and the reply wraps the removed cards in a
        // GetRemovedCardsResponse object.
        logosInterop.addRequestHandler("logos.homePage.prayerList.getRemovedCards") {
            Log.i(TAG, "Received request logos.homePage.prayerList.getRemovedCards")

            val cards = getRemovedCards()
            Result.success(moshi.adapter(GetRemovedCardsResponse::class.java).toJson(GetRemovedCardsResponse(cards)))
        }

        logosInterop.addRequestHandler("logos.homePage.prayerList.getCards") { request ->
            Log.i(TAG, "Received request logos.homePage.prayerList.getCards")

            // Malformed JSON is logged and treated like a missing request
            val requestObj = request?.let {
                try {
                    moshi.adapter(GetCardsRequest::class.java).fromJson(it)
                } catch (e: Exception) {
                    Log.e("Moshi", "Error converting $it: $e")
                    null
                }
            }
            // A null payload, unparsable JSON or a missing ids field all end here as a failure
            // result.
            val ids = requestObj?.ids
                ?: return@addRequestHandler Result.failure(Throwable("No IDs requested."))

            // ignoreDeleted is true, so ids the user removed from the dashboard are still returned
            // when they are asked for explicitly.
            val requestedCards = getRequestedCards(ids.toSet(), true)

            Result.success(moshi.adapter(List::class.java).toJson(requestedCards))
        }

        logosInterop.addEventHandler("logos.homePage.prayerList.open") { eventJson ->
            Log.i(TAG, "Received request logos.homePage.prayerList.open")

            // Parsing and navigation run in coroutineScope, and the handler returns before they
            // finish. A null or unparsable payload ends the coroutine without navigating.
            coroutineScope.launch {
                val card = eventJson?.let {
                    try {
                        moshi.adapter(PrayerListCard::class.java).fromJson(it)
                    } catch (e: Exception) {
                        Log.e("Moshi", "Error converting $it: $e")
                        null
                    }
                } ?: return@launch
                goToPrayerList(card.id)
            }
        }
    }

    /**
     * Asks for every card by passing an empty id set, and drops cards marked as removed.
     */
    override suspend fun getCards(forceEnableAllExploreFeeds: Boolean): List<DashboardCard> {
        return getRequestedCards()
    }

    /**
     * Sends one event per id, in this order: modified, then added, then deleted. An id that
     * appears in more than one list produces one event for each list.
     */
    suspend fun prayerListsChanged(
        modifiedItemIds: List<String>,
        addedItemIds: List<String>,
        deletedItemIds: List<String>
    ) {
        modifiedItemIds.forEach {
            updatePrayerListCard(it, false, false)
        }
        addedItemIds.forEach {
            updatePrayerListCard(it, true, false)
        }

        deletedItemIds.forEach {
            updatePrayerListCard(it, false, true)
        }
    }

    private suspend fun updatePrayerListCard(
        prayerDocumentId: String,
        isNew: Boolean,
        isDeleted: Boolean
    ) {
        val prayerListId = getDocumentIdWithoutPrefix(prayerDocumentId)
        var prayerListCard: PrayerListCard? = null
        // New and deleted lists get a placeholder card without an API call. Only modified lists
        // are fetched.
        if (isNew || isDeleted) {
            prayerListCard = PrayerListCard(
                CardKind.prayerList, null, prayerListId, title = "",
                status = PrayerListStatus.NONE, preview = null
            )
        } else {
            val request = GetPrayerCardsRequestDto(listOf(getDocumentIdWithPrefix(prayerDocumentId)))
            val response = prayersApi.getPrayerCards(request).getOrNull()
            val card = response?.prayerCards?.firstOrNull()
            if (card != null) {
                prayerListCard = card.toPrayerListCard()
            }
        }

        // Covers a failed call or an empty response, so the event always carries a card with at
        // least the id.
        if (prayerListCard == null) {
            prayerListCard = PrayerListCard(
                CardKind.prayerList, null, prayerListId, title = "",
                status = PrayerListStatus.NONE, preview = null
            )
        }
        val changedEvent =
            PrayerListDocumentChanged(prayerListId, isNew, isDeleted, prayerListCard)

        // The reply to this request is ignored.
        logosInterop.sendRequest(
            "logos.homePage.prayerList.documentChanged",
            moshi.adapter(PrayerListDocumentChanged::class.java).toJson(changedEvent)
        ) { _ -> }
    }

    private suspend fun getRemovedCards(): List<DashboardCard> {
        val request = GetPrayerCardsRequestDto()
        val response = prayersApi.getPrayerCards(request).getOrNull()
        // Only cards whose unprefixed id is flagged as removed are kept. A failed call gives an
        // empty list.
        return response?.prayerCards?.mapNotNull {
            if (dashboardPreferences.isRemoved(kind, it.prayerListIdWithoutPrefix)) {
                return@mapNotNull it.toPrayerListCard()
            }
            null
        } ?: listOf()
    }

    private suspend fun getRequestedCards(
        cardIds: Set<String> = setOf(), ignoreDeleted: Boolean = false
    ): List<DashboardCard> {
        val request = GetPrayerCardsRequestDto(cardIds.map { getDocumentIdWithPrefix(it) })
        val response = prayersApi.getPrayerCards(request).getOrNull()
        // An empty cardIds keeps every card. Otherwise only requested ids pass. For example,
        // {"abc"} is sent as "Document:PrayerList:abc", and a returned card with that documentId
        // strips back to "abc" and matches.
        return response?.prayerCards?.filter {
            cardIds.isEmpty() || cardIds.contains(it.prayerListIdWithoutPrefix)
        }?.mapNotNull {
            if (!ignoreDeleted && dashboardPreferences.isRemoved(kind, it.prayerListIdWithoutPrefix)) {
                return@mapNotNull null
            }
            it.toPrayerListCard()
        } ?: listOf()
    }

    /**
     * The card id is the unprefixed documentId, and the preview fields are copied directly from
     * the DTO.
     */
    private fun PrayerListCardDto.toPrayerListCard() = PrayerListCard(
        CardKind.prayerList,
        null,
        prayerListIdWithoutPrefix, title = title, status = this.status.toPrayerListStatus(),
        preview = PrayerListPreview(
            isToday = isToday,
            day = day,
            prayers = prayers,
            moreCount = moreCount
        )
    )

    private val PrayerListCardDto.prayerListIdWithoutPrefix
        get() = getDocumentIdWithoutPrefix(documentId)

    /**
     * unknown maps to NONE, the same as none.
     */
    private fun PrayerListStatusDto.toPrayerListStatus(): PrayerListStatus {
        return when (this) {
            PrayerListStatusDto.remaining -> PrayerListStatus.REMAINING
            PrayerListStatusDto.complete -> PrayerListStatus.COMPLETE
            PrayerListStatusDto.none -> PrayerListStatus.NONE
            PrayerListStatusDto.unknown -> PrayerListStatus.NONE
        }
    }

    /**
     * Switches to the READ tab first, then runs the prayers command on the main dispatcher with
     * the prefixed document id.
     */
    private suspend fun goToPrayerList(prayerListId: String) {
        val prayerListDocumentId = getDocumentIdWithPrefix(prayerListId)
        screenNavigator.selectTab(Tab.READ)

        withContext(Dispatchers.Main) {
            PrayersAppCommand(
                screen = "PRAYER_LIST",
                id = prayerListDocumentId,
                parentId = null,
                navigatedFromId = null
            ).execute()
        }
    }

    /**
     * Calling this twice gives the same result: "abc" becomes "Document:PrayerList:abc", and an id
     * that already has the prefix is returned unchanged.
     */
    private fun getDocumentIdWithPrefix(syncId: String): String {
        if (syncId.startsWith("Document:PrayerList:")) return syncId
        return "Document:PrayerList:$syncId"
    }

    private fun getDocumentIdWithoutPrefix(id: String): String {
        // An id without the prefix is returned as it is.
        return id.removePrefix("Document:PrayerList:")
    }

    companion object {
        /**
         * Log tag for request messages. JSON conversion errors are logged under "Moshi" instead.
         */
        private val TAG = PrayerListCardProvider::class.java.simpleName
    }
}
