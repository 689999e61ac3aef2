/*
 * Builds an add-cards alert dialog with a top list and an optional bottom list of selectable rows,
 * whose contents subclasses supply through suspend functions. onCreateDialog returns the dialog at
 * once, then loads both lists on a background dispatcher in the fragment's lifecycle scope and
 * wires up adapters when they arrive. Row selections toggle the positive button, which hands the
 * chosen rows to a presenter created in onAttach and cancelled in onDestroy.
 */
package com.solvolio.commonlogos.homepage.addcard.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.HomepageAddCardsBinding
import com.solvolio.commonlogos.homepage.addcard.model.AddCardListInfo
import com.solvolio.commonlogos.homepage.addcard.model.IAddCardRow
import com.solvolio.commonlogos.homepage.addcard.presenter.AddCardPresenter
import com.solvolio.commonlogos.homepage.domain.HomepageAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class DialogFragmentBase : AppCompatDialogFragment() {
    /**
     * Assigned only after the background load in onCreateDialog finishes, so it is unset while the
     * lists are still loading.
     */
    private lateinit var topAddCardAdapter: AddCardRecyclerViewAdapter

    // Secondary list shown at the bottom of the dialog.
    // bottomAddCardAdapter will be null if there is no bottom list.
    private var bottomAddCardAdapter: AddCardRecyclerViewAdapter? = null

    private lateinit var presenter: AddCardPresenter
    private lateinit var okButton: Button

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())

        builder.setTitle(getDialogTitle())
            .setCancelable(true)
            .setPositiveButton(R.string.add)
            { _, _ ->
                val selectedAddCardRows =
                    topAddCardAdapter.getSelectedRows() +
                        (bottomAddCardAdapter?.getSelectedRows() ?: emptyList())
                // Top rows come first in the combined list, followed by any bottom rows.
                presenter.add(selectedAddCardRows)
            }
            .setNegativeButton(R.string.cancel)
            { _, _ -> dismiss() }

        getNeutralButtonAction()?.let {
            // The listener is null here because the real handler is attached once the dialog is
            // shown.
            builder.setNeutralButton(it.name, null)
        }

        val binding = HomepageAddCardsBinding.inflate(requireActivity().layoutInflater)
        builder.setView(binding.root)

        // Loading runs after onCreateDialog has returned, so the dialog can appear before its
        // lists are filled.
        lifecycleScope.launch {
            var topAddCardListInfo: AddCardListInfo? = null
            var bottomAddCardListInfo: AddCardListInfo? = null
            // Both lists are fetched off the main thread, bottom first, then top.
            withContext(Dispatchers.Default) {
                bottomAddCardListInfo = getBottomAddCardListInfo()
                topAddCardListInfo = getTopAddCardListInfo()
            }

            // The top info comes from a non-null return type; the !! is needed only because it was
            // captured in a var.
            topAddCardAdapter = topAddCardListInfo!!.let {
                setupRecyclerView(it.addCardRows, binding.addableList).apply {
                    initText(
                        it.listTitle,
                        binding.listTitle,
                        it.addCardRows.isEmpty(),
                        binding.emptyMessage
                    )
                }
            }

            bottomAddCardListInfo?.let {
                bottomAddCardAdapter = setupRecyclerView(it.addCardRows, binding.addableListBottom)
                initText(
                    it.listTitle,
                    binding.listTitleBottom,
                    it.addCardRows.isEmpty(),
                    binding.emptyMessageBottom
                )
            } ?: run {
                // With no bottom list, every bottom widget and the separator are hidden.
                binding.addableListBottom.visibility = View.GONE
                binding.emptyMessageBottom.visibility = View.GONE
                binding.listTitleBottom.visibility = View.GONE
                binding.separator.visibility = View.GONE
            }
        }

        val dialog = builder.create()
        dialog.setOnShowListener {
            okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // OK starts disabled and is enabled only by a selection callback from an adapter.
            okButton.isEnabled = false

            getNeutralButtonAction()?.let {
                // Replacing the button's click listener bypasses the dialog's own handler, so the
                // neutral action runs without dismissing the dialog.
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener { v ->
                    ViewTreeLifecycleOwner.get(v)?.lifecycleScope?.launch {
                        it.action()
                    }
                }
            }
        }
        dialog.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation
        return dialog
    }

    private fun setupRecyclerView(
        addCardList: List<IAddCardRow>,
        recyclerView: RecyclerView
    ): AddCardRecyclerViewAdapter {
        // Each adapter reports only its own selection count, so the button follows whichever list
        // reported last.
        val adapter = AddCardRecyclerViewAdapter(addCardList) { selectionCount ->
            okButton.isEnabled = selectionCount > 0
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // An empty list hides its RecyclerView, and initText shows the empty message in its place.
        recyclerView.visibility = if (addCardList.isEmpty()) View.GONE else View.VISIBLE
        return adapter
    }

    private fun initText(
        title: String,
        listTitleView: TextView,
        noRows: Boolean,
        emptyMessage: TextView
    ) {
        listTitleView.text = title
        // An empty title hides the title view entirely.
        listTitleView.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        emptyMessage.visibility = if (noRows) View.VISIBLE else View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Creating the presenter here means it exists before any button can be clicked.
        presenter = AddCardPresenter(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the presenter's pending work once the fragment is destroyed.
        presenter.cancelJobs()
    }

    abstract suspend fun getTopAddCardListInfo(): AddCardListInfo

    /**
     * Returning null means the dialog shows only the top list.
     */
    abstract suspend fun getBottomAddCardListInfo(): AddCardListInfo?

    abstract fun getDialogTitle(): String

    /**
     * Returns null unless overridden, so no neutral button is added.
     */
    open fun getNeutralButtonAction(): HomepageAction? { return null }
}
