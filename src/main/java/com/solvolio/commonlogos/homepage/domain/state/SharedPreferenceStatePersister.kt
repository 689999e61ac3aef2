/*
 * Stores named string values in a private SharedPreferences group named by groupName, which is
 * opened once when the persister is built.
 */
package com.solvolio.commonlogos.homepage.domain.state

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.solvolio.data.infrastructure.ApplicationUtility

class SharedPreferenceStatePersister(val groupName: String) : IStatePersister {

    val preferences: SharedPreferences

    init {
        preferences = ApplicationUtility.getApplicationContext().getSharedPreferences(groupName, Context.MODE_PRIVATE)
    }

    override fun save(name: String, value: String) {
        // commit() writes synchronously, so the value is stored before save returns.
        preferences.edit().putString(name, value).commit()
    }

    override fun get(name: String): String? {
        // Returns null when nothing was saved under the name.
        return preferences.getString(name, null)
    }

    override fun reset(name: String) {
        Log.w("SharedPreferenceStatePersister", "Resetting Homepage state")
        preferences.edit().remove(name).commit()
    }

    companion object

}
