/*
 * Holds a composable lambda with an empty body, so invoking it emits no UI.
 */
@file:Suppress("unused")

package com.solvolio.commonlogos.ui.compose

import androidx.compose.runtime.Composable

internal val `lambda-899725424`: @Composable () -> kotlin.Unit = @Composable {
}
