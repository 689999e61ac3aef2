/*
 * Picks a menu item's info icon by whether the resource is local in the library catalog, then
 * tints that icon.
 */
package com.solvolio.commonlogos.readingplan.resource

import android.graphics.ColorFilter
import android.view.MenuItem
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R

suspend fun updateReadingPlanMenuIcon(resourceId: String, item: MenuItem, colorFilter: ColorFilter) {
    val localCatalog = LogosServices.getLibraryCatalog()
    val isLocal = localCatalog.isLocal(resourceId)

    item.setIcon(if (isLocal)
        R.drawable.ic_menu_info else {
        R.drawable.ic_menu_info_empty
    })

    // The filter is applied after setIcon so that it lands on the newly set drawable.
    item.icon?.colorFilter = colorFilter
}
