/*
 * Base coroutine scope that runs on Dispatchers.IO under one replaceable job. Its exception
 * handler shows a centred error toast on the main thread. cancelJobs stops every child launched so
 * far, and recreateJob then gives the scope a fresh job so it can launch again.
 */
package com.solvolio.architecture

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast

import com.solvolio.commonlogos.R

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class CoroutineScopeBase : CoroutineScope {

    /**
     * This is a getter, not a stored value, so launches made after recreateJob use the new job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    val defaultErrorHandler = CoroutineExceptionHandler { _, throwable -> onError(throwable) }

    private var job: CompletableJob = Job()

    fun cancelJobs() {
        if (!job.isCancelled) {
            job.cancel()
        }
    }

    fun recreateJob() {
        cancelJobs()
        job = Job()
    }

    protected open fun onError(e: Throwable) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(UIContextHolder.context, R.string.error, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
            }.run {
                show()
            }
        }
    }

    companion object

}
