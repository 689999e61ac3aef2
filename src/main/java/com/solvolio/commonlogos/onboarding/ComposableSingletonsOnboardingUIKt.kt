/*
 * Holds fixed composable lambdas as singleton values, so each one is built once and can be reused.
 * They draw a tinted back-arrow icon, a "skip" label styled as a button, a sample
 * OnboardingNavigationBar, and an empty block.
 */
package com.solvolio.commonlogos.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.ui.compose.appTypography

internal object `ComposableSingletons$OnboardingUIKt` {

    internal val `lambda$-312058435`: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_arrow_back_white_24dp),
            stringResource(R.string.back_button_description),
            tint = Colors.blueExtraLight
        )
    }

    /**
     * The RowScope receiver means this lambda can only be placed in a Row-based content slot.
     */
    internal val `lambda$-573457415`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.skip),
            color = Colors.blueLight, fontSize = 16.sp,
            style = appTypography.genericButton
        )
    }

    /**
     * Both callbacks are empty, so this bar draws but does nothing when its buttons are pressed.
     */
    internal val `lambda$1519990559`: @Composable () -> Unit = {
        OnboardingUI.OnboardingNavigationBar(
            onBackClicked = {},
            onSkipClicked = {}
        )
    }

    /**
     * Draws nothing.
     */
    internal val `lambda$-854783179`: @Composable () -> Unit = {
    }
}
