package com.solvolio.utility.android.keyboard

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide singleton. All callers share its state, and it reflects only the view passed to
 * initialise.
 */
object KeyboardChangeMonitor {
    var keyboardShowing = false
        private set
    /**
     * Copy-on-write lists let listeners add or remove themselves during notification without
     * breaking the iteration.
     */
    private val keyboardListeners = CopyOnWriteArrayList<KeyboardChangeListener>()
    private val insetsListeners = CopyOnWriteArrayList<InsetsListener>()

    // 0 Means it wasn't set in the height
    private var lastShownKeyboardHeight = 0
    /**
     * Full IME bottom inset, including the navigation bar area. Used as the upper bound in
     * getKeyboardOverlap.
     */
    private var lastShownImeHeight = 0
    /**
     * Keyboard top edge in screen coordinates, updated only while the keyboard is visible.
     */
    private var lastShownKeyboardTop = 0

    /**
     * Replaces any insets listener already on this view. Calling again with a different view
     * leaves the first view's listener in place.
     */
    fun initialise(view: View) {
        Log.d("KeyboardChangeMonitor", "Initialising KeyboardChangeMonitor")

        // Detect when keyboard state changes
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
            // let the listeners know
            insetsListeners.forEach { it.onInsetsChange(insets) }

            // does the ime have insets? if so then it's definitely visible
            val keyboardVisible = insets.isVisible(Type.ime())
            val imeHeight = insets.getInsets(Type.ime()).bottom
            // For example, an IME inset of 900 and a navigation bar inset of 120 give a
            // keyboardHeight of 780.
            val keyboardHeight =
                imeHeight - insets.getInsets(Type.navigationBars()).bottom

            // Did the visibility change?
            val visibilityDidChange = keyboardShowing != keyboardVisible

            // Did the height of the keyboard change?
            val heightDidChange = keyboardVisible && lastShownKeyboardHeight != keyboardHeight

            // cache the new visibility
            keyboardShowing = keyboardVisible

            // cache the height if the keyboard is shown, and its top position
            if (keyboardVisible) {
                // These values are kept when the keyboard hides, so getLastKeyboardHeight and
                // getKeyboardOverlap still see the last shown size.
                lastShownKeyboardHeight = keyboardHeight
                lastShownImeHeight = imeHeight

                // Calculate keyboard top position in screen coordinates
                val location = IntArray(2)
                val rootView = v.rootView
                rootView.getLocationOnScreen(location)
                val screenHeight = rootView.height
                // For example, a root at y=0 with height 2400 and an IME of 900 puts the keyboard
                // top at 1500.
                lastShownKeyboardTop = location[1] + screenHeight - imeHeight
            }

            // on state changed | height changed? let listeners know through callback
            if (visibilityDidChange || heightDidChange) {
                Log.d(
                    "KeyboardChangeMonitor",
                    "Keyboard change - Visible: $keyboardVisible Height: $keyboardHeight"
                )

                // On hide, listeners receive the last shown height, not zero.
                keyboardListeners.forEach {
                    it.onKeyboardChange(keyboardVisible, lastShownKeyboardHeight)
                }
            }

            // The insets are returned unchanged; nothing is consumed here.
            insets
        }
    }

    /**
     * Add a listener to receive updates about keyboard visibility
     */
    fun addKeyboardChangeListener(onVisibilityChanged: KeyboardChangeListener) {
        // Duplicates are allowed, and a listener added twice is notified twice.
        keyboardListeners.add(onVisibilityChanged)
    }

    /**
     * Remove a keyboard callback listener
     */
    fun removeKeyboardChangeListener(onVisibilityChanged: KeyboardChangeListener) {
        // Removes only the first matching occurrence.
        keyboardListeners.remove(onVisibilityChanged)
    }

    /**
     * Add a listener to receive updates about insets changes
     */
    fun addInsetsListener(onInsetsChanged: InsetsListener) {
        insetsListeners.add(onInsetsChanged)
    }

    /**
     * Remove a insets callback listener
     */
    fun removeInsetsListener(onInsetsChanged: InsetsListener) {
        insetsListeners.remove(onInsetsChanged)
    }

    /**
     * @return The height that the keyboard has been shown for. If it wasn't ever
     * shown, then zero.
     */
    fun getLastKeyboardHeight() = lastShownKeyboardHeight

    /**
     * Calculates the number of pixels that a view's bottom edge is below the keyboard's top edge.
     * @param view The view to check for keyboard overlap.
     * @return Number of pixels the view is hidden behind the keyboard (from bottom), clamped to [0, lastShownImeHeight].
     *         Returns 0 if keyboard is not showing, view is not visible, or dimensions are unavailable.
     */
    fun getKeyboardOverlap(view: View): Int {
        if (!keyboardShowing) return 0
        
        // Ensure we have valid IME height
        if (lastShownImeHeight == 0) {
            // Zero means no keyboard has been measured yet, so there is nothing to overlap.
            return 0
        }

        val rect = Rect()
        // Get the global visible rect of the view, it may not be entirely visible
        val isVisible = view.getGlobalVisibleRect(rect)
        if (!isVisible) {
            return 0
        }

        val location = IntArray(2)
        view.rootView.getLocationOnScreen(location)

        // The root view's screen offset is added so the bottom matches lastShownKeyboardTop. For
        // example, a bottom of 1600 against a top of 1500 gives 100, and any view ending above the
        // keyboard gives 0.
        val viewBottom = location[1] + rect.bottom
        
        // Calculate how many pixels the view's bottom is below the keyboard's top
        // Positive = view is hidden behind keyboard, Negative = view is fully above keyboard
        val overlap = viewBottom - lastShownKeyboardTop
        
        // Clamp to [0, lastShownImeHeight] - we only care about when the control is behind the IME
        return overlap.coerceIn(0, lastShownImeHeight)
    }
}
