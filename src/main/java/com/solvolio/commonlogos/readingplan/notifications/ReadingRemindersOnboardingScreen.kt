/*
 * Navigation destination for the onboarding dialog, identified by its destination id.
 */
package com.solvolio.commonlogos.readingplan.notifications

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class ReadingRemindersOnboardingScreen : Screen {
    override val destinationId = R.id.reading_reminders_onboarding_screen
}
