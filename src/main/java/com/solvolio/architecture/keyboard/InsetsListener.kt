/*
 * Callback that receives each raw WindowInsetsCompat dispatched to the monitored view.
 */
package com.solvolio.architecture.keyboard

import androidx.core.view.WindowInsetsCompat

interface InsetsListener {
    fun onInsetsChange(insets: WindowInsetsCompat)
}
