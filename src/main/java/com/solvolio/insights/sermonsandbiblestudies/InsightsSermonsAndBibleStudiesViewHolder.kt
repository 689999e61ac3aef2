/*
 * Binds the sermons and Bible studies insights card. The shared card controls are set up through
 * InsightsCardUtilities, and the documents are shown in a nested InsightsDocumentAdapter. A Data
 * model fills the nested list, which holds three documents unless the card is maximized, and shows
 * a count of the hidden documents. An Alert model hides the list and shows the alert's text
 * instead. Both maximize actions go back to the listener, and the next bind shows their result.
 */
package com.solvolio.insights.sermonsandbiblestudies

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutSermonsAndBibleStudiesCardBinding
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.InsightsSermonsAndBibleStudiesViewModel
import com.solvolio.insights.ui.InsightsCardUtilities

class InsightsSermonsAndBibleStudiesViewHolder(
    private val binding: LayoutSermonsAndBibleStudiesCardBinding,
    private val listener: InsightsAdapterListener,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * One nested adapter per holder, reused each time the holder is bound.
     */
    private val adapter = InsightsDocumentAdapter(listener)

    fun bind(viewModel: InsightsSermonsAndBibleStudiesViewModel) = with(binding) {
        InsightsCardUtilities.bindCommonInsightsUI(
            root, title, maximizeMinimize, pinInsights,
            documentCards, null, divider,
            viewModel.maximized, viewModel.canPin, listener,
        ) { listener.maximizeSermonsAndBibleStudiesCard(true) }


        documentCards.isGone = viewModel is InsightsSermonsAndBibleStudiesViewModel.Alert
        // The adapter is attached only on the first bind. Later binds just submit new lists, which
        // keeps the nested RecyclerView's state.
        if (documentCards.adapter == null) {
            documentCards.adapter = adapter
        }


        if (viewModel is InsightsSermonsAndBibleStudiesViewModel.Data) {
            // The minimized card previews only the first three documents.
            val documents = if (viewModel.maximized) viewModel.documents else viewModel.documents.take(3)

            // The scroll runs after the diff has been applied. It brings the first expanded
            // document into view, if there is one.
            adapter.submitList(documents) {
                val documentIndex = documents.indexOfFirst { it.isExpanded }
                if (documentIndex != -1) {
                    documentCards.scrollToPosition(documentIndex)
                }
            }

            // For example, five documents give two hidden entries, and two documents give zero,
            // which hides the text.
            val hiddenEntryCount = maxOf(viewModel.documents.size - 3, 0)
            moreEntriesText.isGone = viewModel.maximized || hiddenEntryCount == 0
            moreEntriesText.text =
                root.context.getString(R.string.notes_additional_anchors, hiddenEntryCount)
            // The "more" link calls the listener with false, while the header action above calls
            // it with true.
            moreEntriesText.setOnClickListener {
                listener.maximizeSermonsAndBibleStudiesCard(false)
            }
        }

        // For models that are not Alert, the message is hidden and its text is cleared to null.
        this.emptyCardMessage.isVisible = viewModel is InsightsSermonsAndBibleStudiesViewModel.Alert
        this.emptyCardMessage.text =
            (viewModel as? InsightsSermonsAndBibleStudiesViewModel.Alert)?.alert?.getText(root.context)
    }


    companion object {

        fun inflate(parent: ViewGroup, listener: InsightsAdapterListener): InsightsSermonsAndBibleStudiesViewHolder {
            return InsightsSermonsAndBibleStudiesViewHolder(
                LayoutSermonsAndBibleStudiesCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener,
            )
        }
    }
}
