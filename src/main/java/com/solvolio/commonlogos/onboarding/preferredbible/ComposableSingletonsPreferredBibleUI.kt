/*
 * Holds three composable lambdas as fields of one object, so each is built once and shared by
 * every caller. Two of them are bodies for lazy-list items. One is a shimmer placeholder row, and
 * one is a no-results message. The third renders PreferredBibleUI with a fixed list of three Bible
 * resources, an empty query, loading set to false, and callbacks that do nothing.
 */
package com.solvolio.commonlogos.onboarding.preferredbible

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.onboarding.OnboardingUI
import com.solvolio.commonlogos.ui.compose.components.ShimmerBox
import com.solvolio.digitallibrary.resource.picker.ResourcePickerModel

@Suppress(
    "ClassName",
    "UnusedVariable",
    "UnusedParameter",
    "FunctionName",
    "MaxLineLength",
    "unused"
)
internal object `ComposableSingletons$PreferredBibleUIKt` {
    // Placeholder row shown while the list of Bibles is loading
    internal val `lambda$1935240044`:
        @Composable
        LazyItemScope.(Int) -> Unit = { it: Int ->
        Row(
            modifier = Modifier.then(
                other = Modifier.fillMaxWidth().height(height = 64.dp)
                    .padding(horizontal = 16.dp, vertical = 0.dp)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The item index passed as it is never read, so every placeholder row looks the same:
            // a 26 by 40 dp block on the left.
            ShimmerBox(modifier = Modifier.size(width = 26.dp, height = 40.dp))
            // An 18 dp start gap separates this bar from the block; fillMaxWidth then takes the
            // rest of the row, and the bar is 16 dp tall.
            ShimmerBox(modifier = Modifier.padding(start = 18.dp).fillMaxWidth().height(height = 16.dp))
        }
    }

    /**
     * This takes no index, unlike the placeholder, so it fits a single item rather than a counted
     * items block. It shows the localized no-results string with 16 dp padding in the secondary
     * onboarding text style.
     */
    internal val `lambda$-910068724`:
        @Composable
        LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.search_no_results),
            modifier = Modifier.padding(16.dp),
            style = OnboardingUI.onboardingTextSecondary
        )
    }

    /**
     * The resources differ only by id and title and leave resourceVersion empty, so the UI is
     * exercised with three distinct rows and no real data source.
     */
    internal val `lambda$1340882690`:
        @Composable
        () -> Unit = {
        PreferredBibleUI(
            bibles = listOf(
            ResourcePickerModel.Resource(
            resourceId = "1",
            resourceVersion = "",
            resourceType = "Bible",
            title = "English Standard Version"
        ), ResourcePickerModel.Resource(
            resourceId = "2",
            resourceVersion = "",
            resourceType = "Bible",
            title = "New International Version"
        ), ResourcePickerModel.Resource(
            resourceId = "3",
            resourceVersion = "",
            resourceType = "Bible",
            title = "King James Version"
        )),
            query = "",
            loading = false,
            onQueryChange = {
            },
            onContinueClicked = {
            }
        )
    }
}
