/*
 * Configures a facet filter toolbar: its title, right padding, back navigation and a menu holding
 * a clear-filters item. Every menu tap is reported as handled, but only the clear-filters item
 * calls clearAllFilters.
 */
package com.solvolio.architecture.facetfilter.view

import android.content.Context
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getDimension

class FacetFilterCommon(val context: Context) {
    private lateinit var clearFiltersMenuItem: MenuItem

    fun setupToolbar(toolbar: Toolbar,
                     title: String,
                     onBack: () -> Unit,
                     clearAllFilters: () -> Unit) {
        toolbar.title = title
        val padding = getDimension(R.dimen.toolbar_right_padding).toInt()
        toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop, padding, toolbar.paddingBottom)
        toolbar.setNavigationOnClickListener { onBack() }
        val menu = toolbar.menu
        // Clearing first keeps repeated setup calls from inflating duplicate menu items.
        menu.clear()
        val inflater = MenuInflater(context)
        inflater.inflate(R.menu.filter_facets_toolbar, menu)
        clearFiltersMenuItem = menu.findItem(R.id.clear_filters)
        toolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (menuItem.itemId == R.id.clear_filters) clearAllFilters()
            true
        }
    }

    /**
     * setupToolbar must run first, since the lateinit menu item is only assigned there and reading
     * it earlier throws. Returns the item itself.
     */
    fun enableClearAll(enable: Boolean): MenuItem = clearFiltersMenuItem.setEnabled(enable)
}
