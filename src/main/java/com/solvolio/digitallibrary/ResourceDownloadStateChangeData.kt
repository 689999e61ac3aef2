/*
 * Pairs a resource id with its new download state.
 */
package com.solvolio.digitallibrary

data class ResourceDownloadStateChangeData(val resourceId:String, val downloadState: DownloadState)
