package com.solvolio.main

/** UI state for the navigation bar. */
data class NavBarUiState(
    val phoneTabs: List<NavBarTab>,
    val tabletCenterTabs: List<NavBarTab>,
    val trailingTabs: List<NavBarTab>,
    val leadingTabs: List<NavBarTab>,
)
