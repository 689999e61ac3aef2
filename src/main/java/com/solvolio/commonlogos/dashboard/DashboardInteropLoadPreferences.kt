/*
 * Answers the page's preferences request by reading each requested key's JSON value and adding it
 * to the caller's list, with JSON objects converted to maps and arrays to lists first.
 */
package com.solvolio.commonlogos.dashboard

import android.util.Log
import com.solvolio.data.webcomponent.homepage.models.GetPreferencesRequestDto
import com.solvolio.data.webcomponent.homepage.models.PreferenceKeyValuePairDto
import org.json.JSONArray
import org.json.JSONObject

internal class DashboardInteropLoadPreferences(
        val preferenceRequest: GetPreferencesRequestDto?,
        val interop: DashboardInterop,
        val response: MutableList<PreferenceKeyValuePairDto>) {
    suspend fun run() {
        // A null request is treated as having no keys, so nothing is added.
        for (key in preferenceRequest?.keys ?: emptyList()) {
            val value = interop.dashboardPreferences.jsonValue(key)
            val mappedValue = when(value) {
                is JSONObject -> with(interop) { value.toDeepMap() }
                is JSONArray -> with(interop) { value.toList() }
                else -> value
            }
            // Missing keys are only logged, so the reply can hold fewer pairs than were requested.
            if (mappedValue != null) {
                response.add(PreferenceKeyValuePairDto(key, mappedValue))
            }
            else {
                Log.i(DashboardInterop.TAG, "No preference found for key: $key")
            }
        }
    }

}
