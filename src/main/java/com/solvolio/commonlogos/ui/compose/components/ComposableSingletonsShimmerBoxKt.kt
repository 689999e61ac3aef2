/*
 * Keeps one shared composable lambda that builds a loading placeholder from ShimmerBox pieces: a
 * header row with a stretching bar beside a fixed 32 by 14dp box, then full-width lines. Random
 * end padding makes the bars ragged, and the layout can differ between compositions.
 */
package com.solvolio.commonlogos.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.random.Random

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$ShimmerBoxKt` {
    internal val `lambda$1554364047`: @Composable (() -> Unit) =
        @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(start = 8.dp, end = 16.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) gives this bar the width left after the 32dp box, and an end
                    // padding of 30 to 89dp shortens it.
                    ShimmerBox(modifier = Modifier.weight(1f).height(16.dp).padding(end = Random.nextInt(30, 90).dp))
                    ShimmerBox(modifier = Modifier.height(14.dp).width(32.dp))
                }
                // The upper bound 4 is exclusive, so 2 or 3 lines are drawn, each inset 0 to 39dp
                // at the end.
                repeat(Random.nextInt(2, 4)) {
                    ShimmerBox(modifier = Modifier.padding(top = 8.dp, end = Random.nextInt(40).dp).height(14.dp).fillMaxWidth())
                }
            }
        }
}
