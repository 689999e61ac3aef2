/*
 * Stores the user's update-alert responses as one JSON string in a private SharedPreferences file
 * and reads them back. Moshi is obtained through a Hilt entry point on first use. Each save
 * replaces the whole stored list.
 */
package com.solvolio.resourcedisplay

import android.content.Context
import android.content.SharedPreferences
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.infrastructure.json.SerializationServices
import com.squareup.moshi.Moshi
import dagger.hilt.android.EntryPointAccessors

private const val savedResponseStateKey = "RESOURCE_UPDATE_NOTIFICATION_STATE"
private const val sharedPreferencesName = "com.solvolio.commonlogos.resourcedisplay.NotificationState"

object ResourceUpdateStatePersistence {
  /**
   * Resolved lazily, so the application context is needed only on the first save or load.
   */
  private val moshi: Moshi by lazy {
    EntryPointAccessors.fromApplication(
        ApplicationUtility.getApplicationContext(),
        SerializationServices::class.java
    )
        .moshi()
  }

  fun saveResponses(responses: List<ResourceNotificationResponse>) {
    val sharedPrefs: SharedPreferences = getSharedPreferences()
    with(sharedPrefs.edit()) {
      putString(
          savedResponseStateKey,
          moshi.adapter(ResourceNotificationResponses::class.java)
              .toJson(ResourceNotificationResponses(responses))
      )
      // apply() updates the in-memory preferences immediately and writes to disk in the
      // background.
      apply()
    }
  }

  fun getResponses(): List<ResourceNotificationResponse> {
    val result = getSharedPreferences()?.let {
      it.getString(savedResponseStateKey, null)?.let { json ->
        moshi.adapter(ResourceNotificationResponses::class.java).fromJson(json)
      }
    }
    // When nothing has been stored yet, an empty list is returned.
    return result?.responseList ?: listOf()
  }

  private fun getSharedPreferences() =
      ApplicationUtility.getApplicationContext().getSharedPreferences(sharedPreferencesName,
          Context.MODE_PRIVATE)
}
