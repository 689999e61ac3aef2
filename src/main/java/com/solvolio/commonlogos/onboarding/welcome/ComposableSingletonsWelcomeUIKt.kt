/*
 * Renders WelcomeUI inside MaterialTheme for the Compose preview, with a plain Modifier and the
 * default no-op click handler.
 */
package com.solvolio.commonlogos.onboarding.welcome

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun WelcomeUIPreview() {
    MaterialTheme {
        WelcomeUI(Modifier)
    }
}
