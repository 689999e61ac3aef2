/*
 * Creates a ResourceCollectionListClient over the private "TextComparison3Guide" shared
 * preferences, with manager name "collection"; each call builds a new client over the same
 * preferences file.
 */
package com.solvolio.commonlogos.guides.textcomparison3.model

import android.content.Context
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionListClient

object TextComparison3ResourceCollectionListClientModule {
    fun provideResourceCollectionListClient(context: Context): ResourceCollectionListClient {
        val sharedPrefs = context.getSharedPreferences("TextComparison3Guide", Context.MODE_PRIVATE)
        val managerName = "collection"
        return ResourceCollectionListClient(sharedPrefs, managerName)
    }
}
