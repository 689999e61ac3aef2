/*
 * Decides whether to suggest searching all books, and shows a message bar above the soft keyboard
 * when it does. enableSuggestion sets a due flag only when neither the last saved search nor the
 * last dismissal falls within 45 days. prepareToShowIfNecessary then registers a keyboard
 * listener, and showIfNecessary shows the bar while the keyboard is up. Text from userTyped is
 * kept while the suggestion is due; tapping the bar records a dismissal and opens a search across
 * all books with that text. Hiding the keyboard or closing the bar removes the listener and hides
 * the bar.
 */
package com.solvolio.commonlogos.library.resources.view

import android.content.SharedPreferences
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.search.suggestions.SavedSearches
import com.solvolio.utility.android.keyboard.KeyboardChangeListener
import com.solvolio.utility.android.keyboard.KeyboardChangeMonitor
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.navigation.SearchAppCommandFactory
import com.solvolio.utility.view.messagebar.LogosMessageBar
import com.solvolio.workspace.IWorkspaceManager

import java.util.concurrent.TimeUnit

/**
 * Manages the floating messagebar that suggests searching within books, when you search via the
 * library search tool.
 */
class SuggestSearchInBooksManager<T : FragmentActivity>(
    private val activity: T,
    private val savedSearches: SavedSearches,
    private val searchAppCommandFactory: SearchAppCommandFactory,
    private val screenNavigator: ScreenNavigator,
    private val workspaceManager: IWorkspaceManager
) {
    companion object {
        /**
         * 45 days is 3,888,000,000 ms, and both the dismissal check and the last-search check
         * compare elapsed time against it.
         */
        private val MILLIS_BETWEEN_REMINDERS = TimeUnit.DAYS.toMillis(45L)
    }

    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
    /**
     * Only enableSuggestion sets this and only dismissForAWhile clears it; hiding the keyboard
     * leaves it set, so a later prepareToShowIfNecessary registers the listener again.
     */
    private var suggestionDue = false
    private var messageBar: LogosMessageBar? = null
    private var userEnteredSearchText = ""

    //hide the suggestion once the keyboard is dismissed
    private val keyboardChangeListener: KeyboardChangeListener = KeyboardChangeListener { isKeyboardShowing, _ ->
        if (!isKeyboardShowing) {
            closeDialog()
        }
    }

    fun enableSuggestion() {
        // If no search was done recently and the suggestion hasn't been dismissed recently,
        // then show the floating messagebar
        suggestionDue = !isSearchDoneRecently() && !isDismissedRecently()
    }

    private fun dismissForAWhile() {
        closeDialog()

        // The dismissal time is kept in default shared preferences so the 45-day quiet period
        // outlasts this instance; isDismissedRecently reads the same key.
        val edit = sharedPreferences.edit()
        edit.putLong("DismissedTime", System.currentTimeMillis())
        edit.apply()
        suggestionDue = false
    }

    /**
     * Starts listening for keyboard changes when a suggestion is due
     */
    fun prepareToShowIfNecessary() {
        if (suggestionDue) {
            KeyboardChangeMonitor.addKeyboardChangeListener(keyboardChangeListener)
        }
    }

    /**
     * Shows the messagebar above the keyboard when a suggestion is due
     */
    fun showIfNecessary() {
        // Returning when the bar is already visible keeps repeated calls from showing it twice; if
        // setMessageBar was never called, the safe calls below do nothing.
        if (!suggestionDue || messageBar?.isShown == true) {
            return
        }
        if (!KeyboardChangeMonitor.keyboardShowing) {
            // No keyboard -> no suggestion
            return
        }
        val lastKeyboardHeight = KeyboardChangeMonitor.getLastKeyboardHeight()
        // The bottom margin is set to the last keyboard height so that the bar sits just above the
        // keyboard.
        messageBar?.setBottomMarginOverride(lastKeyboardHeight)
        messageBar?.show()
    }

    fun userTyped(text: String) {
        if (suggestionDue) {
            userEnteredSearchText = text
        }
    }

    fun closeDialog() {
        KeyboardChangeMonitor.removeKeyboardChangeListener(keyboardChangeListener)
        messageBar?.hide()
    }

    fun setMessageBar(view: LogosMessageBar) {
        this.messageBar = view

        view?.setText(this.activity.applicationContext.getText(R.string.library_search_tool_hint_dialog))
        messageBar?.setCloseListener(View.OnClickListener { dismissForAWhile() })
        messageBar?.setOnClickListener(View.OnClickListener {
            // User clicked to search within books
            dismissForAWhile()
            showSearch()
        })
    }

    private fun showSearch() {
        // The app goes back from the current screen first, then opens a section for an all-books
        // search built from the last text kept by userTyped.
        screenNavigator.goBack()

        val searchCommand = searchAppCommandFactory.createForAllBooks(userEnteredSearchText)
        val encodedSearchCommand = searchCommand.save().toString()
        workspaceManager.navigateOrAddSection(encodedSearchCommand)
    }

    private fun isDismissedRecently(): Boolean {
        val now = System.currentTimeMillis()
        // A missing key reads as 0, so the elapsed time is the whole current epoch time and the
        // check returns false until a dismissal is stored.
        val lastDismissedTime = sharedPreferences.getLong(
            "DismissedTime",
            0L
        )
        val millisSinceLastDismissed = now - lastDismissedTime
        return (millisSinceLastDismissed < MILLIS_BETWEEN_REMINDERS)
    }

    private fun isSearchDoneRecently(): Boolean {
        val lastSearchTime = savedSearches.lastSearchTime
        val now = System.currentTimeMillis()
        val millisSinceLastSearch = now - lastSearchTime
        return (millisSinceLastSearch < MILLIS_BETWEEN_REMINDERS)
    }

    interface Factory<T : FragmentActivity> {
        fun create(activity: T) : SuggestSearchInBooksManager<T>
    }
}
