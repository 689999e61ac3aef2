/*
 * Adapts an upsell-message collector so it accepts store configurations, passing on only each
 * configuration's dashboard upsell message.
 */
package com.solvolio.data.store

import com.solvolio.data.network.mobileapi.models.StoreConfigurationDto
import com.solvolio.data.network.mobileapi.models.UpsellMessageDto

import kotlinx.coroutines.flow.FlowCollector

class DashboardUpsellCollector (
    private val collector: FlowCollector<UpsellMessageDto?>
) : FlowCollector<StoreConfigurationDto?> {
    override suspend fun emit(value: StoreConfigurationDto?) {
        // A null configuration or missing upsell section is emitted as null rather than skipped.
        collector.emit(value?.upsellMessages?.dashboardUpsellMessage)
    }
}
