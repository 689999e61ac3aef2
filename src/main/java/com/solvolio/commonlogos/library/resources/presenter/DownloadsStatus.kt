/*
 * Snapshot of batch download progress, with fractionDone between 0 and 1.
 */
package com.solvolio.commonlogos.library.resources.presenter

data class DownloadsStatus(
    val show: Boolean,
    val totalDownloads: Int,
    val fractionDone: Float,
)
