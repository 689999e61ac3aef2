/*
 * Lays out the onboarding welcome screen, with an app icon, a title and a subtitle stacked near
 * the top and a full-width get-started button pinned to the bottom. The column's top offset scales
 * with the container height that BoxWithConstraints reads. The button reports clicks through
 * onButtonClicked, which does nothing by default.
 */
package com.solvolio.commonlogos.onboarding.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.onboarding.OnboardingUI
import com.solvolio.commonlogos.ui.compose.Colors

/**
 * Onboarding welcome screen.
 */
@Composable
fun WelcomeUI(
    modifier: Modifier = Modifier,
    onButtonClicked: () -> Unit = {},
) {

    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // BoxWithConstraints provides the container height used for the top padding
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
        ) {

            // The top padding is 18% of the available height, so on an 800.dp container it is 0.18
            // × 800 = 144.dp, and the logo moves lower as the container grows taller.
            Column(
                modifier = Modifier.align(Alignment.TopCenter)
                    .padding(top = maxHeight * 0.18f),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The icon is decorative, so it has a null contentDescription and accessibility
                // services do not announce it.
                Image(
                    painter = painterResource(id = R.drawable.ic_app_dark),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp)
                )

                // Each text sets its own 24.dp top padding because the column's spacing is zero.
                Text(
                    stringResource(id = R.string.onboarding_welcome_title),
                    modifier = Modifier.padding(top = 24.dp),
                    style = OnboardingUI.onboardingLargeTitle
                )

                Text(
                    stringResource(id = R.string.onboarding_welcome_subtitle),
                    modifier = Modifier.padding(top = 24.dp),
                    style = OnboardingUI.onboardingTextSecondary
                )

            }

            // Padding comes before height, so the button keeps a 48.dp content height with a 48.dp
            // gap below it. The color always comes from the light palette, whatever the current
            // theme.
            OnboardingUI.OnboardingButton(
                text = stringResource(id = R.string.empty_state_get_started),
                backgroundColor = Colors.lightAppColors.filledButtonBackgroundPrimary,
                onClick = onButtonClicked,
                modifier = Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = 48.dp)
                    .height(48.dp)
            )
        }
    }
}
