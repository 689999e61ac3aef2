/*
 * Replaces the container's fragment and suspends until the transaction's commit callback fires.
 */
package com.solvolio.workspace

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

private suspend fun commitAndAwait(
    fragmentManager: FragmentManager,
    allowStateLoss: Boolean,
    sectionContainer: FrameLayout,
    fragment: Fragment
) = suspendCancellableCoroutine<Unit> { continuation ->
    fragmentManager.beginTransaction().run {
        // Registered before committing, so the caller resumes only once this transaction has run.
        runOnCommit { continuation.resume(Unit) }
        replace(sectionContainer.id, fragment)
        if (allowStateLoss) commitAllowingStateLoss() else commit()
    }
}
