/*
 * Callable wrapper that returns the license manager's hasVerbumPremiumSubscription result
 * unchanged.
 */
package com.solvolio.data.store

import com.solvolio.data.accounts.license.ILicenseManager

internal object HasVerbumPremiumSubscription {
    suspend operator fun invoke(manager: ILicenseManager): Boolean {
        return manager.hasVerbumPremiumSubscription()
    }
}
