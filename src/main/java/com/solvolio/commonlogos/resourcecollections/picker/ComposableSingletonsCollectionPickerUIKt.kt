/*
 * Holds fixed composable lambdas: a back-arrow icon tinted with the app tint color and labeled
 * with the close string, plus sample renderings of the whole picker content, single list items and
 * the toolbar. Each lambda is built once and reused, so the sample data below stays constant
 * between recompositions.
 */
package com.solvolio.commonlogos.resourcecollections.picker

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.getColors
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.SystemCollectionKind

/**
 * Shared composable lambdas used by the collection picker UI and its previews.
 */
object `ComposableSingletons$CollectionPickerUIKt` {
    // Back navigation icon of the picker toolbar
    internal val `lambda$_1277948660`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back_white_24dp),
            contentDescription = stringResource(R.string.close),
            tint = getColors().appTintColor
        )
    }

    /**
     * Renders the full picker with two unselected system collections and three drill-down items,
     * only COLLECTION selected and carrying a title; not loading, and back and item clicks do
     * nothing.
     */
    internal val `lambda$181474731`: @Composable () -> Unit = {
        CollectionPickerContent(
            items = listOf(
                SystemCollectionItem(SystemCollectionKind.allBooks, false),
                SystemCollectionItem(SystemCollectionKind.yourBooks, false),
                DrillDownItem(DrillDownType.COLLECTION, true, "My Study Collection"),
                DrillDownItem(DrillDownType.BOOKS, false),
                DrillDownItem(DrillDownType.AUTHOR, false)
            ),
            isLoading = false,
            title = "Study Assistant",
            onBack = {},
            onItemClick = {}
        )
    }

    internal val `lambda$1671678556`: @Composable () -> Unit = {
        CollectionPickerListItem(
            item = SystemCollectionItem(SystemCollectionKind.allBooks, false)
        )
    }

    /**
     * Leaves selectedTitle at its null default, showing a drill-down row with no chosen title.
     */
    internal val `lambda$916218634`: @Composable () -> Unit = {
        CollectionPickerListItem(
            item = DrillDownItem(DrillDownType.COLLECTION, false)
        )
    }

    /**
     * Passes no arguments, so the toolbar's own defaults apply.
     */
    internal val `lambda$1225295337`: @Composable () -> Unit = {
        CollectionPickerToolbar()
    }
}
