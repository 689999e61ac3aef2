package com.solvolio.commonlogos.ui.compose.tooling

/**
 * Marker annotation for previews of individual components.
 */
annotation class ComponentPreviews
