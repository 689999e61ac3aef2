package com.solvolio.commonlogos.ui.compose.tooling

/**
 * Marker annotation for previews of the main screens of the app.
 */
annotation class ScreenPreviews
