/*
 * Maps a billing response code to a StoreResult. Already-owned and unavailable items count as
 * Handled, and both disconnection codes become Disconnected. Any code not listed, OK included,
 * falls back to ServerError.
 */
package com.solvolio.data.store.google

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.solvolio.data.store.models.StoreResult

fun BillingResult.toUnsuccessfulResult(): StoreResult<Nothing> = when (responseCode) {
    BillingResponseCode.USER_CANCELED -> StoreResult.Cancelled
    BillingResponseCode.ITEM_ALREADY_OWNED -> StoreResult.Handled.ItemAlreadyOwned
    BillingResponseCode.ITEM_NOT_OWNED -> StoreResult.Failure.ItemNotOwned
    BillingResponseCode.FEATURE_NOT_SUPPORTED -> StoreResult.Failure.FeatureNotSupported
    BillingResponseCode.SERVICE_DISCONNECTED,
    BillingResponseCode.SERVICE_UNAVAILABLE,
    -> StoreResult.Failure.Disconnected
    BillingResponseCode.ITEM_UNAVAILABLE -> StoreResult.Handled.ItemUnavailable
    else -> StoreResult.Failure.ServerError
}
