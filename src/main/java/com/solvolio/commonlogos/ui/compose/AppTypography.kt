package com.solvolio.commonlogos.ui.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/** The app's named text styles, built for the current palette by [provideAppTypography]. */
@Immutable
data class AppTypography(
    val genericTitle: TextStyle,
    val genericText: TextStyle,
    val genericButton: TextStyle,
    val genericDetail: TextStyle,

    val listCellTitle: TextStyle,
    val listCellTitleCompact: TextStyle,
    val listCellText: TextStyle,
    val listCellTextCompact: TextStyle,
    val listCellDetail: TextStyle,
    val listCellButton: TextStyle,
    val listCellButtonCompact: TextStyle,

    val listHeadingTitle: TextStyle,
    val listHeadingCount: TextStyle,
    val listHeadingButton: TextStyle,

    val navbarTitle: TextStyle,
    val navbarButton: TextStyle,
    val navbarIconLabel: TextStyle,
    val navbarPanelTitle: TextStyle,
    val navbarTabActive: TextStyle,
    val navbarTabInactive: TextStyle,

    val inputPlaceholder: TextStyle,
    val inputEntry: TextStyle,

    val toastText: TextStyle,
    val toastButton: TextStyle,

    val warningText: TextStyle,
    val warningButton: TextStyle,

    val cardTitle: TextStyle,
    val cardText: TextStyle,
    val cardButton: TextStyle,

    val filledButtonPrimary: TextStyle,
    val filledButtonSecondary: TextStyle,

    val linkset: TextStyle,

    val largeTitle: TextStyle,
    val mediumTitle: TextStyle,
    val sectionTitle: TextStyle,
    val subscriptionBadge: TextStyle,
)
