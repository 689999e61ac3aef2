/*
 * One picker tab: its icon resource and a factory creating its fragment.
 */
package com.solvolio.workspace.picker

import androidx.fragment.app.Fragment

data class WorksheetPickerTab(val iconRes: Int, val createFragment: () -> Fragment)
