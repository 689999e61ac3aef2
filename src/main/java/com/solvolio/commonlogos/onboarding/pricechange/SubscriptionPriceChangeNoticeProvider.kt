/*
 * Decides, at most once per local calendar day, whether a pending subscription price change should
 * be shown. The checks run in a fixed order: the daily gate, an app store repository being
 * present, a two-month cooldown since the last shown notice, the store repository allowing the
 * check, and finally a purchased subscription carrying a price change. Any failed check returns
 * null.
 */
package com.solvolio.commonlogos.onboarding.pricechange

import com.solvolio.data.store.AppStoreRepository
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.utility.keyvalue.KeyValueStore
import java.time.LocalDate
import java.time.ZoneId

class SubscriptionPriceChangeNoticeProvider(
    private val appStoreRepository: AppStoreRepository?,
    private val logosStoreRepository: LogosStoreRepository,
    private val keyValueStore: KeyValueStore,
) {

    suspend fun getNoticeToShow(): SubscriptionPriceChangeNotice? {
        val currentDate = LocalDate.now()

        if (keyValueStore.lastCheckedSubscriptionPriceChange == currentDate) {
            return null
        }
        // The date is stored before the later checks run, so a null from any of them still blocks
        // another attempt until tomorrow.
        keyValueStore.lastCheckedSubscriptionPriceChange = currentDate

        val activeAppStoreRepo = appStoreRepository ?: return null

        val lastNoticeDate = keyValueStore.lastShownSubscriptionPriceChangeNotice
        // With a notice last shown on Jan 10, checks stay suppressed until Mar 10. On Mar 10 the
        // dates are equal, not greater, so the check passes. If no notice was ever shown,
        // LocalDate.MIN is never later than today.
        if (lastNoticeDate?.plusMonths(2) ?: LocalDate.MIN > LocalDate.now()) {
            return null
        }

        if (!logosStoreRepository.shouldCheckForSubscriptionPriceChange()) {
            return null
        }

        val subscription = activeAppStoreRepo.getPurchasedSubscriptionDetails() ?: return null
        val priceChange = subscription.priceChange ?: return null

        // The charge time becomes a local date in the device's default time zone, so it can differ
        // by a day from the UTC date.
        return SubscriptionPriceChangeNotice(
            title = subscription.title,
            term = subscription.term,
            oldPrice = subscription.price,
            newPrice = priceChange.newPrice,
            chargeDate = priceChange.chargeTime.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
        )
    }
}
