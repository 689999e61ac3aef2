/*
 * Applies the app's palette and typography to a Compose subtree. The dark or light palette is
 * chosen from `isDark`, and typography is derived from that palette. The palette's values are
 * mapped onto a Material 3 light color scheme. Palette and typography are published as composition
 * locals around `MaterialTheme`, which then renders the content.
 */
package com.solvolio.commonlogos.ui.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.injection.CommonLogosServices

import dagger.hilt.android.EntryPointAccessors

/**
 * When a caller omits `isDark` or `colors`, the default is read through the Hilt entry point on
 * the application context.
 */
@Composable
fun Theme(
    isDark: Boolean = EntryPointAccessors.fromApplication<CommonLogosServices>(ApplicationUtility.getApplicationContext()).settingsModel().isDarkTheme,
    colors: Colors.ThemedAppColors = EntryPointAccessors.fromApplication<CommonLogosServices>(ApplicationUtility.getApplicationContext()).themedAppColors(),
    content: @Composable () -> Unit
) {

    // The one selected palette feeds both typography and the color scheme.
    val appColors = if (isDark) colors.darkColors else colors.lightColors
    // This is recomputed on every recomposition, since it is not remembered.
    val typography = provideAppTypography(appColors)

    // Only the listed roles are themed; all other roles keep Material's light defaults.
    val colorScheme =
        lightColorScheme(
            primary = appColors.appTintColor,
            primaryContainer = appColors.backgroundPrimary,
            tertiary = appColors.appTintColor,
            background = appColors.backgroundPrimary,
            onBackground = appColors.textPrimary,
            surface = appColors.backgroundPrimary,
            onSurface = appColors.textPrimary,
            surfaceVariant = appColors.backgroundPrimary,
            onSurfaceVariant = appColors.textPrimary,
            surfaceTint = appColors.appTintColor, //glow effect
            error = Colors.redMedium,
            outlineVariant = appColors.interactiveTertiary,
            surfaceDim = appColors.backgroundPrimary,
            surfaceBright = appColors.backgroundPrimary,
            surfaceContainer = appColors.backgroundPrimary,
            surfaceContainerHigh = appColors.backgroundPrimary,
            surfaceContainerHighest = appColors.backgroundPrimary,
            surfaceContainerLow = appColors.backgroundPrimary,
            surfaceContainerLowest = appColors.backgroundPrimary,
        )
    // Provided outside `MaterialTheme`, so content can read app-specific colors and typography
    // that Material's scheme has no role for.
    CompositionLocalProvider(
        Colors.LocalAppColors provides appColors,
        LocalAppTypography provides typography
    ) {
        // No typography is passed here, so Material components keep Material's default typography.
        MaterialTheme(
            colorScheme = colorScheme,
            content = content,
        )
    }
}
