package com.solvolio.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** Represents a single tab in the navigation bar. */
sealed interface NavBarTab {
    /** The navigation tab, or null for action buttons. */
    val tab: Tab?

    /** The string resource ID for the tab label. */
    val labelRes: Int

    /** A standard navigation tab with an icon. */
    data class Basic(
        override val tab: Tab,
        @DrawableRes val iconRes: Int,
        @StringRes override val labelRes: Int,
        val isSelected: Boolean,
        val showNotificationDot: Boolean = false,
        val dateOverlay: String? = null,
    ) : NavBarTab

    /** The advanced-mode Read tab with three display modes. */
    data class Read(
        override val tab: Tab = Tab.READ,
        @StringRes override val labelRes: Int,
        val isSelected: Boolean,
        val readTabState: ReadTabState?,
        val openTabCount: Int = 0,
    ) : NavBarTab {
        /**
         * Derived from isSelected and openTabCount only; readTabState does not affect the mode.
         */
        val contentMode: ReadTabContentMode
            get() =
                when {
                    // For example, selected with openTabCount 2 gives AdvancedSelected, while a
                    // count of 0 or below falls through to Normal.
                    isSelected && openTabCount > 0 -> ReadTabContentMode.AdvancedSelected
                    // When the tab is not selected, the open tab count is ignored.
                    isSelected -> ReadTabContentMode.Normal
                    else -> ReadTabContentMode.AdvancedUnselected
                }
    }

    /** An action button that is not a navigation tab. */
    data class Action(
        val id: String,
        @DrawableRes val iconRes: Int,
        @StringRes override val labelRes: Int,
    ) : NavBarTab {
        override val tab: Tab? = null

        /**
         * An empty companion lets extensions be declared on NavBarTab.Action.Companion.
         */
        companion object
    }
}
