/*
 * Enumerates tab and panel actions; PanelActionDto carries one as its kind, and Moshi maps each
 * under its constant's name.
 */
package com.lansavio.biblestudypanelcomponents

import com.squareup.moshi.JsonClass

/**
 * Tab and panel actions.
 */
@JsonClass(generateAdapter = false)
enum class PanelActionKind {
	closeTab,
	closeTabsToRight,
	closeOtherTabs,
	closeAllTabs,
	reopenClosedTab,
	duplicateTab,
	openInFloatingWindow,
	openAllInFloatingWindow,
	dockThisTab,
	dockAllTabs,
	printExport,
	enterFullScreen,
	exitFullScreen,
	copyLocation,
	helpAboutFeature,
	showHelpCard,
	hideHelpCard,
}
