/*
 * Download progress, completion and baggage-state callbacks; empty default bodies let implementers
 * override only the events they need.
 */
package com.solvolio.commonlogos.resourcedownload

import com.solvolio.digitallibrary.ResourceBaggageInfo

interface IDownloadListener {
    fun onProgressUpdate(resourceId: String, progress: Float) { }
    fun onDownloadComplete(resourceId: String, cancelledOrRemoved: Boolean) { }
    fun onBaggageDownloadStateChange(resourceId: String, baggageInfo: ResourceBaggageInfo) { }
}
