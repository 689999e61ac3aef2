/*
 * Draws a screen's top bar: a Material 3 TopAppBar with a title, an optional navigation button and
 * caller-supplied actions, followed by a full-width divider. The string-resource overload only
 * resolves its text and passes every other argument to the String overload, which does all the
 * layout. The bar's height comes from the theme's action bar size, resolved by a private helper.
 */
package com.solvolio.commonlogos.ui.compose.components

import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors

@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    showNavigation: Boolean = true,
    actions: @Composable RowScope.() -> Unit = {},
    onNavigationClick: () -> Unit = {},
    navigationEnabled: Boolean = true,
) {
    Toolbar(
        modifier = modifier,
        title = stringResource(id = titleRes),
        showNavigation = showNavigation,
        actions = actions,
        onNavigationClick = onNavigationClick,
        navigationEnabled = navigationEnabled
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    title: String,
    showNavigation: Boolean = true,
    actions: @Composable RowScope.() -> Unit = {},
    onNavigationClick: () -> Unit = {},
    navigationEnabled: Boolean = true,
) {
    // Taking the height from the theme keeps this bar as tall as a platform action bar in the same
    // theme.
    val toolbarHeight = actionBarHeightDp()

    // The caller's modifier goes on the Column, so any size or padding it sets covers both the bar
    // and the divider.
    Column(modifier = modifier) {
        // expandedHeight fixes the bar at the resolved height, and WindowInsets(0) stops the bar
        // from adding status-bar or other inset padding of its own.
        TopAppBar(
            title = {
                Text(
                    text = title,
                    modifier = Modifier.padding(start = if (showNavigation) 16.dp else 0.dp),
                    style = appTypography.navbarTitle,
                )
            },
            navigationIcon = {
                if (showNavigation) {
                    // When navigationEnabled is false the button ignores clicks and draws in
                    // interactiveTertiary instead of interactivePrimary.
                    IconButton(
                        onClick = onNavigationClick,
                        enabled = navigationEnabled,
                        colors =
                            IconButtonDefaults.iconButtonColors(
                                contentColor = colors.interactivePrimary,
                                disabledContentColor = colors.interactiveTertiary,
                            )
                    ) {}
                }
            },
            actions = actions,
            expandedHeight = toolbarHeight,
            windowInsets = WindowInsets(0),
            colors =
                TopAppBarDefaults.topAppBarColors()
                    .copy(containerColor = colors.toolbarBackground),
        )
        HorizontalDivider(modifier = Modifier.fillMaxWidth())
    }
}

// Resolves the theme's action bar height and converts it to dp.
@Composable
private fun actionBarHeightDp(): Dp {
    val context = LocalContext.current
    return LocalDensity.current.run {
        // Keyed on context and density, so the attribute is resolved again only when one of them
        // changes, not on every recomposition.
        remember(context, this) {
            TypedValue()
                .let { typedValue ->
                    context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
                    // getDimension uses the display metrics to give pixels, and toDp divides by
                    // density: 112px at density 2.0 becomes 56.dp.
                    typedValue.getDimension(context.resources.displayMetrics).toDp()
                }
        }
    }
}
