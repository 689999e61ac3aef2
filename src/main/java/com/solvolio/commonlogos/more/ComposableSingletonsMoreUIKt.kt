/*
 * Holds pieces of More screen UI as composable lambdas stored in mutable internal properties. One
 * wraps the sample More content in a Surface. That sample fills MoreContent with two drawer
 * feature groups, an AiUsage of 65.0 dated at each composition, an idle sync state, a list state
 * remembered across recompositions and three empty callbacks. The others centre an authentication
 * prompt in a full-width box and draw a list divider.
 */
package com.solvolio.commonlogos.more

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.DrawerFeatureGroup
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.data.ai.usage.AiUsage
import com.solvolio.data.sync.client.SyncManagerState

import java.util.Date

/**
 * Each property can be reassigned, so callers get whatever lambda is stored at the time they read
 * it.
 */
object `ComposableSingletons$MoreUIKt` {
    /**
     * The body reads the sample-content property when it is invoked, not when it is initialized,
     * so declaring that property further down is not a problem.
     */
    internal var `lambda$721510508`: @Composable () -> Unit = {
        Surface(content = `lambda$205992945`)
    }

    // Sample content for the More screen
    internal var `lambda$205992945`: @Composable () -> Unit = {
        MoreContent(
            listOf(
                DrawerFeatureGroup(
                    "Library",
                    AppFeature.STORE,
                    AppFeature.LIBRARY,
                    AppFeature.SEARCH,
                    AppFeature.AUDIO,
                    AppFeature.HISTORY
                ),
                DrawerFeatureGroup(
                    "Documents",
                    AppFeature.SERMONS,
                    AppFeature.PRAYERS,
                    AppFeature.BIBLE_STUDIES
                ),
            ),
            false,
            AiUsage(65.0, Date()),
            SyncManagerState.Idle,
            true,
            0.dp,
            rememberLazyListState(),
            {},
            {},
            {},
        )
    }

    /**
     * The ColumnScope receiver means this lambda can only be invoked inside a Column. The box has
     * a fixed 80dp height.
     */
    internal var `lambda$_1827844523`: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().height(80.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The color is copied into the list-cell title style, overriding whatever color that
            // style carries.
            Text(
                text = stringResource(R.string.bible_picker_authentication),
                textAlign = TextAlign.Center,
                style = appTypography.listCellTitle.copy(color = colors.appTintColor),
            )
        }
    }

    /**
     * Invoked once per lazy list item, drawing a divider in the theme's border color.
     */
    internal var `lambda$_420366322`: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(color = colors.border)
    }
}
