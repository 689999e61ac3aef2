/*
 * Callable wrapper that returns the license manager's hasVerbumProSubscription result unchanged.
 */
package com.solvolio.data.store

import com.solvolio.data.accounts.license.ILicenseManager

internal object HasVerbumProSubscription {
    suspend operator fun invoke(manager: ILicenseManager): Boolean {
        return manager.hasVerbumProSubscription()
    }
}
