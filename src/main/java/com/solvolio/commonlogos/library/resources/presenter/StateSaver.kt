/*
 * Saves a library screen's applied facet terms and search text as one JSON string in
 * SharedPreferences and reads them back. Each screen name gets its own preferences file; screen
 * "Home" uses "Home_LIBRARY". Each file holds a single key, so every save replaces the previous
 * state. Moshi comes lazily from the application's Hilt entry point, and the preferences are
 * looked up again on every access.
 */
package com.solvolio.commonlogos.library.resources.presenter

import android.content.Context
import android.content.SharedPreferences
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.infrastructure.json.SerializationServices
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import dagger.hilt.android.EntryPointAccessors

class StateSaver(screenName: String) {
    private val cacheName = "${screenName}_LIBRARY"

    private val moshi: Moshi by lazy {
        EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            SerializationServices::class.java
        ).moshi()
    }

    private val sharedPreferences: SharedPreferences get() = ApplicationUtility.getApplicationContext().getSharedPreferences(cacheName, Context.MODE_PRIVATE)

    fun saveState(facetTerms: List<FacetTerm>, searchFilter: String) {
        val json = moshi.adapter(StateDto::class.java).toJson(StateDto(facetTerms, searchFilter))
        val sharedPreferenceEditor = sharedPreferences.edit()
        sharedPreferenceEditor.putString(DEFAULT_KEY_STATE, json)
        // commit() writes synchronously, so the state is on disk before saveState returns, and it
        // blocks the calling thread.
        sharedPreferenceEditor.commit()
    }

    /**
     * Each getter parses the stored JSON again, and with nothing saved both return empty values.
     */
    fun getRestoredFiltersAppliedList(): List<FacetTerm> {
        return restoreDto()?.facetTerms.orEmpty()
    }

    fun getRestoredSearchFilter(): String {
        return restoreDto()?.searchFilter.orEmpty()
    }

    /**
     * Returns null only when no state was ever saved; malformed JSON or a missing field makes the
     * adapter throw instead.
     */
    private fun restoreDto(): StateDto? {
        val jsonDto = sharedPreferences.getString(DEFAULT_KEY_STATE, null)
        return jsonDto?.let {
            moshi.adapter(StateDto::class.java).fromJson(it)
        }
    }

    /**
     * Because generateAdapter is set, Moshi finds StateSaver_StateDtoJsonAdapter for this type by
     * its name.
     */
    @JsonClass(generateAdapter = true)
    data class StateDto(
        val facetTerms: List<FacetTerm>,
        val searchFilter: String,
    )

    companion object {
        private const val DEFAULT_KEY_STATE = "LIBRARY_STATE"
    }
}
