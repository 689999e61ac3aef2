/*
 * Holds two reusable composable lambdas: the first shows ReadingRemindersOnboardingUI with two
 * empty callbacks, and the second places it inside a full-size Surface.
 */
package com.solvolio.commonlogos.readingplan.notifications

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object `ComposableSingletons$ReadingRemindersOnboardingUIKt` {
  internal val `lambda$938024957`: @Composable () -> Unit = {
    ReadingRemindersOnboardingUI({ }, { })
  }

  internal val `lambda$-525488968`: @Composable () -> Unit = {
    Surface(Modifier.fillMaxSize(), content = `lambda$938024957`)
  }
}
