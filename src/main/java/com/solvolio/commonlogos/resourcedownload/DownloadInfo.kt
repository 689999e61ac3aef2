/*
 * Holds download status plus local and total baggage counts and sizes.
 */
package com.solvolio.commonlogos.resourcedownload

data class DownloadInfo(val isDownloading: Boolean, val numBaggageLocal: Int, val numBaggage: Int, val fileSizeLocal: Long, val fileSizeTotal: Long) {
}
