/*
 * Tests whether an HTTPS request to a Let's Encrypt test host succeeds and reports the outcome in
 * a long toast. The background step opens the connection, reads the response, closes it, and
 * returns true only for status 200. Any exception is printed and turned into false. onPostExecute
 * then gets that result, logs it under the fragment's tag and builds the toast text.
 */
package com.solvolio.commonlogos.developer

import android.util.Log
import android.widget.Toast

import com.solvolio.data.network.WebServiceConnection
import com.solvolio.utility.asyncwork.OurAsyncTask

class CheckLetsEncryptCertificateTask(
    private val fragment: DevelopmentToolsFragment
) : OurAsyncTask<Void?, Void?, Boolean>() {

    override fun doInBackground(vararg params: Void?): Boolean? {
        return try {
            val connection = WebServiceConnection.open("https://valid-isrgrootx1.letsencrypt.org/")
            connection.use { 
                connection.responseContent
                connection.responseCode == 200
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun onPostExecute(result: Boolean?) {
        // A null result counts as failure.
        val success = result ?: false
        Log.d(DevelopmentToolsFragment.TAG, "Success: $success")
        val successString = if (success) "Successful" else "Failed"
        Toast.makeText(
            fragment.context,
            "$successString test of new Let's Encrypt certificate",
            Toast.LENGTH_LONG
        ).show()
    }
}
