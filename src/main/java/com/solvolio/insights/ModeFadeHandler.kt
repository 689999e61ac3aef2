package com.solvolio.insights

import com.solvolio.workspace.worksheetlayout.fadeIn
import com.solvolio.workspace.worksheetlayout.fadeOut

class ModeFadeHandler(
        private val view: InsightsView
) {

    // The title is hidden while the mode switcher is shown, and shown again when it fades out.
    suspend operator fun invoke(visible: Boolean) {
        if (visible) {
            view.binding.modeSwitcher.fadeIn()
            view.binding.modeSwitcherBorder.fadeIn()
            // The title fade is not awaited; a later animate() on the title replaces this alpha
            // animation, so quick toggles end at the newest value.
            view.binding.title.animate().alpha(0f).start()
        } else {
            view.binding.modeSwitcher.fadeOut()
            view.binding.modeSwitcherBorder.fadeOut()
            view.binding.title.animate().alpha(1f).start()
        }
    }
}
