package com.solvolio.onboarding.appmode

import android.content.SharedPreferences
import androidx.core.content.edit
import com.solvolio.commonlogos.AppMode
import com.solvolio.utility.install.InstallManager
import com.solvolio.utility.keyvalue.KeyValueStore
import javax.inject.Inject

/**
 * Runs once per install: it turns the legacy ADVANCED default of an install that predates the
 * feature into NORMAL, and leaves any other stored mode alone.
 */
class AppModeMigration @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val keyValueStore: KeyValueStore,
    private val installManager: InstallManager,
) : IAppModeMigration {
    override fun migrateIfNecessary() {
        // We only want to perform this migration if this is the first time the feature has run (hasRunV54AppModeMigration is false)
        // AND if this is not a fresh first time install (isFirstInstall is false) (e.g., isFirstInstall is false means it was an existing install prior to the feature)
        if (keyValueStore.hasRunV54AppModeMigration || installManager.isFirstInstall) {
            // The flag is also set when skipping, so a fresh install never runs the migration on a
            // later launch.
            keyValueStore.hasRunV54AppModeMigration = true
            return
        }

        // A missing key or an unknown name counts as ADVANCED, because that was the old default
        // before the user picked anything.
        val stringValue = sharedPreferences.getString("APP_MODE", LEGACY_DEFAULT.name)
        val mode =  stringValue?.let { modeName ->
            AppMode.entries.find { it.name == modeName } ?: LEGACY_DEFAULT
        } ?: LEGACY_DEFAULT

        // If the user had a non-advanced mode, it was set intentionally from settings.
        if (mode == AppMode.ADVANCED) {

            // Mark this as an existing install before the feature was added.
            keyValueStore.wasExistingInstallBeforeV54Migration = true

            sharedPreferences.edit {
                putString("APP_MODE", "NORMAL")
            }
        }

        // The flag is set only after the mode is rewritten; if an earlier step throws, the
        // migration runs again on the next call.
        keyValueStore.hasRunV54AppModeMigration = true
    }

    companion object {
        private val LEGACY_DEFAULT = AppMode.ADVANCED
    }
}
