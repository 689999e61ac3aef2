package com.solvolio.commonlogos.reading.actionbar

import com.solvolio.commonlogos.linksets.LinkSetValue

/**
 * With all defaults, neither the parallel nor the link set button shows.
 */
data class ResourceTitleBarState(
    private val isCollapsed: Boolean = false,
    val title: String? = null,
    val shortTitle: String? = null,
    val resourceId: String? = null,
    val resourceVersion: String? = null,
    val contextText: String? = null,
    private val isParallelBooksVisible: Boolean = false,
    private val isInputFocusable: Boolean = true,
    val canShowTitle: Boolean = true,
    val linkSetValue: LinkSetValue? = null,
    private val isLinkable: Boolean = false,
    val isFollowsOnly: Boolean = false,
    /** Whether the action bar is in its normal mode; the link set is only shown outside it. */
    private val isNormalMode: Boolean = true,
) {
    /**
     * Needs a resource id and permission to show the title; hidden while collapsed or while input
     * is focusable.
     */
    val showParallelButton: Boolean
        get() = resourceId != null && !isCollapsed && isParallelBooksVisible && !isInputFocusable && canShowTitle

    val showMinimized: Boolean
        get() = isCollapsed

    /** Whether the link set button should be shown */
    val showLinkSet: Boolean
        get() = !isNormalMode && !isCollapsed && isLinkable && linkSetValue != null &&
            linkSetValue != LinkSetValue.None
}
