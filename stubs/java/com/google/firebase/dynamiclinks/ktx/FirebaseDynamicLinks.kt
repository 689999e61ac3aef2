// Stand-in for the Kotlin extension Firebase.dynamicLinks of com.google.firebase:firebase-dynamic-links-ktx,
// which Maven Central does not serve (firebase-dynamic-links 18.0.0, which it serves, has the classes but not
// this extension). Firebase Dynamic Links no longer answers, so the stand-in reports no link: getDynamicLink
// completes successfully with null, as the real library does for an intent that is no dynamic link.
package com.google.firebase.dynamiclinks.ktx

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.ktx.Firebase

private object NoDynamicLinks : FirebaseDynamicLinks() {
    override fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> = Tasks.forResult(null)

    override fun getDynamicLink(uri: Uri): Task<PendingDynamicLinkData?> = Tasks.forResult(null)

    override fun createDynamicLink(): DynamicLink.Builder =
        throw UnsupportedOperationException("Firebase Dynamic Links is not available")
}

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = NoDynamicLinks
