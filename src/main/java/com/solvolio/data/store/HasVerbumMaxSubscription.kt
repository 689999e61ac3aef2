/*
 * Callable wrapper that returns the license manager's hasVerbumMaxSubscription result unchanged.
 */
package com.solvolio.data.store

import com.solvolio.data.accounts.license.ILicenseManager

internal object HasVerbumMaxSubscription {
    suspend operator fun invoke(manager: ILicenseManager): Boolean {
        return manager.hasVerbumMaxSubscription()
    }
}
