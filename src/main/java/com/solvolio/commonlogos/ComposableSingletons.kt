/*
 * Keeps single instances of small composable lambdas so the same content is reused rather than
 * rebuilt. They hold the copy and clear icons and the search placeholder, plus sample
 * WorkspaceDebugUI and SearchAndNavigationRow content.
 */
package com.solvolio.commonlogos

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors
import kotlinx.coroutines.flow.MutableStateFlow

// Shared composable lambdas for WorkspaceDebugUI and its previews.
internal object `ComposableSingletons$WorkspaceDebugUIKt` {
    internal val `lambda$-1574313040`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_copy),
            contentDescription = "Copy all text"
        )
    }

    internal val `lambda$-958608923`: @Composable () -> Unit = {
        Text(
            text = "Search",
            style = appTypography.inputPlaceholder
        )
    }

    /**
     * Unlike the copy icon, this one is tinted with the interactive primary color.
     */
    internal val `lambda$326300457`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_clear),
            contentDescription = "Clear search",
            tint = colors.interactivePrimary
        )
    }

    /**
     * Sample data: the first value of LoremIpsum(200), a 200-word placeholder text, and a state
     * flow starting at 0.
     */
    internal val `lambda$-1030709538`: @Composable () -> Unit = {
        WorkspaceDebugUI(
            LoremIpsum(200).values.toList().first(),
            MutableStateFlow(0)
        )
    }

    /**
     * Reuses the lambda above as the content of a Surface that fills the available space.
     */
    internal val `lambda$-2025840551`: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = `lambda$-1030709538`
        )
    }

    /**
     * Sample row with the query "test", the numbers 12 and 2, and callbacks that do nothing.
     */
    internal val `lambda$-290037542`: @Composable () -> Unit = {
        SearchAndNavigationRow(
            "test",
            {},
            {},
            12,
            2,
            {},
            {}
        )
    }
}
