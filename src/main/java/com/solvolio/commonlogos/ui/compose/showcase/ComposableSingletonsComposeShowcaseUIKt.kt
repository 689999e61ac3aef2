/*
 * Holds the showcase UI's fixed composable lambdas as values of one object, so each one is built
 * once and reused on every recomposition. They are two button labels, a hint line for a lazy list,
 * and two calls of ComposeShowcaseContent with an empty back action.
 */
package com.solvolio.commonlogos.ui.compose.showcase

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.ui.compose.appTypography

internal object `ComposableSingletons$ComposeShowcaseUIKt` {
    
    internal val `lambda$111841704`: @Composable () -> Unit = {
        Text(
            "Styles",
            style = appTypography.genericButton
        )
    }

    
    internal val `lambda$252674463`: @Composable () -> Unit = {
        Text(
            "Colors",
            style = appTypography.genericButton
        )
    }

    
    /**
     * The LazyItemScope receiver means this runs only as a lazy list item, and the 8 dp bottom
     * padding separates the hint from what follows.
     */
    internal val `lambda$_75275483`: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Click any style to see additional information.",
            modifier = Modifier.padding(bottom = 8.dp),
            style = appTypography.genericDetail
        )
    }

    
    internal val `lambda$_542009399`: @Composable () -> Unit = {
        ComposeShowcaseContent({})
    }

    
    internal val `lambda$461985725`: @Composable () -> Unit = {
        ComposeShowcaseContent({}, Modifier, 1)
    }
}
