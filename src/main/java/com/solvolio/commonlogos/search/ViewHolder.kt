/*
 * Holds the views of one search list row, which shows either a result (title, resource,
 * description) or a status area (a "more" link, a progress bar and a message), and switches which
 * group is visible. The constructor looks up each view once and stores the holder as the row's
 * tag. Callers pick a mode with showResultFields or showStatusFields. Within the status area they
 * move between showMore, showLoading and showMessage. Clicking "more" puts the row in the loading
 * state before the caller's callback runs.
 */
package com.solvolio.commonlogos.search

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.solvolio.commonlogos.R
import com.solvolio.utility.android.ContextUtility

/**
 * The cached look-up of views used for display a [SearchResult] or status (e.g. "loading more", "end of results").
 */
class ViewHolder(view: View) {
    var titleText: TextView
    var resourceText: TextView
    var descriptionText: TextView
    private var moreText: TextView
    var statusMessage: TextView
    var statusProgress: ProgressBar

    init {
        titleText = view.findViewById(R.id.search_title)
        resourceText = view.findViewById(R.id.search_resource)
        descriptionText = view.findViewById(R.id.search_details)
        moreText = view.findViewById(R.id.search_more)
        statusMessage = view.findViewById(R.id.status_message)
        statusProgress = view.findViewById(R.id.status_progress)
        // Stored as the tag so code holding only the row view can get this holder back without
        // repeating the findViewById look-ups.
        view.tag = this
    }

    fun showResultFields() {
        showResultFields(true)
        showStatusFields(false)
    }

    fun showStatusFields() {
        showResultFields(false)
        showStatusFields(true)
    }

    fun savedSearchStyle(context: Context) {
        titleText.setTextColor(ContextUtility.obtainStyledColorAttribute(context, R.attr.color_333333_e7e7e7))
        descriptionText.setTextColor(ContextUtility.obtainStyledColorAttribute(context, R.attr.color_919cae_63728c))
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    }

    fun showMore(clickListener: Function0<Unit>) {
        moreText.visibility = View.VISIBLE
        statusProgress.visibility = View.GONE
        statusMessage.visibility = View.GONE
        // Each call replaces any earlier listener, so only the latest callback runs.
        moreText.setOnClickListener {
            // The loading state is set before the callback runs, so a callback that synchronously
            // sets a final state, such as showMessage, is not overwritten.
            showLoading()
            clickListener.invoke()
        }
    }

    fun showLoading() {
        moreText.visibility = View.GONE
        statusProgress.visibility = View.VISIBLE
        statusMessage.visibility = View.VISIBLE
        statusMessage.setText(R.string.load_more_results)
    }

    fun showMessage(msgId: Int) {
        moreText.visibility = View.GONE
        statusProgress.visibility = View.GONE
        statusMessage.visibility = View.VISIBLE
        statusMessage.setText(msgId)
    }

    /** Sets the maximum number of lines in the description to 3. */
    fun limitDescriptionLines() {
        descriptionText.maxLines = 3
    }

    /** Removes the limit on the number of lines in the description. */
    fun unlimitDescriptionLines() {
        descriptionText.maxLines = Integer.MAX_VALUE
    }

    /**
     * These private helpers only set visibility; the public overloads call them in pairs so one
     * group is shown and the other hidden.
     */
    private fun showResultFields(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        titleText.visibility = visibility
        resourceText.visibility = visibility
        descriptionText.visibility = visibility
    }

    private fun showStatusFields(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        moreText.visibility = visibility
        statusMessage.visibility = visibility
        statusProgress.visibility = visibility
    }

    companion object {

    }
}
