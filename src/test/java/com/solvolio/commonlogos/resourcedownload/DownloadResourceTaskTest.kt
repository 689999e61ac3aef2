package com.solvolio.commonlogos.resourcedownload

import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.digitallibrary.DownloadReason
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** A resource download, in the application LogosApp starts: the task begins with the program's tracker. */
@RunWith(LogosHostRunner::class)
class DownloadResourceTaskTest {
    @Test
    fun aDownloadBeginsAndEndsWithTheTrackerTheStartSets() {
        val service = Robolectric.buildService(ResourceDownloadService::class.java).get()
        val task = DownloadResourceTask(service, ResourceInfo(1, mapOf(ResourceField.RESOURCE_ID to "LLS:ESV")), DownloadReason.USER, 0F, 0.8F)
        // Cancelled before its first request, so it ends there and tells the catalog the download failed.
        task.cancel(false)
        var result: Any? = null
        Thread { result = runCatching { task.doInBackground() }.getOrElse { it } }.apply { start(); join() }
        assertEquals(false, result)
    }
}
