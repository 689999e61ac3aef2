/*
 * Callable wrapper that returns the license manager's hasProSubscription result unchanged.
 */
package com.solvolio.data.store

import com.solvolio.data.accounts.license.ILicenseManager

internal object HasProSubscription {
    suspend operator fun invoke(manager: ILicenseManager): Boolean {
        return manager.hasProSubscription()
    }
}
