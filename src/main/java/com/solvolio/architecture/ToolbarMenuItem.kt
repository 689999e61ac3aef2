/*
 * One toolbar menu entry; id also sets menu order, and showWhen goes to setShowAsAction.
 */
package com.solvolio.architecture

import android.graphics.drawable.Drawable

data class ToolbarMenuItem (
    val id: Int,
    val text: String,
    val showWhen: Int,
    val icon: Drawable? = null,
    val action: () -> Unit)
