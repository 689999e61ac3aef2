package com.solvolio.commonlogos.library.view

import androidx.compose.runtime.Composable

/**
 * Shows the tab toggle for all library tabs with the first one selected.
 */
internal val libraryTabToggleLambda: @Composable () -> Unit =
    { LibraryTabToggle(LibraryTab.entries, 0, {}) }
