/*
 * Reads and writes the system clipboard, handling a missing clipboard service by returning false
 * or showing a failure toast instead of throwing.
 */
package com.solvolio.utility.android

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.solvolio.sharedresourcedisplay.R

object ClipboardUtility {

    @JvmStatic
    fun hasPrimaryClip(context: Context): Boolean {
        return ContextCompat.getSystemService(context, ClipboardManager::class.java)?.hasPrimaryClip() ?: false
    }

    @JvmStatic
    fun setPrimaryClip(context: Context, clip: CharSequence) {
        val clipboardService = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        if (clipboardService != null) {
            // The text is copied as plain text with no label.
            clipboardService.setPrimaryClip(ClipData.newPlainText(null, clip))
            // Below Android 13 a success toast is shown here; on 13 and later none is shown, since
            // the system displays its own copy confirmation.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Toast.makeText(context, R.string.copy_to_clipboard_success, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, R.string.copy_to_clipboard_failure, Toast.LENGTH_SHORT).show()
        }
    }
}
