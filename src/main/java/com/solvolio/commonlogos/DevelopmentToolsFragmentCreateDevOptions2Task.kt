/*
 * Tests on a background task whether an HTTPS request to one fixed host succeeds, then reports the
 * result in a long Toast on the fragment's context. doInBackground returns true only when the
 * connection opens and the response code is exactly 200. Any exception while opening or reading is
 * printed and gives false. onPostExecute treats a null result as false, logs it, and shows
 * "Successful" or "Failed" in the toast text.
 */
package com.solvolio.commonlogos

import android.util.Log
import android.widget.Toast
import com.solvolio.utility.android.OurAsyncTask
import com.solvolio.utility.net.WebServiceConnection

internal class DevelopmentToolsFragmentCreateDevOptions2Task(
    private val fragment: DevelopmentToolsFragment
) : OurAsyncTask<Void?, Void?, Boolean>() {
    override fun doInBackground(vararg voids: Void?): Boolean {
        val connection: WebServiceConnection
        connection = try {
            WebServiceConnection.open("https://valid-isrgrootx1.letsencrypt.org/")
        } catch (e: Exception) { // We failed to make a connection, so return false
            e.printStackTrace()
            return false
        }
        val success: Boolean = try {
            // use closes the connection whether the block returns or throws, so a failed read in
            // the catch below still releases it.
            connection.use { connection2: WebServiceConnection ->
                // Read the response body before checking the status code
                val responseContent: String = connection2.responseContent
                200 == connection2.getResponseCode()
            }
        } catch (e: Exception) { // We failed to make the request, so return false
            e.printStackTrace()
            return false
        }
        return success
    }

    override fun onPostExecute(identicalPreArdenAndArden: Boolean?) {
        val success: Boolean = identicalPreArdenAndArden ?: false
        Log.d(DevelopmentToolsFragment.TAG, "Success: $success")
        val resultString = if (success) "Successful" else "Failed"
        Toast.makeText(fragment.context, "$resultString test of new Let's Encrypt certificate", Toast.LENGTH_LONG).show()
    }
}
