package com.solvolio.utility.android.fragment

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Commits the given transaction synchronously, suspending until the commit is complete, AKA
 * until [FragmentTransaction.runOnCommit] is called.
 */
suspend fun FragmentManager.commitSuspending(
    allowStateLoss: Boolean = false,
    body: FragmentTransaction.() -> Unit
) = suspendCancellableCoroutine { continuation ->
    beginTransaction().also { transaction ->
        transaction.runOnCommit {
            // Resumes only after the commit has actually executed. If the coroutine was cancelled
            // first, this resume is ignored.
            continuation.resume(Unit)
        }
        // The runOnCommit callback is registered before body runs and before the commit.
        transaction.apply {
            body()
            // Plain commit throws after the host's state has been saved. commitAllowingStateLoss
            // does not.
            if (allowStateLoss) {
                commitAllowingStateLoss()
            } else {
                commit()
            }
        }
    }
}
