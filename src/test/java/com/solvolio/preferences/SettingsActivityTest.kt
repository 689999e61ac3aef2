package com.solvolio.preferences

import android.content.Intent
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.preferences.args.SettingsArgs
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The settings activity, started as a resource panel starts it (SettingsArgs for its resource), created by the Hilt component. */
@RunWith(LogosHostRunner::class)
class SettingsActivityTest {
    @Test
    fun theSettingsActivityOpensItsPreferences() {
        val app = launchToMainScreen().application
        val intent = Intent(app, SettingsActivity::class.java).putExtras(SettingsArgs("LLS:ESV").toBundle())

        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()

        assertTrue(settings.supportFragmentManager.fragments.any { it is LogosPreferenceFragment })
    }
}
