/*
 * Persists a screen's facet panel state, meaning its collapsed group ids and search text, as one
 * JSON string in SharedPreferences. saveState turns a StateDto into JSON with Moshi and writes it
 * under a fixed key. Each getter reads and parses that JSON again and falls back to an empty list
 * or an empty string when nothing is stored. Moshi comes from a Hilt entry point the first time it
 * is used.
 */
package com.solvolio.commonlogos.library.resources.facet.presenter

import android.content.Context
import android.content.SharedPreferences
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.infrastructure.json.SerializationServices
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import dagger.hilt.android.EntryPointAccessors

class StateSaver (screenName: String) {
    /**
     * Lazy, so the Hilt lookup happens only on the first save or restore.
     */
    private val moshi: Moshi by lazy {
        val serviceLocator = EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            SerializationServices::class.java
        )
        serviceLocator.moshi()
    }

    @JsonClass(generateAdapter = true)
    data class StateDto(
        val collapsedGroups: List<Long>,
        val facetSearchFilter: String
    )

    /**
     * Each screen gets its own preferences file, for example "Library" becomes
     * "Library_LIBRARY_FACETS", so screens don't overwrite each other's state.
     */
    private val cacheName = screenName + "_LIBRARY_FACETS"

    fun saveState(collapsedGroups: List<Long>, facetSearchFilter: String) { // Saving collapsedGroups position
        val dtoAdapter = moshi.adapter(StateDto::class.java)
        val json: String = dtoAdapter.toJson(StateDto(collapsedGroups, facetSearchFilter))

        val settings = getSharedPreferences()
        val editor = settings.edit()
        editor.putString("LIBRARY_FACET_STATE", json)
        // commit writes synchronously, so the caller waits until the state is stored.
        editor.commit()
    }

    fun getRestoredCollapsedGroupList(): List<Long> {
        return restoreDto()?.collapsedGroups ?: listOf()
    }

    fun getRestoredFacetSearchFilter(): String {
        return restoreDto()?.facetSearchFilter ?: ""
    }

    /**
     * Returns null when no state was saved. Malformed JSON makes fromJson throw instead.
     */
    private fun restoreDto(): StateDto? {
        val settings = getSharedPreferences()

        val json = settings.getString("LIBRARY_FACET_STATE", null)
        return json?.let {
            moshi.adapter(StateDto::class.java).fromJson(it)
        }
    }

    private fun getSharedPreferences(): SharedPreferences {
        val context = ApplicationUtility.getApplicationContext()
        return context.getSharedPreferences(cacheName, Context.MODE_PRIVATE)
    }

    companion object
}
