/*
 * Turns presenter callbacks into UI for saving references as a passage list. onSaveAsPassageList
 * hands a milestone range to SaveAsPassageListPresenter, which reports back through
 * progressBarVisible, showBottomSheetDialog and showMessageBar. The bottom sheet offers two
 * choices: a name dialog that saves a new list, or navigation to a chooser that adds the
 * references to an existing list. Both name-entry paths share doShowNewPassageListDialog and
 * differ only in which presenter save method receives the typed name.
 */
package com.solvolio.commonlogos.passagelists.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.EditText
import com.lansavio.mobileapi.models.GetMilestonesInRangeRequestDto
import com.lansavio.passagelistsapi.models.PassageListItemDto
import com.lansavio.passagelistsapi.models.PassageListItemsGroupDto
import com.solvolio.architecture.LogosMessagebar
import com.solvolio.architecture.bottomsheet.LansavioBottomSheetDialog
import com.solvolio.architecture.bottomsheet.LansavioBottomSheetItem
import com.solvolio.commonlogos.DocumentListFragment
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.passagelists.presenter.SaveAsPassageListPresenter
import com.solvolio.commonlogos.passagelists.viewinterface.ISaveAsPassageListView
import com.solvolio.navigation.ScreenNavigator
import com.solvolio.workspace.DocumentsScreen

/**
 * showProgressBar is optional; when it is null, progress visibility changes are ignored.
 */
class SaveAsPassageListView constructor(
        val context: Context,
        val showProgressBar: ((Boolean) -> Unit)?)
    : ISaveAsPassageListView {

    /**
     * The presenter is constructed with this view, so the view and the presenter hold references
     * to each other.
     */
    private val presenter = SaveAsPassageListPresenter(this)

    fun onSaveAsPassageList(request: GetMilestonesInRangeRequestDto) {
        presenter.createPassageListFromMilestones(request)
    }

    override fun progressBarVisible(visible: Boolean) {
        showProgressBar?.invoke(visible)
    }

    /**
     * Each sheet item captures the same references list, so either choice works on the presenter's
     * result unchanged.
     */
    override fun showBottomSheetDialog(references: List<PassageListItemDto>) {
        val items = listOf(
                LansavioBottomSheetItem(R.string.reference_scanner_create_passage_list) {
                    showNewPassageListDialog(references)
                },
                LansavioBottomSheetItem(R.string.reference_scanner_add_to_existing_passage_list) {
                    showPassageListChooser(references)
                }
        )
        LansavioBottomSheetDialog(context, items, null).show()
    }

    override fun showMessageBar(message: CharSequence) {
        LogosMessagebar.makeToast(context, message).show()
    }

    fun showNewPassageListDialog(references: List<PassageListItemDto>) = doShowNewPassageListDialog {
        name -> presenter.saveResults(name, references)
    }

    /**
     * Same dialog as showNewPassageListDialog, but the entered name goes to the grouped save
     * together with the resource ids and groups.
     */
    fun setGroupedPassageListTitleDialog(resourceIds: List<String>, items: List<PassageListItemsGroupDto>)
            = doShowNewPassageListDialog { name -> presenter.saveGroupedPassageList(name, resourceIds, items) }

    /**
     * Inflates the layout with a null parent because the AlertDialog hosts the view.
     */
    private fun doShowNewPassageListDialog(saveHandler: (String) -> Unit) {
        val view = LayoutInflater.from(context).inflate(R.layout.rename_document_popup, null)
        val textField = view.findViewById<EditText>(R.id.new_document_name)
        // Moves the cursor to the end of any text already present in the layout's field.
        textField.setSelection(textField.text.length)

        // The name is passed exactly as typed, including an empty string, with no validation here;
        // Cancel has no listener, so the handler is never called.
        val save = DialogInterface.OnClickListener { _, _ -> saveHandler(textField.text.toString()) }

        AlertDialog.Builder(context).apply {
            setTitle(R.string.reference_scanner_passage_list_title)
                .setView(view)
                .setPositiveButton(R.string.save, save)
                .setNegativeButton(R.string.cancel, null)
        }.create().show()
    }

    fun showPassageListChooser(references: List<PassageListItemDto>) {
        val target = DocumentsScreen(
            DocumentListFragment.KindMode.PASSAGE_LIST,
            showPinnedDocuments = true,
            title = getString(R.string.reference_scanner_add_to_passage_list))

        // If ScreenNavigator.get returns null, nothing happens. Otherwise the chooser screen is
        // marked excludeFromHistory and its result goes to PassageListChooserCallback, which
        // receives the navigator, this view and the references.
        ScreenNavigator.get(context)?.let { navigator ->
            navigator.buildNavigation(target)
                .excludeFromHistory()
                .forResult(PassageListChooserCallback(navigator, this, references))
                .go()
        }
    }
}
