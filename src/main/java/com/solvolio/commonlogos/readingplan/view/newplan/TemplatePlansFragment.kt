/*
 * Shows a dialog listing reading plan templates and returns the one the user taps to the caller as
 * a fragment result. onAttach builds TemplatesPresenter and the list adapter. onViewCreated
 * attaches the adapter to the RecyclerView and asks the presenter to prepare templates, which
 * arrive through showTemplatePlans. A tap serialises the template to JSON, posts it under the
 * caller's request key and dismisses, and getTemplatePlan turns that JSON back into a
 * ReadingPlanTemplate.
 */
package com.solvolio.commonlogos.readingplan.view.newplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.readingplan.presenter.TemplatesPresenter
import com.solvolio.commonlogos.readingplan.view.DialogBaseFragment
import com.solvolio.commonlogos.readingplan.viewinterface.ITemplatePlansView
import com.solvolio.data.infrastructure.json.JsonUtility
import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplate

class TemplatePlansFragment : DialogBaseFragment(), ITemplatePlansView {

    private lateinit var recyclerView: RecyclerView
    private lateinit var resourceId: String
    private lateinit var recyclerViewAdapter: TemplatesPlansRecyclerViewAdapter
    private lateinit var presenter: TemplatesPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.reading_plan_templates, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeToolbar()

        recyclerView = view.findViewById(R.id.recycler_view)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(this@TemplatePlansFragment.context)
            addItemDecoration(DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation))
            // recyclerViewAdapter is already set here because onAttach runs before onViewCreated.
            adapter = recyclerViewAdapter
        }

        // Requires the resource id argument that newInstance always stores; the !! throws if it is
        // missing.
        resourceId = requireArguments().getString(ARG_RESOURCE_ID)!!
        presenter.prepareTemplates()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter and adapter are created here, before the view exists, so onViewCreated can
        // use both.
        presenter = TemplatesPresenter(context, this)
        // The result is posted and the dialog dismissed only when a request code argument is
        // present; without one a tap does nothing.
        recyclerViewAdapter = TemplatesPlansRecyclerViewAdapter { template ->
            requireArguments().getString(ARG_REQUEST_CODE)?.let { key ->
                setFragmentResult(
                    key,
                    bundleOf(
                        ARG_RESULT to JsonUtility.toJson(template)
                    )
                )
                dismiss()
            }
        }
    }

    override fun showTemplatePlans(templatePlans: List<ReadingPlanTemplate>) {
        // Setting templates makes the adapter redraw the whole list.
        recyclerViewAdapter.templates = templatePlans
    }

    private fun initializeToolbar() {
        // Leaving through the up action posts no result.
        showHomeAsUp(true) { dialog?.dismiss() }

        toolbarManager.setTitle(R.string.reading_plan_plan_type)
    }

    companion object {
        private const val ARG_REQUEST_CODE = "RequestCode"
        private const val ARG_RESULT = "Result"
        private const val ARG_RESOURCE_ID = "ResourceId"

        @JvmStatic
        fun newInstance(resourceId: String, requestCode: String) =
            TemplatePlansFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_RESOURCE_ID, resourceId)
                    putString(ARG_REQUEST_CODE, requestCode)
                }
            }

        /**
         * Returns null when the bundle holds no result string.
         */
        fun getTemplatePlan(bundle: Bundle): ReadingPlanTemplate? {
            return bundle.getString(ARG_RESULT)?.let { JsonUtility.fromJson(it, ReadingPlanTemplate::class.java) }
        }
    }
}
