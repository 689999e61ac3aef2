package com.solvolio.commonlogos.resourcedownload

/**
 * Receives the download service's progress (on a 0..10000 scale) and completion for a resource.
 */
interface IResourceDownloadProgressReceiver {
    fun update(resourceId: String, progress: Float)
    fun onComplete(resourceId: String, success: Boolean)
}
