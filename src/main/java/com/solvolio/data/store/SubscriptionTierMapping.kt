/*
 * Pairs a Logos tier and a Verbum tier, each with a suspend check that decides from a license
 * manager whether it is unlocked.
 */
package com.solvolio.data.store

import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.store.models.SubscriptionTier

internal class SubscriptionTierMapping(
    val logosTier: SubscriptionTier,
    val isLogosUnlocked: suspend (ILicenseManager) ->  Boolean,
    val verbumTier: SubscriptionTier,
    val isVerbumUnlocked: suspend (ILicenseManager) ->  Boolean,
)
