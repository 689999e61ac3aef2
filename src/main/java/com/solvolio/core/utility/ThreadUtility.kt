/*
 * Checks whether the current thread's looper is the main looper; the verify methods throw
 * IllegalStateException when the check fails.
 */
package com.solvolio.core.utility

import android.os.Looper

object ThreadUtility {
    @JvmStatic
    fun verifyThreadIsInBackground() {
        check(!isUIThread)
    }

    @JvmStatic
    fun verifyThreadIsUIThread() {
        check(isUIThread)
    }

    @JvmStatic
    val isUIThread: Boolean
        get() = Looper.getMainLooper() == Looper.myLooper()
}
