/*
 * Callable wrapper that returns the license manager's hasPlusSubscription result unchanged.
 */
package com.solvolio.data.store

import com.solvolio.data.accounts.license.ILicenseManager

internal object HasPlusSubscription {
    suspend operator fun invoke(manager: ILicenseManager): Boolean {
        return manager.hasPlusSubscription()
    }
}
