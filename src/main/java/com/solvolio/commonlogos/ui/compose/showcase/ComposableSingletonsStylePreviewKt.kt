/*
 * Keeps three fixed composable lambdas as values of one object, so each is built once. The Close
 * label's RowScope receiver places it inside a row. StylePreviewItem and StyleDetailsDialog are
 * each shown with the Title label and the generic title typography.
 */
package com.solvolio.commonlogos.ui.compose.showcase

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.solvolio.commonlogos.ui.compose.appTypography

internal object `ComposableSingletons$StylePreviewKt` {
    
    internal val `lambda$480583027`: @Composable RowScope.() -> Unit = {
        Text(
            "Close",
            style = appTypography.genericButton
        )
    }

    
    internal val `lambda$_463161740`: @Composable () -> Unit = {
        StylePreviewItem(
            "Title",
            appTypography.genericTitle
        )
    }

    
    /**
     * The dismiss callback is empty, so closing does nothing here.
     */
    internal val `lambda$4452316`: @Composable () -> Unit = {
        StyleDetailsDialog(
            "Title",
            appTypography.genericTitle,
            {}
        )
    }
}
