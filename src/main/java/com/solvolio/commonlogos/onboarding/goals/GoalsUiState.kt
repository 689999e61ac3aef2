/*
 * Holds the goals screen's inputs, matching the parameters of GoalsUI.
 */
package com.solvolio.commonlogos.onboarding.goals

data class GoalsUiState(
    val preferredBibleSentence: String?,
    val showSingleGoalVariant: Boolean,
    val isLoading: Boolean,
)
