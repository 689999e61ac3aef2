/*
 * Describes one toolbar menu entry that ToolbarManager.setupMenu adds and dispatches clicks to.
 */
package com.solvolio.utility.android

import android.graphics.drawable.Drawable

data class ToolbarMenuItem(
    val id: Int,
    val text: String,
    val showWhen: Int,
    val icon: Drawable?=null,
    val action: () -> Unit
)
