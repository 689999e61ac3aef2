/*
 * Supplies an IO-dispatched scope whose Job can be cancelled and replaced, plus an exception
 * handler that subclasses can add to their launches. The handler resets the job, which cancels
 * every coroutine still running under it, then logs the error and, unless it is a cancellation,
 * reports it and calls onError on the main thread.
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

/**
 * A base class that provides a CoroutineContext on the IO dispatcher and an error handler that logs
 * exceptions, reports them through CrashUtility and runs onError on the main thread.
 */
@Deprecated("")
abstract class CoroutineScopeBase : CoroutineScope {
    protected val defaultErrorHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Replacing the job first means the onError launch below joins the fresh job instead
            // of the cancelled one, so it is not cancelled before it runs.
            recreateJob()
            when (exception) {
                is CancellationException -> {
                    Log.e(TAG, "Coroutine cancelled", exception)
                }
                else -> {
                    Log.e(TAG, "Exception thrown in coroutine", exception)
                    CrashUtility.reportCaughtException(exception)
                    launch(Dispatchers.Main) {
                        onError(exception)
                    }
                }
            }
        }
    }

    private var job: CompletableJob = Job()

    /**
     * A getter, so each launch picks up whatever job is current after recreateJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    fun cancelJobs() {
        if (!job.isCancelled) {
            job.cancel()
        }
    }

    fun recreateJob() {
        cancelJobs()

        // Recreate the job since the old one is cancelled.
        job = Job()
    }

    /**
     * The default shows a short centred error toast. Subclasses may override it, and it runs on
     * Dispatchers.Main.
     */
    protected open fun onError(e: Throwable) {
        val toast = Toast.makeText(UIContextHolder.getContext(), R.string.error, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    companion object {
        private const val TAG = "CoroutineScopeBase"
    }
}
