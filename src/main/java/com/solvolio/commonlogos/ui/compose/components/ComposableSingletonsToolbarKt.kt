/*
 * Keeps shared composable lambdas for the toolbar: a back-arrow icon, a notification icon placed
 * in an IconButton with a no-op click, two empty RowScope slots, and a sample Toolbar titled with
 * the messages string. The sample's actions slot reuses the button lambda, which in turn reuses
 * the notification icon lambda, so each piece is built once and shared.
 */
package com.solvolio.commonlogos.ui.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.colors

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$ToolbarKt` {
    internal val `lambda$-1163258205`: @Composable (RowScope.() -> Unit) =
        @Composable {}

    internal val `lambda$192777149`: (@Composable () -> Unit) =
        @Composable {
            // Tint follows LocalContentColor, so the arrow takes whatever content colour the
            // enclosing component provides; its description is a string resource for
            // accessibility.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back_white_24dp),
                contentDescription = stringResource(R.string.back_button_description),
                tint = LocalContentColor.current,
            )
        }

    internal val `lambda$572227204`: (@Composable () -> Unit) =
        @Composable {
            // A null contentDescription makes accessibility services treat this icon as
            // decorative.
            Icon(
                painter = painterResource(R.drawable.ic_notification),
                contentDescription = null,
                tint = colors.interactivePrimary,
            )
        }
    internal val `lambda$-1514356126`: @Composable (RowScope.() -> Unit) =
        @Composable {
            IconButton(onClick = {}, content = `lambda$572227204`)
        }
    internal val `lambda$1072049531`: @Composable (RowScope.() -> Unit) =
        @Composable {}

    internal val `lambda$1077451911`: @Composable (() -> Unit) =
        @Composable {
            Toolbar(
                titleRes = R.string.messages,
                actions = `lambda$-1514356126`,
            )
        }
}
