/*
 * Connects a ClearableAutoCompleteTextView to a text-changed callback. attach registers a shared
 * text watcher and focus listener. Each edit calls callSoon on a DispatcherCaller built with 500,
 * and that caller invokes onTextChanged. Losing focus hides the keyboard. detach cancels any
 * pending call, removes both listeners and clears every stored reference, so it is meant to pair
 * with an earlier attach.
 */
package com.solvolio.utility.view.facetfilter.view

import android.app.Activity
import android.view.View
import com.solvolio.commonlogos.app.TextWatcherAdapter
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.utility.DispatcherCaller
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView

class SearchComponent {

    private var activity: Activity? = null
    private var onTextChanged: (() -> Unit)? = null
    private var searchBox: ClearableAutoCompleteTextView? = null

    /**
     * The lambda reads onTextChanged when it fires, so a call that runs after detach finds null
     * and does nothing.
     */
    private val searchDispatcherCaller = DispatcherCaller(500) { onTextChanged?.invoke() }

    private val textWatcher = TextWatcherAdapter {
        searchDispatcherCaller.callSoon()
    }


    private val onFocusChangedListener = View.OnFocusChangeListener { _, hasFocus -> if (!hasFocus) activity?.let { KeyboardUtility.hideKeyboard(it) } }

    fun attach(activity: Activity, searchBox: ClearableAutoCompleteTextView, onTextChanged: () -> Unit) {
        this.searchBox = searchBox
        this.activity = activity
        this.onTextChanged = onTextChanged

        searchBox.addTextChangedListener(textWatcher)
        searchBox.onFocusChangeListener = onFocusChangedListener
    }

    fun detach() {
        // Cancelling comes first so nothing pending is left waiting on the callback that is about
        // to be cleared.
        cancelPendingSearch()

        activity = null

        searchBox?.removeTextChangedListener(textWatcher)
        searchBox?.onFocusChangeListener = null
        searchBox = null
        onTextChanged = null
    }


    private fun cancelPendingSearch() {
        searchDispatcherCaller.cancel()
    }

    companion object
}
