/*
 * Reads the signed-in user's email through the Hilt entry point of the application context; each
 * read of userEmail looks the entry point up again, with nothing cached.
 */
package com.solvolio.commonlogos

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors

object OurUserManager {
    val userEmail: String
        get() {
            val context = ApplicationUtility.getApplicationContext()
            val entryPoint = EntryPointAccessors.fromApplication(context, ResourceDisplayServices::class.java)
            return entryPoint.userManager().userEmail
        }
}
