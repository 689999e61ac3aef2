/*
 * Forwards each download dialog model emitted by a flow straight to the fragment's
 * showDownloadDialog, one call per value.
 */
package com.solvolio.commonlogos.resourceinfo.view

import com.solvolio.commonlogos.resourceinfo.model.DownloadDialogModel
import kotlinx.coroutines.flow.FlowCollector

class DownloadDialogCollector(
    private val fragment: ResourceInfoFragment,
) : FlowCollector<DownloadDialogModel> {

    override suspend fun emit(value: DownloadDialogModel) = fragment.showDownloadDialog(value)
}
