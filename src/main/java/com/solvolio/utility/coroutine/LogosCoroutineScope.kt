/*
 * Owns a scope on the IO dispatcher whose context carries a replaceable Job and an error handler.
 * When a launched coroutine fails with an uncaught exception, the handler cancels and replaces the
 * job, which stops its siblings, then logs the exception. For errors other than cancellation it
 * also reports the exception and shows an error toast on the main thread.
 */
package com.solvolio.utility.coroutine

import android.util.Log
import android.view.Gravity
import android.widget.Toast
import com.solvolio.commonlogos.R
import com.solvolio.core.android.UIContextHolder
import com.solvolio.utility.CrashUtility
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LogosCoroutineScope : CoroutineScope {
    private val defaultErrorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Resetting first lets the launch below run under the new job. Under the cancelled job
            // it would be cancelled before the toast is shown.
            recreateJob()
            when (exception) {
                is CancellationException -> {
                    Log.e(TAG, "Coroutine cancelled", exception)
                }
                else -> {
                    Log.e(TAG, "Exception thrown in coroutine", exception)
                    CrashUtility.reportCaughtException(exception)
                    launch(Dispatchers.Main) {
                        onError()
                    }
                }
            }
        }
    }

    private var job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job + defaultErrorHandler

    fun cancelJobs() {
        if (!job.isCancelled) {
            job.cancel()
        }
    }

    /**
     * Also callable directly to drop all running work while keeping the scope usable.
     */
    fun recreateJob() {
        cancelJobs()

        // Recreate the job since the old one is cancelled.
        job = Job()
    }

    private fun onError() {
        val toast = Toast.makeText(UIContextHolder.getContext(), R.string.error, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    companion object {
        private const val TAG = "LogosCoroutineScope"
    }
}
