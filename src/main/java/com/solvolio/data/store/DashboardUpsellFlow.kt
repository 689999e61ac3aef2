/*
 * Turns a flow of store configurations into a flow of dashboard upsell messages by wrapping each
 * downstream collector in DashboardUpsellCollector.
 */
package com.solvolio.data.store

import com.solvolio.data.network.mobileapi.models.StoreConfigurationDto
import com.solvolio.data.network.mobileapi.models.UpsellMessageDto

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DashboardUpsellFlow(
    private val source: Flow<StoreConfigurationDto?>
): Flow<UpsellMessageDto?> {
    override suspend fun collect(collector: FlowCollector<UpsellMessageDto?>) {
        // Each collect call subscribes to the source again.
        source.collect(DashboardUpsellCollector(collector))
    }
}
