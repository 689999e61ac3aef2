/*
 * Renders one lazy-list row by index, choosing the row composable from the feature at that
 * position. The sync data row gets the sync state and the ISBN scanner row gets the Play Services
 * availability flag. Every other feature falls to a generic row. Each click handler reports its
 * feature to onFeatureSelected.
 */
package com.solvolio.commonlogos.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.data.sync.client.SyncManagerState

private class MoreContentItem(
    private val items: List<AppFeature>,
    private val syncState: SyncManagerState,
    private val onFeatureSelected: (AppFeature) -> Unit,
    private val isPlayServicesAvailable: Boolean,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val feature = items[index]
        when (feature) {
            AppFeature.SYNC_DATA -> {
                // Keying remember on the callback and the feature keeps the same handler object
                // across recompositions, so the row sees a stable click lambda until either input
                // changes.
                val onClick = remember(onFeatureSelected, feature) {
                    MoreFeatureSyncDataClick(onFeatureSelected, feature)
                }
                SyncDataFeatureRow(syncState, onClick)
            }
            AppFeature.ISBN_SCANNER -> {
                val onClick = remember(onFeatureSelected, feature) {
                    MoreFeatureIsbnClick(onFeatureSelected, feature)
                }
                IsbnFeatureRow(isPlayServicesAvailable, onClick)
            }
            else -> {
                val onClick = remember(onFeatureSelected, feature) {
                    MoreFeatureRowClick(onFeatureSelected, feature)
                }
                FeatureRow(feature, onClick)
            }
        }
    }
}
