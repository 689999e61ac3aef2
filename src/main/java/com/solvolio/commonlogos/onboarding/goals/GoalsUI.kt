/*
 * Draws the onboarding goals screen in a full-size Box that holds two columns: a top column with
 * an optional lead-in and a title, and a column of goal buttons anchored to the bottom. The
 * parameters match the fields of GoalsUiState, so a caller can pass a state's values straight
 * through. While isLoading is true, LoadingShimmers takes the place of the sentence text.
 * showSingleGoalVariant switches the title, adds a description and reduces the buttons to the
 * single read-regularly one.
 */
package com.solvolio.commonlogos.onboarding.goals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.onboarding.OnboardingUI
import com.solvolio.commonlogos.ui.compose.components.ShimmerBox
import com.solvolio.commonlogos.ui.compose.utility.annotatedResource

/**
 * With all defaults it shows no lead-in and the general title above three buttons; for example,
 * isLoading false and a null sentence leave the title as the first text.
 */
@Composable
fun GoalsUI(
    modifier: Modifier = Modifier,
    preferredBibleSentence: String? = null,
    showSingleGoalVariant: Boolean = false,
    isLoading: Boolean = false,
    onReadRegularly: () -> Unit = {},
) {
    // Both columns sit in the same Box, so the top column and the bottom-aligned button column
    // share the full height without pushing each other.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Loading wins over the sentence: a non-null sentence is not shown while isLoading is
            // true, and when neither holds the lead-in label is skipped too.
            if (isLoading) {
                Text(
                    text = stringResource(R.string.solid_pick),
                    style = OnboardingUI.onboardingTextSecondary,
                    modifier = Modifier.padding(top = 24.dp)
                )
                // This uses the same 32dp top padding as the sentence text in the branch below.
                LoadingShimmers(modifier = Modifier.padding(top = 32.dp))
            } else if (preferredBibleSentence != null) {
                Text(
                    text = stringResource(R.string.solid_pick),
                    style = OnboardingUI.onboardingTextSecondary,
                    modifier = Modifier.padding(top = 24.dp)
                )
                Text(
                    text = preferredBibleSentence,
                    style = OnboardingUI.onboardingTextSecondary,
                    modifier = Modifier.padding(top = 32.dp)
                )
            }

            // The title is always shown, whatever the loading or sentence state.
            Text(
                text = if (showSingleGoalVariant)
                    stringResource(R.string.onboarding_goals_single_title)
                else
                    stringResource(R.string.onboarding_goals_title),
                style = OnboardingUI.onboardingMediumTitle,
                modifier = Modifier.padding(top = 24.dp)
            )

            if (showSingleGoalVariant) {
                Text(
                    text = stringResource(R.string.onboarding_goals_single_description),
                    style = OnboardingUI.onboardingTextSecondary,
                    modifier = Modifier.padding(top = 32.dp)
                )
            }
        }

        // The buttons are spaced 12dp apart, so three buttons get two 12dp gaps, and the column is
        // held 48dp above the bottom edge.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(bottom = 48.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            if (showSingleGoalVariant) {
                OnboardingUI.OnboardingButton(
                    text = stringResource(R.string.onboarding_goals_read_regularly),
                    onClick = onReadRegularly
                )
            } else {
                OnboardingUI.OnboardingButton(
                    text = annotatedResource(R.string.onboarding_goals_read_and_understand),
                    onClick = { }
                )

                // In both variants, the read-regularly button is the one wired to onReadRegularly.
                OnboardingUI.OnboardingButton(
                    text = stringResource(R.string.onboarding_goals_read_regularly),
                    onClick = onReadRegularly
                )

                OnboardingUI.OnboardingButton(
                    text = stringResource(R.string.onboarding_goals_both),
                    onClick = { }
                )
            }
        }
    }
}

/**
 * Draws three shimmer bars of equal height, with end paddings of 32, 16 and 48dp, so the bars end
 * at different widths.
 */
@Composable
fun LoadingShimmers(
    modifier: Modifier = Modifier
) {
    // Density converts sp to dp with the font scale, so with a font scale of 1.5, 20.sp gives 30dp
    // bars and 8.sp gives 12dp gaps.
    val density = LocalDensity.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(density.run { 8.sp.toDp() }),
        horizontalAlignment = Alignment.Start
    ) {
        ShimmerBox(
            Modifier
                .fillMaxWidth()
                .padding(end = 32.dp)
                .height(density.run { 20.sp.toDp() })
        )
        ShimmerBox(
            Modifier
                .fillMaxWidth()
                .padding(end = 16.dp)
                .height(density.run { 20.sp.toDp() })
        )
        ShimmerBox(
            Modifier
                .fillMaxWidth()
                .padding(end = 48.dp)
                .height(density.run { 20.sp.toDp() })
        )
    }
}
