/*
 * Callable wrapper that returns the license manager's hasVerbumPlusSubscription result unchanged.
 */
package com.solvolio.data.store

import com.solvolio.data.accounts.license.ILicenseManager

internal object HasVerbumPlusSubscription {
    suspend operator fun invoke(manager: ILicenseManager): Boolean {
        return manager.hasVerbumPlusSubscription()
    }
}
