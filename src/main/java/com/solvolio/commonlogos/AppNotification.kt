/*
 * Carries a notification kind and renders it as JSON from toString, using a Moshi instance taken
 * from the Hilt application graph.
 */
package com.solvolio.commonlogos

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.infrastructure.json.SerializationServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import dagger.hilt.android.EntryPointAccessors

@JsonClass(generateAdapter = true)
data class AppNotification(
    @Json(name = "kind") val kind: AppNotificationKind
) {
    override fun toString(): String {
        val adapter = moshi.adapter(AppNotification::class.java)
        return adapter.toJson(this)
    }

    companion object {
        /**
         * Resolved on the first toString call, so the application context must be ready by then;
         * every instance shares it afterwards.
         */
        private val moshi by lazy {
            val entryPoint = EntryPointAccessors.fromApplication(
                ApplicationUtility.getApplicationContext(),
                SerializationServices::class.java
            )
            entryPoint.moshi()
        }
    }
}
