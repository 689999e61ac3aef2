package com.solvolio.commonlogos

import android.view.Menu
import android.view.MenuItem

/**
 * A page of a picker whose options menu the picker's toolbar shows while the page is current.
 */
interface IPickerMenuItems {
    /**
     * Adds the page's items to the toolbar menu, which the picker has cleared.
     */
    fun createOptionsMenu(menu: Menu)

    /**
     * Handles a click on one of the page's items; true when handled.
     */
    fun optionsItemSelected(item: MenuItem): Boolean
}
