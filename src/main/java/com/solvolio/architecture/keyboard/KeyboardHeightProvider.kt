package com.solvolio.architecture.keyboard

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity

/**
 * The keyboard height provider, this class uses a PopupWindow
 * to calculate the window height when the floating keyboard is opened and closed.
 */
class KeyboardHeightProvider  private constructor(private val activity: FragmentActivity) : PopupWindow(activity) {
    private var observers: List<KeyboardHeightObserver> = emptyList()
    private val parentView: View = activity.findViewById(android.R.id.content)
    private var keyboardLandscapeHeight: Int = 0
    private var keyboardPortraitHeight: Int = 0
    private var started = false

    init {
        // Configure the popup
        contentView = generateContentView()
        // ADJUST_RESIZE makes this popup's visible frame shrink when the keyboard opens. That
        // shrink is what gets measured.
        softInputMode =
            (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        inputMethodMode = INPUT_METHOD_NEEDED

        // Set the popup size
        width = 0
        // Zero width with full height keeps the popup invisible while it still spans the screen
        // vertically.
        height = ViewGroup.LayoutParams.MATCH_PARENT

        // Register layout listener
        contentView.viewTreeObserver.addOnGlobalLayoutListener { handleOnGlobalLayout() }
    }

    /**
     * Adds an observer.
     *
     * @param observer the observer.
     */
    fun addKeyboardHeightObserver(observer: KeyboardHeightObserver) {
        Log.d(TAG, "addKeyboardHeightObserver")
        // The list is replaced rather than mutated, so a notify in progress iterates a snapshot
        // even if an observer adds or removes itself.
        observers = observers + observer
        // start() must run on the UI thread. started is set there too, so the popup is shown at
        // most once per instance.
        if (!started) {
            parentView.post {
                start()
                started = true
            }
        }
    }

    /**
     * Removes an observer.
     *
     * @param observer the observer
     */
    fun removeKeyboardHeightObserver(observer: KeyboardHeightObserver) {
        Log.d(TAG, "removeKeyboardHeightObserver")
        observers = observers - observer
    }

    /**
     * Returns the last known height of the keyboard.
     */
    fun getLastKnownHeight(): Int {
        val orientation = screenOrientation
        // Any non-portrait orientation reports the landscape height.
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            keyboardPortraitHeight
        } else {
            keyboardLandscapeHeight
        }
    }

    /**
     * Starts the listening service.
     */
    private fun start() {
        Log.d(TAG, "start KeyboardHeightProvider")
        // showAtLocation needs the parent attached to a window. Without a token nothing is shown.
        if (!isShowing && parentView.windowToken != null) {
            setBackgroundDrawable(ColorDrawable(0))
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    /**
     * Closes the listening service.
     */
    private fun close() {
        Log.d(TAG, "close KeyboardHeightProvider ")
        // Clearing observers makes a dismissed provider notify no one.
        observers = emptyList()
        dismiss()
    }

    /**
     * Responds to the global layout change event.
     */
    private fun handleOnGlobalLayout() {
        val screenSize = Point()
        activity.windowManager.defaultDisplay.getSize(screenSize)

        val rect = Rect()
        contentView.getWindowVisibleDisplayFrame(rect)

        // Support >= pie
        var safeInsetTop = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val displayCutout = activity.window.decorView.rootWindowInsets?.displayCutout
            safeInsetTop = displayCutout?.safeInsetTop ?: 0
        }

        val orientation = screenOrientation
        // For example, screen height 2000, visible bottom 1200 and cutout inset 0 give 800. A
        // cutout inset of 80 gives 880.
        val keyboardHeight = screenSize.y - rect.bottom + safeInsetTop

        when {
            // A zero height is reported without overwriting the stored heights. getLastKnownHeight
            // keeps the last open height for each orientation.
            keyboardHeight == 0 -> notifyKeyboardHeightChanged(0, orientation)
            orientation == Configuration.ORIENTATION_PORTRAIT -> {
                keyboardPortraitHeight = keyboardHeight
                notifyKeyboardHeightChanged(keyboardPortraitHeight, orientation)
            }
            else -> {
                keyboardLandscapeHeight = keyboardHeight
                notifyKeyboardHeightChanged(keyboardLandscapeHeight, orientation)
            }
        }
    }

    /**
     * Creates an empty view with the height matching the parent view.
     */
    @SuppressLint("ViewConstructor")
    private fun generateContentView(): View {
        return LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(0, MATCH_PARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Returns the screen orientation.
     */
    private val screenOrientation: Int
        get() = activity.resources.configuration.orientation

    /**
     * Notifies the observers of a height change.
     *
     * @param height The new height
     * @param orientation The new orientation
     */
    private fun notifyKeyboardHeightChanged(height: Int, orientation: Int) {
        Log.d(TAG, "notifyKeyboardHeightChanged Num observers: ${observers.count()}")
        observers.forEach {
            it.onKeyboardHeightChanged(height, orientation)
        }
    }

    companion object {
        private const val TAG: String = "KeyboardHeightProvider"
        private var instance: KeyboardHeightProvider? = null

        /**
         * Creates a new instance of the KeyboardHeightProvider, closing any previous one.
         *
         * @param activity The owning activity
         */
        fun createInstanceFor(activity: FragmentActivity) {
            Log.d(TAG, "Creating new KeyboardHeightProvider")
            // Only one popup stays active. Observers of the old instance are dropped and must
            // register again on the new one.
            instance?.close()
            instance = KeyboardHeightProvider(activity)
        }

        /**
         * Returns the instance, must be called after createInstanceFor() has executed with an activity.
         */
        fun getInstance(): KeyboardHeightProvider =
            instance ?: throw IllegalStateException("KeyboardHeightProvider has not been initialized by the Activity")
    }
}
