/*
 * Holds composable lambdas as properties of one object, so composableLambdaInstance builds each
 * once and callers reuse that instance. One draws a centered continue-as-guest label inside a row;
 * the other three only render SignInUI.
 */
package com.solvolio.commonlogos.onboarding.signin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.onboarding.OnboardingUI
import com.solvolio.commonlogos.ui.compose.Colors

@Suppress("ktlint:standard:class-naming")
internal object `ComposableSingletons$SignInUIKt` {
    /**
     * The first argument equals the number in the property name, and false creates the lambda
     * untracked.
     */
    internal val `lambda$1663371627`: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            1663371627,
            false,
            @Composable fun RowScope.() {
                val continueAsGuestString =
                    stringResource(
                        R.string.onboarding_continue_as_guest,
                    )
                // Copies the secondary onboarding style and overrides only its color.
                Text(
                    text = continueAsGuestString,
                    textAlign = TextAlign.Center,
                    style =
                        OnboardingUI.onboardingTextSecondary
                            .copy(color = Colors.blueExtraLight),
                )
            },
        ) as @Composable RowScope.() -> Unit

    /**
     * Same body as the next two properties; only the key differs.
     */
    internal val `lambda$-1746302221`: @Composable () -> Unit =
        composableLambdaInstance(
            -1746302221,
            false,
            @Composable {
                SignInUI()
            },
        ) as @Composable () -> Unit

    internal val `lambda$-1079898356`: @Composable () -> Unit =
        composableLambdaInstance(
            -1079898356,
            false,
            @Composable {
                SignInUI()
            },
        ) as @Composable () -> Unit

    internal val `lambda$1988781643`: @Composable () -> Unit =
        composableLambdaInstance(
            1988781643,
            false,
            @Composable {
                SignInUI()
            },
        ) as @Composable () -> Unit
}
