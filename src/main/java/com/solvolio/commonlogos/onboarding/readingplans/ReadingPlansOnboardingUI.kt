/*
 * Renders the reading plans onboarding step, with a title and subtitle at the top and an action
 * area pinned to the bottom. The action area shows a start-reading-plan button when
 * isAuthenticated is true, and single sign-on buttons otherwise. A LaunchedEffect keyed on
 * isAuthenticated compares it with a remembered earlier value. When that value flips from false to
 * true, it calls onCreateReadingPlanClicked once, so signing in moves straight on to plan
 * creation. Both callbacks default to no-ops.
 */
package com.solvolio.commonlogos.onboarding.readingplans

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.onboarding.OnboardingUI

@Composable
fun ReadingPlansOnboardingUI(
    modifier: Modifier = Modifier,
    isAuthenticated: Boolean,
    onSignInClicked: () -> Unit = {},
    onCreateReadingPlanClicked: () -> Unit = {},
) {
    // Starts from the first isAuthenticated seen, so a screen that opens already signed in does
    // not fire the create callback by itself; only a later false-to-true change does.
    var wasAuthenticated by remember { mutableStateOf(isAuthenticated) }
    // Reruns on each change of isAuthenticated; for example, false then true sees true with
    // wasAuthenticated false, calls the callback, then records true.
    LaunchedEffect(isAuthenticated) {
        if (isAuthenticated && !wasAuthenticated) {
            // only run when the user has just become authenticated
            onCreateReadingPlanClicked()
        }
        // Set after the check so the next change is compared against this value; a true-to-false
        // change only records false and calls nothing.
        wasAuthenticated = isAuthenticated
    }

    // The Box lets the header column sit at top-start while the action column aligns to
    // bottom-center on its own.
    Box(modifier =  modifier
        .fillMaxSize(),
        contentAlignment = Alignment.TopStart) {

        Column(modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // Onboarding Header
            Text(stringResource(R.string.onboarding_reading_plans_title),
                modifier = Modifier.padding(top = 24.dp),
                style = OnboardingUI.onboardingMediumTitle)
            Text(stringResource(R.string.onboarding_reading_plans_subtitle),
                modifier = Modifier.padding(top = 24.dp),
                style = OnboardingUI.onboardingTextSecondary)

            if (!isAuthenticated) {
                Text(
                    stringResource(R.string.onboarding_reading_plans_sign_in_description),
                    modifier = Modifier.padding(top = 24.dp),
                    style = OnboardingUI.onboardingTextSecondary
                )
            }
        }

        // Onboarding Action
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(bottom = 48.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Lets a signed-in user start a plan by hand through the same callback the effect
            // uses.
            if (isAuthenticated) {
                OnboardingUI.OnboardingButton(stringResource(R.string.reading_plan_start_reading_plan),
                    onClick = onCreateReadingPlanClicked)
            }
            else {
                // The same onSignInClicked goes to all three click parameters, so every sign-on
                // button triggers the same sign-in callback.
                OnboardingUI.SingleSignOnButtons(
                    Modifier,
                    onSignInClicked,
                    onSignInClicked,
                    onSignInClicked
                )
            }
        }
    }

}
