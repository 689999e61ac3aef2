/*
 * Copies each file in the lrsystemdatafiles asset folder into the directory given by
 * DirectoryUtility, one file at a time, and stops at the first failed copy. A file is skipped when
 * a copy already exists and its length equals the asset stream's available byte count.
 */
package com.solvolio.commonlogos

import android.content.res.AssetManager
import android.util.Log
import com.solvolio.core.android.DirectoryUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.file.FileUtility
import java.io.File
import java.io.IOException
import java.io.InputStream

object InitializationUtility {
  private val TAG = InitializationUtility::class.simpleName

  // Copies the embedded LrSystemDataFiles assets into the LrSystemDataFiles directory.
  @JvmStatic
  fun copyLrSystemDataFiles(): Boolean {
    val assetManager = ApplicationUtility.getApplicationContext().assets
    val systemDirectory = DirectoryUtility.getLrSystemDataFilesDirectory()
    return installFiles(assetManager, systemDirectory)
  }

  private fun installFiles(assetManager: AssetManager, systemDirectory: File): Boolean {
    try {
      val assetFiles = assetManager.list("lrsystemdatafiles")
      // The !! throws a NullPointerException if list returns null, and the IOException catch does
      // not handle that case.
      for (assetFileName in assetFiles!!) {
        val inputStream = assetManager.open("lrsystemdatafiles/$assetFileName")
        val outputFile = File(systemDirectory, assetFileName)
        // One failed copy makes the whole install return false, and files copied before it stay in
        // place.
        if (!copyInstallFile(inputStream, outputFile)) {
          return false
        }
      }
      return true
    } catch (ioe: IOException) {
      return false
    }
  }

  private fun copyInstallFile(inputStream: InputStream, outputFile: File): Boolean {
    inputStream.use { inputStream ->
      // avoid re-copying the file if the existing file already has the same size
      if (!outputFile.exists() || inputStream.available() != outputFile.length().toInt()) {
        val outputSuccess = FileUtility.writeFile(outputFile, inputStream)
        Log.i(TAG, "${(if (outputSuccess) "Successfully copied" else "Failed to copy")} embedded file ${outputFile.path}")
        return outputSuccess
      }
    }
    // Execution reaches this line when the sizes match, so an existing file of the same size
    // counts as success.
    return true
  }
}
