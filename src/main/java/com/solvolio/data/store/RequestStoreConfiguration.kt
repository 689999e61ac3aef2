/*
 * Fetches the store configuration from the mobile API for the current storefront, sending the
 * store version and free-trial eligibility, then publishes the result to the repository's
 * configuration flow.
 */
package com.solvolio.data.store

import com.solvolio.data.network.mobileapi.models.GetStoreConfigurationRequestDto
import com.solvolio.data.network.mobileapi.models.StoreConfigurationDto
import com.solvolio.data.network.mobileapi.models.StoreVersion

internal suspend fun LogosStoreRepo.requestStoreConfiguration(): StoreConfigurationDto? {
    val repository = appStoreRepository
    // With no app store repository, eligibility defaults to false.
    val isFreeTrialEligible = repository?.isFreeTrialEligible() ?: false
    val request = GetStoreConfigurationRequestDto(
        mobileStorefront = storeConfiguration.storeFront,
        version = StoreVersion.v3,
        isFreeTrialEligible = isFreeTrialEligible
    )
    val result = mobileApiClient.getStoreConfiguration(request)
    // A failed call yields null, which is still published and replaces the flow's previous value.
    return result.getOrNull()?.configuration.also {
        storeConfigurationFlow.value = it
    }
}
