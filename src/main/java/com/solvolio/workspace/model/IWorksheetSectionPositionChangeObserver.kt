package com.solvolio.workspace.model

import com.solvolio.core.utility.subscription.Subscription

/**
 * Callbacks take no arguments, so an observer learns only that a change happened and must reread
 * the positions itself.
 */
interface IWorksheetSectionPositionChangeObserver {
    /**
     * Adds the callback to be called when a worksheet section is added, moved, or removed.
     *
     * @param worksheetSectionIdOfObserver is the worksheetSection.id about which the subscription observes changes.
     * @param callbackOnSectionAddedMovedOrRemoved is what to do when a section is added, moved, or removed.
     * @return the subscription.
     */
    fun subscribe(
        worksheetSectionIdOfObserver: String?,
        callbackOnSectionAddedMovedOrRemoved: () -> Unit
    ): Subscription?
}
