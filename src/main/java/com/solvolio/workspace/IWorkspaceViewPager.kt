/*
 * Exposes two separately settable switches, one for paging and one for paging gestures.
 */
package com.solvolio.workspace

interface IWorkspaceViewPager {
    var isPagingEnabled: Boolean
    var isPagingGestureEnabled: Boolean
}
