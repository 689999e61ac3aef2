/*
 * Opens the settings screen on the launched main screen and checks that the text-size row's seek
 * bar appears once it is scrolled into view. It then toggles WORDS_OF_CHRIST_RED, leaves the
 * screen and reopens it to check that the new value was kept.
 */
package com.solvolio.preferences

import androidx.preference.TwoStatePreference
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.databinding.descendants
import com.solvolio.commonlogos.databinding.frames
import com.solvolio.commonlogos.databinding.mainFragment
import com.solvolio.commonlogos.databinding.untilShown
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.utility.view.CustomTickSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The settings screen, opened through the navigator with the app settings as the Bible study builder opens it. */
@RunWith(LogosHostRunner::class)
class SettingsScreenTest {
    @Test
    fun theSettingsScreenShowsItsTextSizeRowAndKeepsAChangedSetting() {
        val activity = launchToMainScreen()
        val navigator = mainFragment(activity).screenNavigator
        // Each call navigates afresh and waits for a new LogosPreferenceFragment, so the final
        // check reads the value from a screen built again.
        fun open(): LogosPreferenceFragment {
            navigator.navigate(SettingsScreen(SettingsArgs(includeAppSettings = true)))
            return untilShown<LogosPreferenceFragment>(activity).also { frames(1000) }
        }
        val settings = open()
        // The text size row binds its seek bar once scrolled to.
        settings.scrollToPreference("SCALING_FACTOR_2")
        frames(1000)
        // isShown requires the bar and all its ancestors to be visible, not merely inflated.
        assertTrue(descendants(settings.requireView()).any { it is CustomTickSeekBar && it.isShown })
        val redLetter = settings.findPreference<TwoStatePreference>("WORDS_OF_CHRIST_RED")!!
        val changed = !redLetter.isChecked
        // performClick flips the checked state, so changed holds the value that the reopened
        // screen must show.
        redLetter.performClick()
        navigator.goBack()
        frames(1500)

        assertEquals(changed, open().findPreference<TwoStatePreference>("WORDS_OF_CHRIST_RED")!!.isChecked)
    }
}
