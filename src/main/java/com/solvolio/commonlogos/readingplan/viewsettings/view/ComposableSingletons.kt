/*
 * Holds fixed composable lambdas that show the reading-plan screen in four states (success,
 * loading, empty and error), using sample data and callbacks that do nothing. Four lambdas build
 * the content for a state. Each of the other four passes the content lambda declared just before
 * it into ReadingPlansScreen.
 */
package com.solvolio.commonlogos.readingplan.viewsettings.view

import androidx.compose.runtime.Composable
import com.solvolio.commonlogos.readingplan.viewsettings.model.ReadingPlanViewSettingsItem

internal object `ComposableSingletons$ReadingPlansViewSettingsUIKt` {
    //start "ReadingPlansViewSettingsUI.kt"
    @get:JvmName("getLambda\$_597479037\$CommonLogos_release")
    val lambda1 = @Composable {
        // Builds three sample items whose three boolean flags run from all true to all false. The
        // five empty lambdas mean that interacting with the content has no effect.
        ReadingPlansSuccessState(
            listOf(
                ReadingPlanViewSettingsItem(
                    "plan1",
                    "Scheduled Behind",
                    "Gen 1:1",
                    true,
                    true,
                    true
                ),
                ReadingPlanViewSettingsItem(
                    "plan2",
                    "15 Passages on Hope",
                    "Heb 1:1",
                    false,
                    true,
                    false
                ),
                ReadingPlanViewSettingsItem(
                    "plan3",
                    "Read the Bible at my own pace not scheduled",
                    "Gen 1:6",
                    false,
                    false,
                    false
                )
            ),
            true,
            true,
            {},
            {},
            {},
            {},
            {}
        )
    }
    @get:JvmName("getLambda\$_149995685\$CommonLogos_release")
    val lambda2 = @Composable {
        // Uses lambda1, so lambda1 must stay declared above this line. Object properties are set
        // up in declaration order, so a lambda declared later would still be null here.
        ReadingPlansScreen(
            {},
            lambda1
        )
    }
    @get:JvmName("getLambda\$_1394016022\$CommonLogos_release")
    val lambda3 = @Composable {
        ReadingPlansLoadingState()
    }
    @get:JvmName("getLambda\$_946532670\$CommonLogos_release")
    val lambda4 = @Composable {
        ReadingPlansScreen(
            {},
            lambda3
        )
    }
    @get:JvmName("getLambda\$_320724551\$CommonLogos_release")
    val lambda5 = @Composable {
        // The empty state gets fixed flags and three no-op callbacks, so its output never changes.
        ReadingPlansEmptyState(
            false,
            true,
            true,
            {},
            {},
            {}
        )
    }
    @get:JvmName("getLambda\$1382532497\$CommonLogos_release")
    val lambda6 = @Composable {
        ReadingPlansScreen(
            {},
            lambda5
        )
    }
    @get:JvmName("getLambda\$_1133240098\$CommonLogos_release")
    val lambda7 = @Composable {
        // The error state takes one callback, left empty here.
        ReadingPlansErrorState(
            {}
        )
    }
    @get:JvmName("getLambda\$570016950\$CommonLogos_release")
    val lambda8 = @Composable {
        ReadingPlansScreen(
            {},
            lambda7
        )
    }
    //end "ReadingPlansViewSettingsUI.kt"
}
