/*
 * A Screen that belongs to a Tab, exposed through the tab property.
 */
package com.solvolio.utility.navigation

import com.solvolio.main.Tab

interface TabScreen : Screen {

    val tab: Tab
}
