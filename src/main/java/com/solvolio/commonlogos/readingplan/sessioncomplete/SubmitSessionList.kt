/*
 * Passes the given session view states straight to the fragment's adapter through submitList.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete

private fun SessionCompleteFragment.submitSessionList(submittedList: List<ReadingSessionViewState>) {
    adapter.submitList(submittedList)
}
