package com.solvolio.core.android

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtility {

    /**
     * Hides the soft keyboard from the activity's focused view, or from its window when nothing
     * has focus.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * As [hideKeyboard]; a null activity does nothing.
     */
    @JvmStatic
    fun hideSoftKeyboard(activity: Activity?) {
        activity?.let { hideKeyboard(it) }
    }

    /**
     * Focuses the view and shows the soft keyboard for it.
     */
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * As [showKeyboard]; a null view does nothing.
     */
    @JvmStatic
    fun showSoftKeyboard(view: View?) {
        view?.let { showKeyboard(it) }
    }

    /**
     * True when a hardware keyboard is attached and not hidden.
     */
    @JvmStatic
    fun hasHardwareKeyboard(context: Context): Boolean {
        val configuration = context.resources.configuration
        return configuration.keyboard != Configuration.KEYBOARD_NOKEYS &&
            configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
    }
}
