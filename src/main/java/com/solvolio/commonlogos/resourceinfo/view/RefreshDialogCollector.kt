/*
 * Passes each refresh dialog state from a flow directly to the fragment's showRefreshDialog, one
 * call per value.
 */
package com.solvolio.commonlogos.resourceinfo.view

import com.solvolio.commonlogos.resourceinfo.model.RefreshDialogState
import kotlinx.coroutines.flow.FlowCollector

class RefreshDialogCollector(
    private val fragment: ResourceInfoFragment,
) : FlowCollector<RefreshDialogState> {

    override suspend fun emit(value: RefreshDialogState) = fragment.showRefreshDialog(value)
}
