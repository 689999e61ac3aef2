/*
 * Extension functions that pad a view by the top system-bar inset or by the bottom navigation-bar
 * inset, recomputing the padding each time window insets are dispatched.
 */
package com.solvolio.core.android.view

import android.view.View
import android.view.WindowInsets

fun View.keepViewUnderStatusBars() = setOnApplyWindowInsetsListener { _, insets ->
    val top = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
    // Returns the insets unchanged, so child views still receive them.
    insets
}

fun View.keepViewAboveNavigationBar() = setOnApplyWindowInsetsListener { _, insets ->
    val bottom = insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()).bottom
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
    insets
}
