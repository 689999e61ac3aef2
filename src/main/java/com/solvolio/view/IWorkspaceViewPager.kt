/*
 * Declares a single hook for turning a pager's paging on or off.
 */
package com.solvolio.view

interface IWorkspaceViewPager {
    fun setPagingEnabled(pagingEnabled: Boolean)
}
