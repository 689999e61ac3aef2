/*
 * Copies text to the system clipboard, either as plain text or as HTML with a plain-text fallback,
 * and shows a short toast with the outcome. Both setters follow the same order: get the
 * ClipboardManager, show a failure toast and stop if it is absent, write the clip, then show a
 * success toast only below Android 13.
 */
package com.solvolio.core.android

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat

object ClipboardUtility {
    @JvmStatic
    fun hasPrimaryClip(context: Context): Boolean {
        // A missing clipboard service counts as having no clip, not as an error.
        return ContextCompat.getSystemService(context, ClipboardManager::class.java)?.hasPrimaryClip() ?: false
    }

    @JvmStatic
    fun setPrimaryClip(context: Context, clip: CharSequence) {
        val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        if (clipboardManager == null) {
            Toast.makeText(context, R.string.copy_to_clipboard_failure, Toast.LENGTH_SHORT).show()
            return
        }

        val clipData = ClipData.newPlainText(null, clip)
        clipboardManager.setPrimaryClip(clipData)

        // From Android 13 the system shows its own copy confirmation, so this toast would
        // duplicate it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Toast.makeText(context, R.string.copy_to_clipboard_success, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun setPrimaryClipHtml(context: Context, clip: CharSequence, htmlText: String) {
        val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        if (clipboardManager == null) {
            Toast.makeText(context, R.string.copy_to_clipboard_failure, Toast.LENGTH_SHORT).show()
            return
        }

        // The plain text is kept beside the HTML, so targets that only paste plain text still get
        // a value.
        val clipData = ClipData.newHtmlText(null, clip, htmlText)
        clipboardManager.setPrimaryClip(clipData)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Toast.makeText(context, R.string.copy_to_clipboard_success, Toast.LENGTH_SHORT).show()
        }
    }
}
