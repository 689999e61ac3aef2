/*
 * Pushes each emitted integer onto the progress bar unchanged, and ProgressBar itself clamps
 * values outside its configured range.
 */
package com.solvolio.commonlogos.resourceinfo.view

import com.solvolio.commonlogos.databinding.ResourceInfoBinding
import kotlinx.coroutines.flow.FlowCollector

class ProgressValueCollector(
    private val binding: ResourceInfoBinding,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        binding.progressBar.setProgress(value)
    }
}
