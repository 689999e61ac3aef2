/*
 * Decides whether the reading reminders onboarding screen may be offered, and records when it was
 * last offered. The last prompt date is kept as a date string in the default shared preferences.
 * setLastPromptDate writes or clears it, and lastPromptDate reads it back, giving null when it is
 * missing or cannot be parsed. checkCanShow combines that date with sign-in state, the weekday and
 * the user's reading plans fetched from the API. The two show overloads open the onboarding screen
 * through either kind of navigator.
 */
package com.solvolio.commonlogos.readingplan.notifications

import androidx.preference.PreferenceManager

import com.solvolio.commonlogos.SettingsModel
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi
import com.solvolio.data.xamarin.readingplansapi.models.GetReadingPlansRequestDto
import com.solvolio.utility.navigation.IScreenNavigator
import com.solvolio.utility.navigation.ScreenNavigator

import java.time.LocalDate
import java.time.format.DateTimeParseException
import java.util.Calendar

import kotlinx.coroutines.coroutineScope

object ReadingRemindersOnboardingUtility {
    /**
     * Minimum gap between prompts: a prompt on the 1st of a month blocks new prompts until the
     * 22nd.
     */
    private const val MINIMUM_INACTIVITY_DAYS = 21L

    private const val READING_REMINDERS_LAST_PROMPT_DATE_SETTINGS_KEY = "readingReminders.lastPromptDate"
    val lastPromptDate: LocalDate?
        get() {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())
            val lastPromptDate = defaultSharedPreferences.getString(READING_REMINDERS_LAST_PROMPT_DATE_SETTINGS_KEY, null)
                ?: return null
            return try {
                // LocalDate.parse expects the ISO form that LocalDate.toString writes in
                // setLastPromptDate. A malformed value yields null, so it is treated as never
                // prompted.
                LocalDate.parse(lastPromptDate)
            } catch (_: DateTimeParseException) {
                null
            }
        }

    fun setLastPromptDate(localDate: LocalDate?) {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())
        val editor = defaultSharedPreferences.edit()
        // Clearing the key makes checkCanShow skip the interval rule on the next check.
        if (localDate == null) {
            editor.remove(READING_REMINDERS_LAST_PROMPT_DATE_SETTINGS_KEY)
        } else {
            editor.putString(READING_REMINDERS_LAST_PROMPT_DATE_SETTINGS_KEY, localDate.toString())
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply()
    }

    fun show(
        screenNavigator: ScreenNavigator
    ) {
        screenNavigator.navigate(
            ReadingRemindersOnboardingScreen())
    }

    fun show(screenNavigator: IScreenNavigator) {
        screenNavigator.buildNavigation(ReadingRemindersOnboardingScreen()).go()
    }

    /*
        Dev tool to reset onboarding availability
     */
    @Suppress("unused")
    fun debugResetReadingReminders(){
        setLastPromptDate(null)
    }

    suspend fun checkCanShow(
        accountsRepository: AccountsRepository,
        readingPlansApi: ReadingPlansApi,
        settingsModel: SettingsModel,
    ): Boolean {
        if (!accountsRepository.isAuthenticated) {
            return false
        }
        val lastPromptDate = lastPromptDate
        // With no stored date this is null, and the waiting period is skipped entirely. Last
        // prompt on day 1 gives day 22: on day 21 isBefore is true, so the check fails; on day 22
        // it passes.
        val minimumNextPromptDate = lastPromptDate?.plusDays(MINIMUM_INACTIVITY_DAYS)
        if (minimumNextPromptDate != null) {
            val now = LocalDate.now()
            if (now.isBefore(minimumNextPromptDate)) {
                //prompted too recently
                return false
            }
        }
        // Uses the device's default time zone, so the prompt is never offered on a local Sunday.
        if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return false
        }

        return coroutineScope {
            // A failed API result becomes null through getOrNull and then an empty list, so a
            // failed call returns false.
            val readingPlans = readingPlansApi
                .getReadingPlans(
                    GetReadingPlansRequestDto()
                )
                .getOrNull()?.readingPlans.orEmpty()

            //show if they have reading plans and none of them has reminders enabled
            readingPlans.isNotEmpty() && readingPlans.none {
                // True only when the user has at least one plan and every plan has reminders
                // turned off.
                it.hasRemindersEnabled
            }
        }
    }
}
