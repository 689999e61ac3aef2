package com.solvolio.navigation

import android.os.Parcelable
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.ScreenLevel
import com.solvolio.utility.navigation.ScreenRetentionPolicy

abstract class Screen : Parcelable {

    /**
     * These are defaults that subclasses may override.
     */
    open val level = ScreenLevel.ABOVE_CONTENT
    open val retentionPolicy = ScreenRetentionPolicy.DEFAULT
    open val statusBarColor = R.attr.defaultStatusBarColor

    /**
     * Each screen should have a unique name. Screens are compared by this name. This must never
     * change; just make sure it is unique and that it identifies the implementing feature. For
     * example, "Settings".
     */
    abstract val name: String

    /**
     * The history tag is used for navigating back to a specific screen. If the tag is null, then
     * it does not participate in that behavior, and therefore any back operation will treat it as
     * if it did not exist in the navigation history.
     *
     * For example, if one wanted to launch the Notes screen and then take them back to the screen
     * where they initiated the Notes instead of what they saw last on the Notes screen, then the
     * only way to do this is to set a history tag with each new version of the Notes screen that
     * is created.
     */
    abstract val historyTag : String?

    /**
     * The manner in which a screen with history tag behaves. If a single screen is opened with
     * multiple instances, then each needs a distinct tag identifying itself or it will be grouped
     * with other instances.
     */
    abstract val historyTagBehavior: ScreenHistoryTagBehavior

    var dependency: com.solvolio.navigation.Screen? = null
        private set
        get() = field

    /**
     * The other object must be an instance of this object's runtime class (a subclass counts) and
     * have the same name.
     */
    override fun equals(other: Any?): Boolean {
        return other is com.solvolio.navigation.Screen && javaClass.isInstance(other) && name == other.name
    }

    /**
     * The hash uses only the name. This agrees with equals, because equal screens always share a
     * name.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }

    companion object
}
