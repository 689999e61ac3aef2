/*
 * Keeps four composable lambdas that each render GoalsUI: two pass an identical
 * preferredBibleSentence, and two pass no arguments.
 */
package com.solvolio.commonlogos.onboarding.goals

import androidx.compose.runtime.Composable

// Holds GoalsUI content for its different page states
object `ComposableSingletons$GoalsUIKt` {
  /**
   * Gives the same output as the next lambda, since both pass the same sentence text.
   */
  internal val `lambda$-291548099`: @Composable () -> Unit = {
    GoalsUI(preferredBibleSentence = "The ESV sticks closely to the original wording of the Bible, making it a great choice for careful, in-depth study.")
  }

  internal val `lambda$226205148`: @Composable () -> Unit = {
    GoalsUI(preferredBibleSentence = "The ESV sticks closely to the original wording of the Bible, making it a great choice for careful, in-depth study.")
  }

  /**
   * With no arguments, GoalsUI renders with its default parameter values.
   */
  internal val `lambda$1751510041`: @Composable () -> Unit = {
    GoalsUI()
  }

  internal val `lambda$1017117549`: @Composable () -> Unit = {
    GoalsUI()
  }
}
