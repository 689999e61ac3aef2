/*
 * Shows a dialog fragment that asks for a new prayer list title and, on Add, passes it to the
 * presenter owned by the parent PrayerListsFragment. The Add button starts disabled when the
 * dialog shows and is enabled only while the typed title is not blank.
 */
package com.solvolio.commonlogos.prayers.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.ifChanges
import com.solvolio.commonlogos.prayers.presenter.PrayerListsPresenter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewPrayerListDialog : Hilt_NewPrayerListDialog() {
    /**
     * Assigned in the show listener, while titleView is set during onCreateDialog, before any
     * button click can read it.
     */
    private lateinit var okButton: Button
    private lateinit var titleView: EditText

    // Read from the parent PrayerListsFragment (the dialog is shown in its child fragment
    // manager), so the framework can re-create this dialog through the no-argument constructor.
    private val presenter: PrayerListsPresenter
        get() = (requireParentFragment() as PrayerListsFragment).presenter

    companion object {
        /**
         * Takes no arguments, because the user types the title and the presenter is looked up from
         * the parent fragment.
         */
        fun newInstance(): NewPrayerListDialog {
            return NewPrayerListDialog()
        }
    }

    @SuppressLint("InflateParams") // Warning for passing in null view, there isn't an alternative though.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Build the dialog.
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(R.string.prayers_new_prayer_list_title)
            .setCancelable(true)
            .setPositiveButton(R.string.add) { _, _ ->
                presenter.addPrayerList(titleView.text.toString())
                dialog?.dismiss() }
            .setNegativeButton(R.string.cancel) { _, _ -> dialog?.dismiss() }

        val dialogView = requireActivity().layoutInflater.inflate(R.layout.prayers2_new_prayer_list, null)
        titleView = dialogView.findViewById(R.id.prayer_list_title)
        builder.setView(dialogView)
        val dialog = builder.create()

        // getButton only returns the Add button once the dialog is shown; each change reported by
        // ifChanges enables it only for non-blank text, so a title of three spaces keeps it
        // disabled.
        dialog.setOnShowListener {
            okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.isEnabled = false

            titleView.ifChanges { okButton.isEnabled = it.isNotBlank() }
        }

        dialog.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation

        return dialog
    }
}
