package com.solvolio.workspace

interface IWorkspaceViewPager {
    /**
     * Paging in general and paging by gesture are toggled separately.
     */
    fun setPagingEnabled(enabled: Boolean)
    fun setPagingGestureEnabled(enabled: Boolean)
}
