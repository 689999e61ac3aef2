package com.solvolio.androidlogos

import com.solvolio.commonlogos.ui.compose.Colors

/**
 * Supplies the app's light and dark color pair; Compose themes read it through
 * CommonLogosServices.themedAppColors(). The product keeps the shared default pair.
 */
object LogosColorModule {

    fun provideAppColors(): Colors.ThemedAppColors = Colors.ThemedAppColors()
}
