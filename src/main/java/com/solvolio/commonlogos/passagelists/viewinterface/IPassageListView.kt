package com.solvolio.commonlogos.passagelists.viewinterface

import android.content.Context
import android.content.DialogInterface
import com.solvolio.commonlogos.passagelists.model.PassageData
import com.solvolio.commonlogos.passagelists.presenter.PassageListPresenter
import com.solvolio.commonlogos.passagelists.view.PassageListAdapter

/**
 * Contract the passage list presenter drives. The view is bound to PassageListAdapter and
 * PassageListPresenter.PassageListMode. setPassagesCount takes an already formatted String, so the
 * caller builds the count text. enterSelectMode accepts a null initial item, and setSelectedCount
 * should follow each selection change so the shown count stays current.
 */
interface IPassageListView {
    /**
     * The current context.
     */
    fun getContext(): Context?

    /**
     * Show a progress bar, or remove it from visibility.
     */
    fun showProgressBar(show: Boolean)

    /**
     * Sets the document title.
     */
    fun setDocumentTitle(title: String)

    /**
     * Sets the translation title.
     */
    fun setTranslationTitle(translation: String)

    /**
     * Sets the title of the list to indicate how many passage items it contains.
     */
    fun setPassagesCount(count: String)

    /**
     * Replaces the current adapter with the passed-in one.
     */
    fun setAdapter(adapter: PassageListAdapter?)

    /**
     * Shows a message bar.
     */
    fun showMessagebar(title: CharSequence)

    /**
     * Shows the translation selector dialog.
     */
    fun showTranslationSelector(resourceId: String)

    /**
     * Shows the Bible reference picker dialog.
     */
    fun showBibleReferencePicker(resourceId: String?)

    /**
     * Navigates to the screen described by the given settings.
     */
    fun goToScreen(settings: String)

    /**
     * Called when any of the passage items are clicked.
     */
    fun onPassageCellClicked()

    /**
     * Switches to the selected mode and passes the initial selected data item.
     */
    fun enterSelectMode(passageData: PassageData?)

    /**
     * Switches from the selected mode to the default mode.
     */
    fun exitSelectMode()

    /**
     * Sets the present list mode.
     */
    fun setListMode(mode: PassageListPresenter.PassageListMode)

    /**
     * Updates the selected item count.
     */
    fun setSelectedCount(count: Int)

    /**
     * Shows a download dialog.
     */
    fun showDownloadDialog(positiveListener: DialogInterface.OnClickListener)
}
