package com.solvolio.commonlogos.firebase

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.solvolio.data.network.utilities.ConnectivityUtility

/**
 * Routines for accessing Firebase Dynamic Links Link.
 */
object FirebaseDynamicLinkManager {
    /**
     * Ask whether we were launched by a Dynamic Link.
     * @param activity The context which launched us.
     * @param dynamicLinkProcessor A function which takes a Uri?, and should process a non-null
     * Uri as a Dynamic Link. It will always be called, after getDynamicLink determines whether
     * we were launched due to a Dynamic Link. If not, null is passed to dynamicLinkProcessor.
     */
    fun getDynamicLink(
        activity: Activity,
        intent: Intent,
        dynamicLinkProcessor: (Uri?) -> Unit
    ) {
        // Without a network the lookup is skipped and null is passed at once, so the processor is
        // still called in either case.
        if (ConnectivityUtility.isConnected()) {
            Firebase.dynamicLinks
                .getDynamicLink(intent)
                .addOnSuccessListener(activity) { data ->
                    dynamicLinkProcessor(data?.link)
                }
                .addOnFailureListener(activity) { e ->
                    Log.w("FirebaseDynamicLinkManager", "Firebase Dynamic Link Failure", e)
                    // A failed lookup is logged and treated like no link, passing null rather than
                    // leaving the processor uncalled.
                    dynamicLinkProcessor(null)
                }
        } else {
            Log.i("FirebaseDynamicLinkManager", "Firebase Dynamic Link - no network")
            dynamicLinkProcessor(null)
        }
    }
}
