/*
 * Keeps three shared composable lambdas: two SearchField samples that differ only in their value,
 * empty versus filled, and a small clear icon. Both samples pass a no-op onValueChange, so typing
 * never changes what they show.
 */
package com.solvolio.commonlogos.ui.compose.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.colors

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$SearchFieldKt` {
    internal val `lambda$-1672506542`: @Composable (() -> Unit) =
        @Composable {
            SearchField(value = "", onValueChange = {}, placeholder = "Find author", modifier = Modifier.padding(16.dp))
        }
    internal val `lambda$-1477873635`: @Composable (() -> Unit) =
        @Composable {
            SearchField(value = "John", onValueChange = {}, placeholder = "Find author", modifier = Modifier.padding(16.dp))
        }
    /**
     * An 18dp clear icon tinted with the theme's interactiveSecondary colour; its description
     * comes from a string resource so screen readers can announce it.
     */
    internal val `lambda$1444621310`: @Composable (() -> Unit) =
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_clear),
                contentDescription = stringResource(R.string.search_clear),
                modifier = Modifier.size(18.dp),
                tint = colors.interactiveSecondary,
            )
        }
}
