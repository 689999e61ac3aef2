/*
 * Checks that a StandardViewModel subscribed through another view model's viewModelManager follows
 * the parent's resume and pause until it is unsubscribed. The Counting class counts calls to the
 * core lifecycle hooks, so each step can be asserted as a number.
 */
package com.solvolio.utility.android

import org.junit.Assert.assertEquals
import org.junit.Test

/** A view model subscribed to another's manager, as the reference range builder subscribes its picker. */
class ContextViewModelManagerTest {
    /**
     * Counts calls to onResumeCore and onPauseCore only, since those are what the manager drives.
     */
    private class Counting : StandardViewModel() {
        var resumed = 0
        var paused = 0
        override fun onResumeCore() { resumed++ }
        override fun onPauseCore() { paused++ }
    }

    @Test
    fun aSubscribedViewModelFollowsItsParentUntilUnsubscribed() {
        val parent = Counting()
        val child = Counting()
        parent.onResume()
        // The parent is already resumed when the child subscribes. The child's count of one resume
        // therefore comes from the subscription itself, not from a later parent resume.
        parent.viewModelManager.subscribeToPostCreationLifecycleCallbacks(child, "Child")
        parent.onPause()
        assertEquals(1, child.resumed)
        assertEquals(1, child.paused)

        parent.viewModelManager.unsubscribeFromLifecycleCallbacks(child)
        parent.onResume()
        // Once unsubscribed, the child no longer follows the parent's resume, so its count stays
        // at one.
        assertEquals(1, child.resumed)
    }
}
