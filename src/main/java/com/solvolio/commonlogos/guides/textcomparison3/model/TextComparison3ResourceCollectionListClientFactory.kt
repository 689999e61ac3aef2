/*
 * Creates one shared ResourceCollectionListClient for the text comparison guide on first access,
 * so every caller reuses the same instance.
 */
package com.solvolio.commonlogos.guides.textcomparison3.model

import android.content.Context
import android.content.SharedPreferences

import com.solvolio.commonlogos.resourcecollections.ResourceCollectionListClient
import com.solvolio.core.utility.ApplicationUtility

object TextComparison3ResourceCollectionListClientFactory {
    val instance: ResourceCollectionListClient = run {
        // MODE_PRIVATE limits the preferences file to this app.
        val sharedPreferences: SharedPreferences = ApplicationUtility.getApplicationContext().getSharedPreferences(
            "TextComparison3Guide",
            Context.MODE_PRIVATE
        )!!
        ResourceCollectionListClient(sharedPreferences, "collection")
    }
}
