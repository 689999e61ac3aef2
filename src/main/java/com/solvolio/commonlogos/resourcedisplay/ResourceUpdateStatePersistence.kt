/*
 * Stores the user's answers to resource update prompts as a single JSON string in a private
 * SharedPreferences file. Reading decodes the stored list, and gives an empty list when nothing is
 * stored. Saving overwrites the whole list.
 */
package com.solvolio.commonlogos.resourcedisplay

import androidx.appcompat.app.AppCompatActivity
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.infrastructure.json.JsonUtility

/**
 * Persist user response.
 */
internal object ResourceUpdateStatePersistence {
    /**
     * Looked up again on every access rather than cached.
     */
    private val sharedPreferences
        get() = ApplicationUtility.getApplicationContext().getSharedPreferences(
            RESOURCE_UPDATE_NOTIFICATION_STORAGE,
            AppCompatActivity.MODE_PRIVATE
        )

    /**
     * Return user responses for update notifications.
     */
    val responses: List<ResourceNotificationResponse>
        get() = sharedPreferences
            ?.getString(RESOURCE_UPDATE_NOTIFICATION_STATE, null)
            ?.let { JsonUtility.fromJson(it, ResourceNotificationResponses::class.java) }
            ?.responseList ?: emptyList()

    /**
     * Save user responses to shared preferences.
     * @param responses [List<ResourceNotificationResponse>] responses to be persisted
     */
    fun saveResponses(responses: List<ResourceNotificationResponse>) {
        // apply() writes asynchronously. Because the key is replaced as a whole, callers must pass
        // every response, not just the new one.
        sharedPreferences.edit()
            .putString(
                RESOURCE_UPDATE_NOTIFICATION_STATE,
                JsonUtility.toJson(ResourceNotificationResponses(responses))
            )
            .apply()
    }
}

private const val RESOURCE_UPDATE_NOTIFICATION_STORAGE = "com.solvolio.commonlogos.resourcedisplay.NotificationState"
private const val RESOURCE_UPDATE_NOTIFICATION_STATE = "RESOURCE_UPDATE_NOTIFICATION_STATE"
