package com.solvolio.core.android

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo

object EditorActionUtility {
    @JvmStatic
    fun handleEnterKey(actionId: Int, event: KeyEvent?, fn: Runnable): Boolean {
        val isGoAction = actionId == EditorInfo.IME_ACTION_GO
        val isDoneAction = actionId == EditorInfo.IME_ACTION_DONE
        val isSearchAction = actionId == EditorInfo.IME_ACTION_SEARCH
        // An enter key arrives as IME_NULL together with its KeyEvent; cancelled key events are
        // ignored.
        val isEnterKey = event != null && actionId == EditorInfo.IME_NULL && !event.isCanceled && event.keyCode == KeyEvent.KEYCODE_ENTER

        // Unrelated actions return false so default handling still runs.
        if (!isGoAction && !isDoneAction && !isSearchAction && !isEnterKey) {
            return false
        }

        // If this method is called for every KeyEvent.ACTION_DOWN and ACTION_UP event prevent the method from running twice in the case of KEYCODE_ENTER
        if (!isEnterKey || event?.action == KeyEvent.ACTION_DOWN) {
            fn.run()
        }

        // Consume the event
        return true
    }
}
