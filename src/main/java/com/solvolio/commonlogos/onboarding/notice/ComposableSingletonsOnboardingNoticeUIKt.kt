/*
 * Stores one composable lambda that shows OnboardingNoticeUI with fixed sample text and a primary
 * and a secondary button.
 */
package com.solvolio.commonlogos.onboarding.notice

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

internal object ComposableSingletonsOnboardingNoticeUIKt {
  /**
   * onSecondaryClicked keeps its no-op default, so the secondary button does nothing when tapped.
   */
  val sampleNotice: @Composable () -> Unit = {
      OnboardingNoticeUI(
          title = "Notice title",
          description = AnnotatedString(
              "Notice description that explains what is happening.",
              ),
          primaryButtonText = "Continue",
          onPrimaryClicked = {},
          secondaryButtonText = "Learn more",
          )
  }
}
