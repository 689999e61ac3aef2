/*
 * Copies the app's data directory into a fresh external-cache folder in the background, showing
 * per-file progress in a dialog and dismissing it at the end.
 */
package com.solvolio.commonlogos.developer

import android.app.ProgressDialog
import com.solvolio.core.android.DirectoryUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.file.FileUtility
import com.solvolio.utility.asyncwork.OurAsyncTask
import java.io.File

class CopyAppDataTask(
    private val fragment: DevelopmentToolsFragment,
    private val dialog: ProgressDialog
) : OurAsyncTask<Void, Int, Void>() {
    override fun doInBackground(vararg params: Void?): Void? {
        val packageName = ApplicationUtility.getPackageName()
        // The parent of filesDir is the app's data directory; with no activity attached, the task
        // stops without copying.
        val packageDirectory = fragment.activity?.filesDir?.parent?.let(::File) ?: return null
        val destinationDirectory =
            File(DirectoryUtility.getExternalCacheDirectory(), "$packageName-data")
        // Deleting the old copy first keeps stale files from earlier runs out of the result.
        FileUtility.deleteRecursively(destinationDirectory)
        destinationDirectory.mkdirs()
        FileUtility.copyDirectory(
            packageDirectory,
            destinationDirectory
        ) { publishProgress(it.first, it.second) }
        return null
    }

    @Suppress("DEPRECATION")
    override fun onProgressUpdate(vararg values: Int?) {
        val index = values[0] ?: 0
        val total = values[1]
        // The index is zero-based, so index 0 of 12 shows "Copying file 1 of 12".
        dialog.setMessage("Copying file ${index + 1} of $total")
    }

    override fun onPostExecute(result: Void?) {
        dialog.dismiss()
    }
}
