/*
 * Binds an outer list row that holds an inner RecyclerView of action buttons. The inner list's
 * clicks go to the same listener the row was built with.
 */
package com.solvolio.insights.actions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.LayoutInsightsActionListBinding
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.InsightsActionViewModel
import com.solvolio.workspace.WorkspaceController

class InsightsActionViewHolder(
    private val binding: LayoutInsightsActionListBinding,
    private val listener: InsightsAdapterListener,
    private val workspaceController: WorkspaceController
) : RecyclerView.ViewHolder(binding.root) {


    /**
     * Each bind attaches a new InsightsActionAdapter, so no diff state carries over from the
     * previous view model. The list is submitted only after the adapter is attached.
     */
    fun bind(viewModel: InsightsActionViewModel) {
        val actionAdapter = InsightsActionAdapter(listener)
        val actionList = binding.actionList
        actionList.adapter = actionAdapter
        workspaceController.disablePagingDuringHorizontalScroll(actionList)
        actionAdapter.submitList(viewModel.actions)
    }

    companion object {

        /**
         * inflate builds the row binding without attaching it to parent and wraps it together with
         * the listener and controller.
         */
        fun inflate(
            parent: ViewGroup,
            listener: InsightsAdapterListener,
            workspaceController: WorkspaceController
        ): InsightsActionViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val viewBinding =
                LayoutInsightsActionListBinding.inflate(layoutInflater, parent, false)

            return InsightsActionViewHolder(viewBinding, listener, workspaceController)
        }
    }
}
