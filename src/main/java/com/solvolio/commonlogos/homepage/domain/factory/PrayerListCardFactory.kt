/*
 * Builds prayer-list homepage cards for signed-in users. The Prayers API client is resolved once
 * through a Hilt entry point when the factory is constructed. Each getCards call checks
 * authentication before asking that client for prayer cards and wrapping each one.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.PrayerListHomepageCard
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.xamarin.XamarinServices
import com.solvolio.data.xamarin.prayersapi.client.PrayersApiClient
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerCardsRequestDto
import dagger.hilt.android.EntryPointAccessors

internal class PrayerListCardFactory : CardFactory {

    /**
     * Resolved during construction, so the application context must already be available whenever
     * this factory is instantiated.
     */
    private val client: PrayersApiClient =
        EntryPointAccessors
            .fromApplication(
                context = ApplicationUtility.getApplicationContext(),
                entryPoint = XamarinServices::class.java,
            ).prayersApiClient()

    override val cardKind = HomepageCardKind.PRAYER_LIST

    override suspend fun getCards(): List<PrayerListHomepageCard> {
        // For signed-out users the client is never called and no cards are produced.
        if (!AccountUtility.isAuthenticated()) {
            return emptyList()
        }

        val response = client.getPrayerCards(GetPrayerCardsRequestDto())
        // A null prayerCards field yields an empty list rather than null.
        return response.prayerCards?.map { dto -> PrayerListHomepageCard(dto) } ?: emptyList()
    }
}
