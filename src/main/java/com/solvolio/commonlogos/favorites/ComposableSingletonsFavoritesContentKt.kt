/*
 * Supplies ready-made composable lambdas for the favorites UI: an icon and a label for a delete
 * action, yes and no captions for dialog button rows, and three FavoritesContent previews covering
 * loading, empty and populated lists. Each piece reads its text from string resources and its look
 * from getAppTypography or getColors when composed, so the output follows the active resources and
 * theme.
 */
package com.solvolio.commonlogos.favorites

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.getAppTypography
import com.solvolio.commonlogos.ui.compose.getColors
import kotlinx.coroutines.flow.MutableStateFlow

// Shared composable lambdas used by FavoritesContent and its previews.
internal object `ComposableSingletons$FavoritesContentKt` {
    /**
     * Draws a 24 dp overflow-menu icon tinted interactivePrimary, with the delete string as its
     * accessibility description.
     */
    internal val `lambda$13444627`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_menu_overflow),
            contentDescription = stringResource(R.string.delete),
            modifier = Modifier.size(24.dp),
            tint = getColors().interactivePrimary
        )
    }

    internal val `lambda$_684233206`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.delete),
            style = getAppTypography().listCellTitleCompact
        )
    }

    /**
     * The RowScope receiver lets this caption fill a row-content slot, such as a button's content;
     * the no caption below works the same way.
     */
    internal val `lambda$429305718`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.dialog_yes_button_caption),
            style = getAppTypography().listCellTextCompact
        )
    }

    internal val `lambda$273325176`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.dialog_no_button_caption),
            style = getAppTypography().listCellTextCompact
        )
    }

    /**
     * Loading preview; children keeps its empty default.
     */
    internal val `lambda$662032606`: @Composable () -> Unit = {
        FavoritesContent(FavoritesUiState(isLoading = true), MutableStateFlow(0))
    }

    /**
     * Loaded but empty case, with isLoading explicitly false.
     */
    internal val `lambda$354631535`: @Composable () -> Unit = {
        FavoritesContent(FavoritesUiState(children = emptyList(), isLoading = false), MutableStateFlow(0))
    }

    /**
     * Four folders with distinct fixed ids; the last title is long, to show how lengthy names are
     * laid out.
     */
    internal val `lambda$753807612`: @Composable () -> Unit = {
        val children = listOf(
            previewFolder("Genesis", "00000000-0000-0000-0000-000000000001"),
            previewFolder("Matthew", "00000000-0000-0000-0000-000000000002"),
            previewFolder("Study Notes", "00000000-0000-0000-0000-000000000003"),
            previewFolder(
                "A Very Long Favorite Title That Should Be Truncated With An Ellipsis After 2 Lines",
                "00000000-0000-0000-0000-000000000004"
            )
        )
        FavoritesContent(FavoritesUiState(children = children, isLoading = false), MutableStateFlow(0))
    }
}
