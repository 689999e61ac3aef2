/*
 * For each emitted flag, updates the fragment's audio height first, then recomputes its content
 * bottom inset.
 */
package com.solvolio.main

class AudioHeightCollector(
    private val fragment: MainFragment,
) {
    suspend operator fun invoke(expanded: Boolean) {
        fragment.updateAudioHeight(expanded)
        fragment.updateContentBottomInset()
    }
}
