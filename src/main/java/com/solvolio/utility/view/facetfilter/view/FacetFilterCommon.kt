/*
 * Configures a filter screen's toolbar: title, right padding, back navigation, and a menu whose
 * clear-filters item calls the supplied callback. It keeps that menu item so enableClearAll can
 * toggle it, which requires setupToolbar to have run first, or the lateinit property throws.
 */
package com.solvolio.utility.view.facetfilter.view

import android.content.Context
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getDimension

class FacetFilterCommon(val context: Context) {
    private lateinit var clearFiltersMenuItem: MenuItem

    fun setupToolbar(
        toolbar: Toolbar,
        title: String,
        onBack: () -> Unit,
        clearAllFilters: () -> Unit
    ) {
        toolbar.title = title
        val right= getDimension(R.dimen.toolbar_right_padding).toInt()
        toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop, right, toolbar.paddingBottom)

        toolbar.setNavigationOnClickListener {
            onBack()
        }

        val menu = toolbar.menu
        // Clearing first keeps repeated setup calls from stacking duplicate menu items.
        menu.clear()
        val menuInflater = MenuInflater(context)
        menuInflater.inflate(R.menu.filter_facets_toolbar, menu)
        clearFiltersMenuItem = menu.findItem(R.id.clear_filters)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.clear_filters -> {
                    clearAllFilters()
                }
            }
            // Every menu click is reported as handled, whatever the item.
            true
        }
    }

    fun enableClearAll(enable: Boolean): MenuItem = clearFiltersMenuItem.setEnabled(enable)
}
