package com.solvolio.commonlogos.licensing

import android.util.Log
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.network.mobileservicesapi.client.MobileServicesClient
import com.solvolio.data.network.mobileservicesapi.models.AcquireFreeLicensesRequestDto
import com.solvolio.data.network.mobileservicesapi.toDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.LibraryUpdateKind
import java.util.Locale
import javax.inject.Inject

/**
 * Utility class with method unlocking resources not requiring payment
 */
class FreeLicenseUnlocker @Inject constructor(
    private val accountsRepository: AccountsRepository,
    private val mobileServicesClient: MobileServicesClient,
    private val productConfiguration: ISharedProductConfiguration,
    private val libraryCatalog: ILibraryCatalog,
) {
    companion object {
        private val TAG = FreeLicenseUnlocker::class.simpleName
    }

    /**
     * Calls the server to unlock resources not requiring payment
     *
     * @return `true` if calling the server didn't throw an exception.
     */
    suspend fun unlock(): Boolean {
        // if the user is not authenticated, don't call the server
        if (!accountsRepository.isAuthenticated) return false

        // Without a product family or store front the request cannot be built, so this returns
        // false as when unauthenticated.
        val aFamily = productConfiguration.productFamily
        aFamily ?: return false
        val storeFront = productConfiguration.productStoreFront
        storeFront ?: return false

        // Sends only the language code, e.g. "en" for en-US.
        val culture = Locale.getDefault().language
        val family = aFamily.toDto()
        val parameters = AcquireFreeLicensesRequestDto(culture, family, storeFront)

        val result = mobileServicesClient.acquireFreeLicenses(parameters)

        // Refreshes the library only when the server reports an unlock; isLoggedIn holds because
        // of the authentication check.
        if (result.getOrNull()?.unlockedResources == true) {
            Log.i(TAG, "Free licenses unlocked")
            libraryCatalog.startUpdatingLibrary(LibraryUpdateKind.NORMAL)
        }

        // True whenever the call succeeds, even if nothing was unlocked.
        return result.isSuccess
    }
}
