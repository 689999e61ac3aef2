/*
 * Adapts the fragment into a Boolean callback that toggles its progress bar.
 */
package com.solvolio.commonlogos.search.view

internal class ProgressBarVisibility(private val fragment: SearchFragment) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        fragment.showProgressBar(isVisible)
    }
}
