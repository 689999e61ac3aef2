/*
 * Callable wrapper that returns the license manager's hasPremiumSubscription result unchanged.
 */
package com.solvolio.data.store

import com.solvolio.data.accounts.license.ILicenseManager

internal object HasPremiumSubscription {
    suspend operator fun invoke(manager: ILicenseManager): Boolean {
        return manager.hasPremiumSubscription()
    }
}
