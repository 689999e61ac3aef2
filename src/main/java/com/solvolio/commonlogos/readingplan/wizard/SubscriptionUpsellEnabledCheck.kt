/*
 * Asks the interop's store repository whether the subscription upsell is enabled, suspending until
 * it answers.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.solvolio.data.store.LogosStoreRepository

class SubscriptionUpsellEnabledCheck(private val interop: ReadingPlanWizardInterop) {
	suspend operator fun invoke(): Boolean {
		val repository: LogosStoreRepository = interop.logosStoreRepository
		return repository.isSubscriptionUpsellEnabled()
	}
}
