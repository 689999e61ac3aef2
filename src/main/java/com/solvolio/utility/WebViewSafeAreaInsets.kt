package com.solvolio.utility

import android.webkit.WebView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type

/**
 * Replaces any earlier insets listener on this view.
 */
fun WebView.stripSystemBarInsetsForSafeArea() {
    // Strip the status and navigation bar insets and only provide the IME inset to the WebView.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val strippedInsets = WindowInsetsCompat.Builder()
            .setInsets(Type.ime(), windowInsets.getInsets(Type.ime()))
            .setVisible(Type.ime(), windowInsets.isVisible(Type.ime()))
            .build()

        // Only IME insets are dispatched, so web content is not padded for the status and
        // navigation bars.
        ViewCompat.onApplyWindowInsets(view, strippedInsets)
        windowInsets
    }
}
