/*
 * Shows the progress bar for true and sets it to GONE for false, so a hidden bar takes no layout
 * space.
 */
package com.solvolio.commonlogos.resourceinfo.view

import android.view.View
import com.solvolio.commonlogos.databinding.ResourceInfoBinding
import kotlinx.coroutines.flow.FlowCollector

class ProgressVisibilityCollector(
    private val binding: ResourceInfoBinding,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        binding.progressBar.visibility = if (value) View.VISIBLE else View.GONE
    }
}
