/*
 * Tracks soft keyboard visibility and height from window insets dispatched to a view, and passes
 * them on to registered listeners. initialise must run before any listener hears anything. Insets
 * listeners get every dispatch, while keyboard listeners are notified only when visibility flips
 * or the visible height changes. Listener lists are copy-on-write, so adding or removing listeners
 * during a notification is allowed.
 */
package com.solvolio.architecture.keyboard

import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.util.concurrent.CopyOnWriteArrayList

object KeyboardChangeMonitor {
    private val keyboardListeners = CopyOnWriteArrayList<KeyboardChangeListener>()
    private val insetsListeners = CopyOnWriteArrayList<InsetsListener>()
    var keyboardShowing = false
        private set
    private var lastShownKeyboardHeight: Int = 0

    val lastKeyboardHeight: Int
        get() = lastShownKeyboardHeight

    fun initialise(view: View) {
        Log.d("KeyboardChangeMonitor", "Initialising KeyboardChangeMonitor")
        // Setting this replaces any earlier insets listener on the view; the state below is shared
        // if initialise runs for several views.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->

            insetsListeners.forEach { listener ->
                listener.onInsetsChange(insets)
            }

            val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val safeDrawingBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            // Height excludes the navigation bar, e.g. an IME bottom of 900 and a navigation bar
            // of 48 give 852.
            val newKeyboardHeight = safeDrawingBottom - navigationBarHeight

            val visibilityChanged = keyboardShowing != isKeyboardVisible

            val heightChanged = isKeyboardVisible && lastShownKeyboardHeight != newKeyboardHeight

            keyboardShowing = isKeyboardVisible
            if (isKeyboardVisible) {
                // Kept unchanged while hidden: on hiding, an IME bottom of 0 would give -48, so
                // listeners instead receive the previous 852 with visible false.
                lastShownKeyboardHeight = newKeyboardHeight
            }

            if (visibilityChanged || heightChanged) {
                Log.d(
                    "KeyboardChangeMonitor",
                    "Keyboard change - Visible: $isKeyboardVisible Height: $newKeyboardHeight"
                )

                keyboardListeners.forEach { listener ->
                    listener.onKeyboardChange(isKeyboardVisible, lastShownKeyboardHeight)
                }
            }

            // Insets are returned unconsumed so the view's children still receive them.
            return@setOnApplyWindowInsetsListener insets
        }
    }

    fun addKeyboardChangeListener(onVisibilityChanged: KeyboardChangeListener) {
        keyboardListeners.add(onVisibilityChanged)
    }

    fun removeKeyboardChangeListener(onVisibilityChanged: KeyboardChangeListener) {
        keyboardListeners.remove(onVisibilityChanged)
    }

    fun addInsetsListener(onInsetsChanged: InsetsListener) {
        insetsListeners.add(onInsetsChanged)
    }

    fun removeInsetsListener(onInsetsChanged: InsetsListener) {
        insetsListeners.remove(onInsetsChanged)
    }
}
