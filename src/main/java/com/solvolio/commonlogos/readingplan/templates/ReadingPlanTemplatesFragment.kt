/*
 * Shows reading plan templates in a dialog and returns the one the user picks to the caller.
 * onViewCreated wires each list item's click to dismissWithTemplate. It also collects the view
 * model's loading and template flows only while the view is at least STARTED. The chosen template
 * goes back as Moshi JSON under the "RequestCode" key taken from the arguments.
 */
package com.solvolio.commonlogos.readingplan.templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ReadingPlanTemplatesBinding
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanTemplateDto
import com.squareup.moshi.Moshi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReadingPlanTemplatesFragment : Hilt_ReadingPlanTemplatesFragment() {
    private val viewModel: ReadingPlanTemplatesViewModel by viewModels()

    @Inject
    lateinit var moshi: Moshi

    fun dismissWithTemplate(template: ReadingPlanTemplateDto) {
        // requireArguments throws if no arguments were set. A missing "RequestCode" sends no
        // result and leaves the dialog open.
        requireArguments().getString("RequestCode")?.let { requestCode ->
            val adapter = moshi.adapter(ReadingPlanTemplateDto::class.java)

            setFragmentResult(requestCode, Bundle().apply {
                putString("Result", adapter.toJson(template))
            })
            // Allowing state loss lets the dismiss go through even if it happens after the state
            // was saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ReadingPlanTemplatesBinding.bind(view)

        initializeToolbar()

        val adapter = ReadingPlanTemplateAdapter(::dismissWithTemplate)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@ReadingPlanTemplatesFragment.context)
            // The cast holds because the layout manager was set to a LinearLayoutManager just
            // above, so dividers follow its orientation.
            addItemDecoration(DividerItemDecoration(binding.recyclerView.context, (binding.recyclerView.layoutManager as LinearLayoutManager).orientation))
            this.adapter = adapter
        }

        val loading = viewModel.isLoading
        val loadingOwner = viewLifecycleOwner
        loadingOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and resumes on return. collectLatest drops a pending
            // update when a newer value arrives.
            loading.flowWithLifecycle(loadingOwner.lifecycle, Lifecycle.State.STARTED).collectLatest {
                progressBarVisible(it)
            }
        }

        val templates = viewModel.templates
        val templatesOwner = viewLifecycleOwner
        templatesOwner.lifecycleScope.launch {
            templates.flowWithLifecycle(templatesOwner.lifecycle, Lifecycle.State.STARTED).collectLatest {
                adapter.submitList(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; onViewCreated binds to this root.
        return ReadingPlanTemplatesBinding.inflate(inflater, container, false).root
    }

    private fun initializeToolbar() {
        // The up arrow dismisses the dialog without sending a result.
        showHomeAsUp(true) { dialog?.dismiss() }
        toolbarManager.setTitle(R.string.reading_plan_plan_type)
    }

    companion object
}
