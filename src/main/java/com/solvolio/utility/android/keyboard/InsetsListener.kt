/*
 * Declares one callback method that is handed WindowInsetsCompat when insets change.
 */
package com.solvolio.utility.android.keyboard

import androidx.core.view.WindowInsetsCompat

interface InsetsListener {
    fun onInsetsChange(insets: WindowInsetsCompat)
}
