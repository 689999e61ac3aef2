/*
 * Callable wrapper that returns the license manager's hasMaxSubscription result unchanged.
 */
package com.solvolio.data.store

import com.solvolio.data.accounts.license.ILicenseManager

internal object HasMaxSubscription {
    suspend operator fun invoke(manager: ILicenseManager): Boolean {
        return manager.hasMaxSubscription()
    }
}
