/*
 * Checks the settings model from the Hilt component, which reads and writes the app's default
 * SharedPreferences. Values committed straight to prefs reach the model and its change listener,
 * and the model's setters reach both prefs and the key link manager from the same component. The
 * tests cover the preferred Bible's history, text-scale migration and clamping, and how unknown
 * theme and mode names fall back under day and night configurations.
 */
package com.solvolio.commonlogos

import android.content.res.Configuration
import androidx.preference.PreferenceManager
import com.solvolio.digitallibrary.ResourceDisplaySettings.ColorScheme
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The reader's settings over the app's default preferences, as the program's component provides them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class DefaultSettingsModelTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    /**
     * Going through the entry point puts the model and the key link manager in one singleton
     * graph, as in the app.
     */
    private val services = EntryPointAccessors.fromApplication(app, ResourceDisplayServices::class.java)
    private val settings = services.defaultSettingsModel()
    /**
     * This is the same store the model reads, so commits here act like changes made elsewhere in
     * the app.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    @After
    fun tearDown() = app.restore()

    @Test
    fun thePreferredBibleIsKeptAndKeyLinkingPrefersTheLatestChoice() {
        val changed = mutableListOf<String>()
        // Records the preference key of each change the model reports.
        settings.addOnAppSettingsChangedListener { changed += it }

        settings.setPreferredBibleResourceId("LLS:ESV")
        settings.setPreferredBibleResourceId("LLS:NIV")
        settings.setPreferredBibleResourceId("LLS:ESV")
        // The empty id leaves the stored ESV in place.
        settings.setPreferredBibleResourceId("")

        assertEquals("LLS:ESV", settings.getPreferredBibleResourceId())
        // Each id is listed once, latest first: the choices ESV, NIV, ESV give [ESV, NIV].
        assertEquals(listOf("LLS:ESV", "LLS:NIV"), services.keyLinkManager().getPreferredBibleResourceIds())
        assertTrue(changed.all { it == "PREFERRED_BIBLE" } && changed.isNotEmpty())

        // A direct write to prefs also reaches the listener, tagged with its key.
        prefs.edit().putBoolean("LINK_PANELS", false).commit()
        assertEquals("LINK_PANELS", changed.last())
        assertFalse(settings.getLinkPanels())

        // Clearing empties both the stored id and the key link manager's list.
        settings.clearPreferredBibleResourceId()
        assertEquals(null, settings.getPreferredBibleResourceId())
        assertEquals(emptyList<String>(), services.keyLinkManager().getPreferredBibleResourceIds())
    }

    @Test
    fun theOldTextScaleIsMigratedOnceAndStoredScalesAreKeptInRange() {
        // The old string key is migrated on first read, so "0.8" becomes 1.6 and the old key is
        // removed; the second read comes from the new store.
        prefs.edit().putString("SCALING_FACTOR", "0.8").commit()
        assertEquals(1.6f, settings.getTextScale())
        assertFalse(prefs.contains("SCALING_FACTOR"))
        assertEquals(1.6f, settings.getTextScale())

        // Writing the old key again triggers the migration again, and a value that is not a number
        // gives 0.5.
        prefs.edit().putString("SCALING_FACTOR", "large").commit()
        assertEquals(0.5f, settings.getTextScale())

        // A stored 3 is above the allowed range, so it is clamped to 2.25 and the clamped value is
        // written back.
        prefs.edit().putFloat("SCALING_FACTOR_2", 3f).commit()
        assertEquals(2.25f, settings.getTextScale())
        assertEquals(2.25f, prefs.getFloat("SCALING_FACTOR_2", 0f))
    }

    @Test
    fun theSystemSchemeFollowsNightModeAndUnknownNamesFallBack() {
        // Both names are unknown, so the scheme falls back to SYSTEM and the mode falls back to
        // NORMAL.
        prefs.edit().putString("READ_THEME", "NO_SUCH_THEME").putString("APP_MODE", "NO_SUCH_MODE")
            .putBoolean("SCROLLING_READ_VIEW", false).commit()
        assertEquals(ColorScheme.SYSTEM, settings.getColorSetting())
        assertEquals(AppMode.NORMAL, settings.getAppMode())
        // Paged reading is only offered outside normal mode.
        assertTrue(settings.getIsScrollingReadView())

        // Copies the configuration and changes only its night bits, setting them to yes.
        val night = Configuration(app.resources.configuration).apply {
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
        }
        // Returns true only when the dark state changes, so the repeat call returns false; under
        // SYSTEM, night gives LOW_LIGHT.
        assertTrue(settings.updateSystemDark(app.createConfigurationContext(night)))
        assertEquals(ColorScheme.LOW_LIGHT, settings.getColorScheme())
        assertTrue(settings.isDarkTheme())
        assertFalse(settings.updateSystemDark(app.createConfigurationContext(night)))

        // An explicit scheme overrides the system one, and ADVANCED mode lets the stored false
        // scrolling setting take effect.
        prefs.edit().putString("READ_THEME", ColorScheme.SEPIA.name).putString("APP_MODE", AppMode.ADVANCED.name).commit()
        assertEquals(ColorScheme.SEPIA, settings.getColorScheme())
        assertFalse(settings.getIsScrollingReadView())
    }
}
