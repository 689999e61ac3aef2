/*
 * Supplies shared sizes, text styles and composables for onboarding screens. Each text style is a
 * @Composable getter that copies a base style from appTypography and overrides its colour, and for
 * body text its size and line height. The String OnboardingButton wraps its text in an
 * AnnotatedString and forwards to the AnnotatedString version, which draws a full-width pill
 * button through ThrottledButton. SingleSignOnButtons stacks three of these buttons, and
 * OnboardingNavigationBar pairs a throttled back icon with a skip text button. The only remembered
 * state is the Throttler that each OnboardingNavigationBar keeps.
 */
package com.solvolio.commonlogos.onboarding

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.components.ThrottledButton
import com.solvolio.core.utility.Throttler

/**
 * Reusable UI component styles for MyLOGOS onboarding screens.
 */
object OnboardingUI {

    /**
     * Plain Dp constants, unlike the style getters below, so they can be read outside composable
     * code.
     */
    val onboardingContentMaxWidth: Dp = 484.dp
    val onboardingContentHorizontalPadding: Dp = 32.dp

    /** Secondary onboarding text */
    val onboardingTextSecondary: TextStyle
        @Composable get() = appTypography.genericText.copy(
            color = Colors.skyBlueLight,
            fontSize = 20.sp,
            lineHeight = 26.sp
        )

    /** Main onboarding content text */
    val onboardingContent: TextStyle
        /**
         * Same base style as the secondary text but a lighter colour and a smaller size: 18sp on
         * 24sp lines.
         */
        @Composable get() = appTypography.genericText.copy(
            color = Colors.skyBlueExtraLight,
            fontSize = 18.sp,
            lineHeight = 24.sp
        )

    /**
     * Title styles keep the base size and weight and change only the colour.
     */
    val onboardingLargeTitle: TextStyle
        @Composable get() = appTypography.largeTitle.copy(
            color = Colors.skyBlueExtraLight
        )

    val onboardingMediumTitle: TextStyle
        @Composable get() = appTypography.mediumTitle.copy(
            color = Colors.skyBlueExtraLight
        )

    /**
     * Primary overload; the String overload below forwards here.
     */
    @Composable
    fun OnboardingButton(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        @DrawableRes iconRes: Int? = null,
        backgroundColor: Color = Colors.blueMediumLight,
        textColor: Color = Colors.white,
        enabled: Boolean = true,
        onClick: () -> Unit = {}
    ) {
        // With an Int argument the corner size is a percentage, and 100 gives fully rounded,
        // pill-shaped ends.
        val shape = RoundedCornerShape(100)
        // Only the enabled container and content colours are set, so disabled colours come from
        // the ButtonDefaults defaults.
        val colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = textColor
        )

        // fillMaxWidth is chained after the caller's modifier, so the button always takes the full
        // width left by whatever the caller applied first.
        ThrottledButton(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            enabled = enabled,
            shape = shape,
            colors = colors,
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp)
        ) {
            // The inner Row also fills the width and centres its children, so the icon and label
            // stay centred together as one group.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // With a null iconRes only the label is drawn, with no 8dp gap in front. Tint
                // Unspecified keeps the drawable's own colours, and contentDescription is null
                // because the label next to it already names the action.
                iconRes?.let {
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        tint = Color.Unspecified,
                        modifier = Modifier.padding(end = 8.dp)
                    )
                }
                // The colour passed here takes precedence over the colour in genericText, so the
                // label follows textColor and matches the contentColor set above.
                Text(
                    text = text,
                    style = appTypography.genericText,
                    color = textColor,
                    fontSize = 20.sp, // explicit override for button label
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }

    /**
     * Convenience overload: it wraps the plain String in an AnnotatedString with no styling and
     * passes every other argument on unchanged.
     */
    @Composable
    fun OnboardingButton(
        text: String,
        modifier: Modifier = Modifier,
        @DrawableRes iconRes: Int? = null,
        backgroundColor: Color = Colors.blueMediumLight,
        textColor: Color = Colors.white,
        enabled: Boolean = true,
        onClick: () -> Unit = {}
    ) {
        OnboardingButton(
            text = AnnotatedString(text),
            modifier = modifier,
            iconRes = iconRes,
            backgroundColor = backgroundColor,
            textColor = textColor,
            enabled = enabled,
            onClick = onClick
        )
    }

    /**
     * Navigation bar for onboarding flows that includes consistent controls.
     * Provides back button and skip button.
     */
    @Composable
    fun OnboardingNavigationBar(
        modifier: Modifier = Modifier,
        showBackButton: Boolean = true,
        onBackClicked: () -> Unit,
        onSkipClicked: () -> Unit
    ) {
        // remember keeps one Throttler for as long as this bar stays in composition, so
        // recomposition does not replace it.
        val throttler = remember { Throttler() }

        // With SpaceBetween, the first child sits at the start and the skip button at the end.
        // Without the spacer in the else branch, the skip button would be the only child and move
        // to the start.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Back button (or empty space if not shown to maintain layout)
            if (showBackButton) {
                // The wrapper lambda is rebuilt only when the throttler or the callback changes,
                // and it routes every back tap through throttler.throttle. onSkipClicked, by
                // contrast, is passed to its button directly.
                IconButton(
                    onClick = remember(throttler, onBackClicked) { { throttler.throttle { onBackClicked() } } },
                    modifier = Modifier
                ) {
                    // Unspecified tint draws the chevron in its own colours rather than the
                    // IconButton's content colour.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_left),
                        contentDescription = "Back",
                        tint = Color.Unspecified,
                    )
                }
            } else {
                // Empty space to maintain layout symmetry
                Spacer(modifier = Modifier.width(48.dp)) // Standard IconButton width
            }

            // Skip button
            TextButton(
                onClick = onSkipClicked,
                contentPadding = PaddingValues(0.dp)
            ) {
                // The label comes from a string resource, unlike the hard-coded "Back" description
                // above.
                Text(
                    text = stringResource(R.string.skip_button),
                    style = appTypography.genericText,
                    color = Colors.white
                )
            }
        }
    }

    /**
     * Single Sign-On buttons section for onboarding screens.
     *
     * Layout:
     * - Sign in with Google
     * - Sign in with Apple
     * - Sign in with Email
     */
    @Composable
    fun SingleSignOnButtons(
        modifier: Modifier = Modifier,
        onGoogleClicked: () -> Unit = {},
        onAppleClicked: () -> Unit = {},
        onEmailClicked: () -> Unit = {}
    ) {
        // Children are aligned to the start, but each OnboardingButton fills the full width, so
        // the three buttons line up as equal-width rows 12dp apart.
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // All three buttons share the white background and black text and differ only in
            // label, icon and callback, so each provider's tap reaches its own handler.
            OnboardingButton(
                text = stringResource(R.string.social_sign_on_google),
                iconRes = R.drawable.ic_google_logo,
                backgroundColor = Colors.white,
                textColor = Colors.black,
                onClick = onGoogleClicked
            )

            OnboardingButton(
                text = stringResource(R.string.social_sign_on_apple),
                iconRes = R.drawable.ic_apple_logo,
                backgroundColor = Colors.white,
                textColor = Colors.black,
                onClick = onAppleClicked
            )

            OnboardingButton(
                text = stringResource(R.string.social_sign_on_email),
                iconRes = R.drawable.ic_email,
                backgroundColor = Colors.white,
                textColor = Colors.black,
                onClick = onEmailClicked
            )
        }
    }
}
