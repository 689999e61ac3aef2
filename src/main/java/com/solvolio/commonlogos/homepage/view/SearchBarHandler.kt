/*
 * Resolves text submitted in the homepage search view as a KeyLink and acts on the result. The
 * lookup runs off the main thread inside the activity's lifecycle scope; success navigates the
 * presenter to a resource URI, two errors show a toast, and unparsed text falls back to a full
 * search. Edits to the query are left to the SearchView.
 */
package com.solvolio.commonlogos.homepage.view

import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.LogosUriUtility
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.presenter.HomepagePresenter
import com.solvolio.digitallibrary.KeyLinkError
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.utility.android.WindowUtility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * For handling the search view on the homepage
 */
class SearchBarHandler(val activity: AppCompatActivity, val presenter: HomepagePresenter) : SearchView.OnQueryTextListener {


    override fun onQueryTextSubmit(query: String): Boolean {
        // The keyboard is hidden first, so this happens even for blank queries and the crash
        // phrase.
        WindowUtility.hideSoftKeyboard(activity, activity.window)

        // Trim the string before either crashing or launching a KeyLink
        val trimmedText = query.trim()

        // Easter egg! It crashes.
        if ("Crash!" == trimmedText) {
            throw IllegalStateException("Intentional crash")
        }

        // Whitespace-only input does nothing but is still reported as handled.
        if (trimmedText.isNotEmpty()) {
            val keyLinkRequest = KeyLinkRequest(trimmedText, null, true, true)
            // Because the coroutine is tied to the activity's lifecycle, no toast or navigation
            // happens if the activity is destroyed mid-lookup.
            activity.lifecycleScope.launch {
                // The lookup runs on the IO dispatcher. The result is handled back on the main
                // thread, where toasts and navigation are allowed.
                val keyLinkResult = withContext(Dispatchers.IO) {
                    LogosServices.getKeyLinkManager(activity.applicationContext).keyLink(keyLinkRequest)
                }
                when (keyLinkResult.error) {
                    KeyLinkError.SUCCESS -> {
                        // Only the start of the matched text range is used to build the resource
                        // URI.
                        val uri = LogosUriUtility.createLogosResUri(keyLinkResult.textRange.start)
                        Log.i("SearchBarHandler", "KeyLink navigating to $uri")
                        presenter.navigate(LogosResUri(uri))
                    }
                    KeyLinkError.NO_RESOURCE -> {
                        Toast.makeText(activity, R.string.keylink_could_not_find_a_suitable_resource, Toast.LENGTH_SHORT).show()
                    }
                    KeyLinkError.NO_MILESTONE -> {
                        Toast.makeText(activity, R.string.keylink_could_not_find_a_milestone, Toast.LENGTH_SHORT).show()
                    }
                    // If the text is not a recognisable KeyLink, it is passed as a plain search
                    // query instead.
                    KeyLinkError.NOT_PARSED -> presenter.goToSearch(keyLinkRequest.text)
                    // A null error is only logged, so the user gets no feedback.
                    null -> {
                        Log.e("SearchBarHandler", "Unable to get key link for $keyLinkRequest")
                    }
                    else -> {}
                }
            }

        }

        // Returning true stops the SearchView's default submit action.
        return true

    }

    // Ignore search query changes
    override fun onQueryTextChange(newText: String): Boolean {
        // Returning false lets the SearchView apply its default handling, such as showing
        // suggestions.
        return false
    }

    companion object
}
