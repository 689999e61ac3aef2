/*
 * Copies the app's data directory, which is the parent of filesDir, into a "<package>-data" folder
 * under the external cache directory on a background task. The target folder is deleted and
 * recreated first, so files left from an earlier copy do not remain. Each progress pair from
 * copyDirectory's callback is published and shown as the ProgressDialog's message. The caller owns
 * the dialog and must show it, and onPostExecute dismisses it once doInBackground returns.
 */
package com.solvolio.commonlogos

import android.app.ProgressDialog
import android.util.Pair
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.utility.FileUtility
import com.solvolio.utility.android.DirectoryUtility
import com.solvolio.utility.android.OurAsyncTask
import java.io.File

internal class DevelopmentToolsFragmentCreateDevOptions15Task(
    private val fragment: DevelopmentToolsFragment,
    private val dialog: ProgressDialog
) : OurAsyncTask<Void?, Int?, Void?>() {
    override fun doInBackground(vararg voids: Void?): Void? {
        val defaultAccessContextPackageName = ApplicationUtility.getPackageName()
        // This is null when the fragment has no activity or filesDir has no parent, and the null
        // is passed on to copyDirectory unchanged.
        val originalDataDirectory: File? = fragment.activity?.filesDir?.parent?.let { File(it) }
        val tempDataDirectory = File(
            DirectoryUtility.getExternalCacheDirectory(),
            "$defaultAccessContextPackageName-data"
        )
        FileUtility.deleteRecursively(tempDataDirectory)
        tempDataDirectory.mkdirs()
        FileUtility.copyDirectory(
            originalDataDirectory, tempDataDirectory
        ) { integerIntegerPair: Pair<Int?, Int?> ->
            publishProgress(
                integerIntegerPair.first,
                integerIntegerPair.second
            )
        }
        return null
    }

    override fun onProgressUpdate(vararg values: Int?) {
        val fileIndex = values[0]
        val filesLength = values[1]
        // The index is zero-based, so the pair (0, 12) shows "Copying file 1 of 12". A null index
        // counts as 0, and a null length prints as "null".
        dialog.setMessage("Copying file " + ((fileIndex ?: 0) + 1) + " of " + filesLength)
    }

    override fun onPostExecute(v: Void?) {
        dialog.dismiss()
    }
}
