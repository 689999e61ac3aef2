/*
 * Removes the stored reading plan notification prompt date from the key-value store and confirms
 * with a toast.
 */
package com.solvolio.commonlogos.developer

import android.widget.Toast

suspend fun clearReadingPlanPromptCoroutine(fragment: DevelopmentToolsFragment) {
    fragment.keyValueStore.removeReadingPlanNotificationPromptDate()
    Toast.makeText(
        fragment.context,
        "Cleared last prompt date for reading plan notifications.",
        Toast.LENGTH_SHORT
    ).show()
}
