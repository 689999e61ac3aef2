/*
 * Copies the translation text that the menu's view model builds onto the clipboard, using the card
 * binding's context. When the view model returns null, it shows a short failure toast instead.
 */
package com.solvolio.workspace.textselection

import android.widget.Toast
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutSelectionTranslationCardBinding
import com.solvolio.utility.android.ClipboardUtility
import kotlinx.coroutines.coroutineScope

internal class CopyTranslationTextCoroutine(
    private val menu: TextSelectionMenu,
    private val binding: LayoutSelectionTranslationCardBinding
) {
    suspend operator fun invoke() = coroutineScope {
        menu.viewModel.createCopyTextForTranslation()?.let { clipboardText ->
            val context = binding.root.context
            ClipboardUtility.setPrimaryClip(context, clipboardText)
        } ?: run {
            Toast.makeText(
                menu.context,
                R.string.copy_to_clipboard_failure,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
