/*
 * Shows a dialog fragment for adding a prayer: it builds an AlertDialog around the prayer layout
 * and leaves field handling to a PrayerViewController. newInstance stores the target list id, the
 * list title and whether the list may be changed in the fragment arguments, and onCreateDialog
 * reads them back. The Add button starts disabled when the dialog shows and then follows the
 * controller's validity. Pressing Add passes the controller's list id, title, notes and schedule
 * to the injected AddPrayerPresenter. As IAddPrayerView, the fragment also shows a single-choice
 * picker of prayer lists and passes errors up to its parent fragment.
 */
package com.solvolio.commonlogos.prayers.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.prayers.model.PrayerList
import com.solvolio.commonlogos.prayers.model.Schedule
import com.solvolio.commonlogos.prayers.presenter.AddPrayerPresenter
import com.solvolio.commonlogos.prayers.viewinterface.IAddPrayerView
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NewPrayerDialog : Hilt_NewPrayerDialog(), IAddPrayerView {
    @Inject
    lateinit var presenter: AddPrayerPresenter
    /**
     * The controller is created along with the fragment, so it exists before onCreateDialog runs,
     * and it is given handleScheduleUpdates as its Schedule callback.
     */
    private val prayerViewController = PrayerViewController(this, ::handleScheduleUpdates)
    /**
     * Only assigned in the show listener, so it must not be read before the dialog has been shown.
     */
    private lateinit var okButton: Button

    companion object {
        fun newInstance(prayerListId: String, prayerListTitle: String, canChangeList: Boolean): NewPrayerDialog {
            val newPrayerDialogFragment = NewPrayerDialog()
            val args = Bundle()
            args.putString("PrayerListId", prayerListId)
            args.putString("PrayerListTitle", prayerListTitle)
            args.putBoolean("CanChangeList", canChangeList)
            newPrayerDialogFragment.arguments = args
            return newPrayerDialogFragment
        }
    }

    @SuppressLint("InflateParams") // Warning for passing in null view, there isn't an alternative though.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The non-null assertions rely on newInstance having stored both strings, so a dialog
        // created without those arguments throws here.
        val prayerListId = requireArguments().getString("PrayerListId")!!
        val prayerListTitle = requireArguments().getString("PrayerListTitle")!!
        val canChangeList = requireArguments().getBoolean("CanChangeList")

        // Build the dialog.
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(R.string.prayers_new_prayer_title)
            .setCancelable(true)
            .setPositiveButton(R.string.add) { _, _ ->
                presenter.addPrayer(prayerViewController.prayerListId, prayerViewController.getPrayerTitleText(),
                    prayerViewController.getPrayerNotesText(), prayerViewController.schedule)
                dialog?.dismiss()
            }
            .setNegativeButton(R.string.cancel) { _, _ -> dialog?.dismiss() }

        val dialogView = requireActivity().layoutInflater.inflate(R.layout.prayers2_prayer, null)
        // The shared prayer layout has its own toolbar, which is hidden here because the
        // AlertDialog supplies the title.
        dialogView.findViewById<View>(R.id.prayers_toolbar).visibility = View.GONE
        prayerViewController.initialisation(dialogView, true)
        prayerViewController.setPrayerList(prayerListId, prayerListTitle)
        // Without this flag, the list stays fixed to the one passed to newInstance.
        if (canChangeList)
            prayerViewController.enablePrayerListSelection(::selectPrayerListRequested)
        builder.setView(dialogView)
        val dialog = builder.create()

        // Dialog buttons only exist once the dialog is shown, hence the listener; after that, each
        // change reported through monitorViewChanges re-checks isValid.
        dialog.setOnShowListener {
            okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.isEnabled = false
            prayerViewController.monitorViewChanges { okButton.isEnabled = prayerViewController.isValid() }
        }

        dialog.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation

        return dialog
    }

    override fun showSelectPrayerListDialog(prayerLists: List<PrayerList>, selected: Int) {
        // The titles keep the order of prayerLists, so the clicked index picks the matching list,
        // and selected is the row checked at first.
        val prayerListTitles = prayerLists.map { prayerList -> prayerList.title }.toTypedArray()
        val selectPrayerListDialog = AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(prayerListTitles, selected) { dialog, which ->
                prayerLists[which].let {
                    prayerViewController.setPrayerList(it.id, it.title)
                }
                dialog.dismiss()
            }
            .create()

        selectPrayerListDialog.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation

        selectPrayerListDialog.show()
    }

    private fun handleScheduleUpdates(schedule: Schedule) {
        prayerViewController.handleScheduleUpdate(schedule)
    }

    /**
     * Used as the controller's callback only when list changing is allowed, and it passes the
     * current list id to the presenter.
     */
    internal fun selectPrayerListRequested() {
        presenter.selectPrayerListRequested(prayerViewController.prayerListId)
    }

    /**
     * Assumes the dialog was shown by a parent fragment that implements IPrayerListView; otherwise
     * the cast throws.
     */
    override fun showError() {
        (parentFragment as IPrayerListView).showError()
    }
}
