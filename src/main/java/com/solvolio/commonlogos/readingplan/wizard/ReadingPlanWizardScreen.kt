/*
 * Navigation target for the reading plan wizard. Its six optional string fields are packed into a
 * Bundle under fixed keys, and fromArgs rebuilds a screen from such a Bundle.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class ReadingPlanWizardScreen(
    val resourceId: String? = null,
    val templateId: String? = null,
    val notificationReadingPlanId: String? = null,
    val notificationTime: String? = null,
    val changeReadingDaysModeOptions: String? = null,
    val changeGoalsModeOptions: String? = null
) : Screen {
    /**
     * Every instance shares this destination; only the arguments differ.
     */
    override val destinationId: Int = R.id.reading_plan_wizard_screen

    // Same keys as read back by fromArgs
    override val args: Bundle = bundleOf(
        "ResourceId" to resourceId,
        "TemplateId" to templateId,
        "NotificationReadingPlanId" to notificationReadingPlanId,
        "NotificationTime" to notificationTime,
        "ChangeReadingDaysModeOptions" to changeReadingDaysModeOptions,
        "ChangeGoalsModeOptions" to changeGoalsModeOptions
    )

    companion object {
        // A missing key, or a value that is not a String, reads back as null. All fields are
        // nullable strings, so a Bundle made by args yields an equal screen; for example, a screen
        // with only templateId set rebuilds with the other five fields null.
        fun fromArgs(args: Bundle): ReadingPlanWizardScreen {
            return ReadingPlanWizardScreen(
                resourceId = args.getString("ResourceId"),
                templateId = args.getString("TemplateId"),
                notificationReadingPlanId = args.getString("NotificationReadingPlanId"),
                notificationTime = args.getString("NotificationTime"),
                changeReadingDaysModeOptions = args.getString("ChangeReadingDaysModeOptions"),
                changeGoalsModeOptions = args.getString("ChangeGoalsModeOptions")
            )
        }
    }
}
