/*
 * Shows a dialog listing every homepage section from CardRepository as a checkable row and passes
 * the checked rows to AddSectionPresenter when Save is pressed. The presenter is created in
 * onAttach, so it exists before onCreateDialog runs. The list adapter reports the checked count
 * back here, and that count switches the Save button on or off. When the fragment is destroyed, it
 * cancels the presenter's jobs and then runs the update listener, so the caller can refresh.
 */
package com.solvolio.commonlogos.homepage.addcard.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.HomepageAddSectionsBinding
import com.solvolio.commonlogos.homepage.addcard.model.AddHomepageSection
import com.solvolio.commonlogos.homepage.addcard.model.IAddSectionRow
import com.solvolio.commonlogos.homepage.addcard.presenter.AddSectionPresenter
import com.solvolio.commonlogos.homepage.domain.CardRepository
import com.solvolio.commonlogos.homepage.domain.HomepageSection

class HomepageSectionDialogFragment : AppCompatDialogFragment() {

    companion object {
        fun newInstance(): HomepageSectionDialogFragment {
            return HomepageSectionDialogFragment()
        }
    }

    /**
     * Created in onAttach, which the fragment lifecycle runs before onCreateDialog and onDestroy
     * use it.
     */
    private lateinit var presenter: AddSectionPresenter
    private lateinit var addSectionAdapter: AddSectionRecyclerViewAdapter
    /**
     * It is lateinit, so setUpdateListener must be called before the fragment is destroyed, or
     * onDestroy throws.
     */
    private lateinit var updateListener: () -> Unit

    private fun getAddSectionList(): List<AddHomepageSection> {
        return CardRepository.getSections().map { AddHomepageSection(it) }
    }

    /**
     * Assigned only in the dialog's show listener, because AlertDialog buttons can be fetched only
     * after the dialog is shown.
     */
    private lateinit var okButton: Button

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.homepage_add_section_title)
            .setCancelable(true)
            .setPositiveButton(R.string.save) { _, _ ->
                presenter.add(addSectionAdapter.selectedRows)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                dismiss()
            }

        val hpas = HomepageAddSectionsBinding.inflate(requireActivity().layoutInflater)
        dialog.setView(hpas.root)

        val addSectionList = this.getAddSectionList()
        val recyclerView = hpas.addableSectionList
        addSectionAdapter = setupRecyclerView(addSectionList, recyclerView)

        return dialog.create().apply {
            this.setOnShowListener {
                val positiveButton = this.getButton(AlertDialog.BUTTON_POSITIVE)
                this@HomepageSectionDialogFragment.okButton = positiveButton
                // Save starts disabled because no row is checked yet, and the adapter callback
                // enables it.
                positiveButton.isEnabled = false
            }

            window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter = AddSectionPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending presenter work is cancelled before the listener runs.
        presenter.cancelJobs()
        updateListener()
    }

    private fun setupRecyclerView(
        addSectionList: List<IAddSectionRow>,
        recyclerView: RecyclerView
    ): AddSectionRecyclerViewAdapter {
        val adapter = AddSectionRecyclerViewAdapter(addSectionList) { checkedCount ->
            this.okButton.isEnabled = checkedCount > 0
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // An empty section list hides the RecyclerView.
        recyclerView.visibility = if (addSectionList.isEmpty()) View.GONE else View.VISIBLE

        return adapter
    }

    fun setUpdateListener(listener: () -> Unit) {
        this.updateListener = listener
    }

}
