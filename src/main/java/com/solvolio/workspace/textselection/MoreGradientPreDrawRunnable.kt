/*
 * Shows the card's more gradient only when the view's height equals the maximum text height,
 * treating that as clipped text, and hides it otherwise.
 */
package com.solvolio.workspace.textselection

import android.view.View
import com.solvolio.commonlogos.databinding.LayoutSelectionTranslationCardBinding

internal class MoreGradientPreDrawRunnable(
    private val view: View,
    private val binding: LayoutSelectionTranslationCardBinding,
    private val maxTextHeight: Int
) : Runnable {
    override fun run() {
        // With maxTextHeight 300, a 300-pixel view shows the gradient and a 240-pixel view hides
        // it.
        val isTextClipped = view.height == maxTextHeight
        binding.moreGradient.setVisibility(if (isTextClipped) View.VISIBLE else View.GONE)
    }
}
