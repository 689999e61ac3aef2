/*
 * Defines the navigation tabs, each pairing a tag and start destination with back-stack and dialog
 * flags and the app modes and display sizes it appears in. isEnabled requires both the mode and
 * the size to be in its sets.
 */
package com.solvolio.main

import androidx.annotation.IdRes
import com.solvolio.commonlogos.AppMode
import com.solvolio.commonlogos.R
import com.solvolio.core.utility.DisplaySize

/**
 * The defaults make a tab available in every AppMode and DisplaySize, so only entries that pass
 * narrower sets are restricted.
 */
enum class Tab(
    val tag: String,
    @IdRes val startDestinationId: Int,
    val shouldPopToRoot: Boolean,
    val preferDialogs: Boolean = false,
    val supportedModes: Set<AppMode> = AppMode.entries.toSet(),
    val supportedDisplaySizes: Set<DisplaySize> = DisplaySize.entries.toSet(),
) {
    DASHBOARD(
        tag = "tab_dashboard",
        startDestinationId = R.id.dashboard_screen,
        shouldPopToRoot = false,
    ),
    ASK(
        tag = "tab_ask",
        startDestinationId = R.id.ask_screen,
        shouldPopToRoot = false,
    ),
    /**
     * NavBarTab.Read uses this entry as its default tab.
     */
    READ(
        tag = "tab_read",
        startDestinationId = R.id.workspace_screen,
        shouldPopToRoot = false,
        preferDialogs = true,
    ),
    STUDY(
        tag = "tab_study",
        startDestinationId = R.id.study_screen,
        shouldPopToRoot = true,
    ),
    MORE(
        tag = "tab_more",
        startDestinationId = R.id.more_menu_screen,
        shouldPopToRoot = true,
    ),
    /**
     * For this entry, isEnabled is true only for ADVANCED mode on LARGE or XLARGE displays. For
     * example, ADVANCED on any other size returns false.
     */
    STORE(
        tag = "tab_store",
        startDestinationId = R.id.store_screen,
        shouldPopToRoot = false,
        supportedModes = setOf(AppMode.ADVANCED),
        supportedDisplaySizes = setOf(DisplaySize.LARGE, DisplaySize.XLARGE),
    ),
    ;

    /** Whether this tab is enabled for the given app mode and display size. */
    fun isEnabled(
        appMode: AppMode,
        displaySize: DisplaySize,
    ): Boolean = appMode in supportedModes && displaySize in supportedDisplaySizes
}
