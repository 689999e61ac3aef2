/*
 * Runs AppModeMigration against real shared preferences and KeyValueManager under Robolectric,
 * with faked install and update times. An install counts as upgraded when its lastUpdateTime is
 * later than its firstInstallTime. On an upgraded install, APP_MODE is expected to become NORMAL
 * only when it is unset or unrecognized. Two flags record whether a rewrite happened and that the
 * check has run, and hasRunV54AppModeMigration stops later runs.
 */
package com.solvolio.onboarding.appmode

import android.app.Application
import com.solvolio.data.infrastructure.injection.coroutines.Module
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherInputOutputFactory
import com.solvolio.data.network.ProgramNetwork
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidesSharedPreferencesFactory
import com.solvolio.utility.install.InstallManager
import com.solvolio.utility.keyvalue.KeyValueManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The one-time move of upgraded installs from the old ADVANCED default to NORMAL, as the component builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppModeMigrationTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val preferences = CommonLogosServiceModule_ProvidesSharedPreferencesFactory.providesSharedPreferences(context)
    private val keyValues = KeyValueManager(context, Module_DispatcherInputOutputFactory.dispatcherInputOutput(Module()), ProgramNetwork.moshi())
    private val migration = AppModeMigration(preferences, keyValues, InstallManager(context))

    /**
     * Both times are edited on Robolectric's package info: equal times mean a fresh install, and
     * 2000 after 1000 means an updated one.
     */
    private fun installed(updatedLater: Boolean) {
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).apply {
            firstInstallTime = 1_000L
            lastUpdateTime = if (updatedLater) 2_000L else 1_000L
        }
    }

    @Test
    fun anUpgradedInstallOnTheOldDefaultMovesToNormalOnce() {
        installed(updatedLater = true)

        migration.migrateIfNecessary()

        assertEquals("NORMAL", preferences.getString("APP_MODE", null))
        // wasExistingInstallBeforeV54Migration is set only when the mode is actually rewritten, as
        // the second test shows for a kept NORMAL.
        assertTrue(keyValues.wasExistingInstallBeforeV54Migration)
        assertTrue(keyValues.hasRunV54AppModeMigration)

        // The user switches back to ADVANCED; later starts leave that choice alone.
        preferences.edit().putString("APP_MODE", "ADVANCED").commit()
        // On this second run the stored run flag makes the migration do nothing, so the user's
        // ADVANCED survives.
        migration.migrateIfNecessary()
        assertEquals("ADVANCED", preferences.getString("APP_MODE", null))
    }

    @Test
    fun aModeTheUserPickedIsKeptAndAnUnknownOneCountsAsTheOldDefault() {
        installed(updatedLater = true)
        preferences.edit().putString("APP_MODE", "NORMAL").commit()

        migration.migrateIfNecessary()

        assertEquals("NORMAL", preferences.getString("APP_MODE", null))
        assertFalse(keyValues.wasExistingInstallBeforeV54Migration)
        assertTrue(keyValues.hasRunV54AppModeMigration)

        // Clearing the run flag lets the migration run again, this time against an unrecognized
        // mode.
        keyValues.hasRunV54AppModeMigration = false
        preferences.edit().putString("APP_MODE", "EXPERT").commit()
        migration.migrateIfNecessary()
        assertEquals("NORMAL", preferences.getString("APP_MODE", null))
        assertTrue(keyValues.wasExistingInstallBeforeV54Migration)
    }

    @Test
    fun aFreshInstallIsNeverMigrated() {
        installed(updatedLater = false)

        migration.migrateIfNecessary()
        // Becoming an update after the first run changes nothing, because the flag was set even
        // though the fresh install was left alone.
        installed(updatedLater = true)
        migration.migrateIfNecessary()

        // A fresh install keeps no stored mode at all: it was checked, but not rewritten.
        assertNull(preferences.getString("APP_MODE", null))
        assertFalse(keyValues.wasExistingInstallBeforeV54Migration)
        assertTrue(keyValues.hasRunV54AppModeMigration)
    }
}
