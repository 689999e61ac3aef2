/*
 * Wraps the fragment's progress bar toggle as a (Boolean) -> Unit function value.
 */
package com.solvolio.commonlogos.reports

internal class ShowProgressBarFunction(private val fragment: ReportsFragment) :
    (Boolean) -> Unit {
    override fun invoke(showProgressBar: Boolean) {
        fragment.showProgressBar(showProgressBar)
    }
}
