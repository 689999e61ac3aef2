/*
 * A homepage card that, when tapped, leaves the current screen and switches the workspace to the
 * saved layout named by layoutId. The switch runs in a coroutine, so action returns before it
 * finishes.
 */
package com.solvolio.commonlogos.homepage.domain

import android.content.Context

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.utility.android.ContextUtility
import com.solvolio.workspace.savedlayouts.store.SavedLayoutStore

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

data class SavedLayoutHomepageCard(
    override val title: String,
    override val subtitle: String,
    override val description: String,
    val layoutId: String,
    private val savedLayoutStore: SavedLayoutStore
) : HomepageCard {

    override val kind = HomepageCardKind.SAVED_LAYOUTS

    /**
     * Putting layoutId in the key gives each saved layout's card its own key.
     */
    override val key = HomepageCardKey(kind, layoutId)

    override fun action(context: Context) {
        // The safe call skips navigation when no navigator is found for the activity, but the
        // layout switch below still starts.
        CommonLogosServices.getScreenNavigator(ContextUtility.getActivity(context))?.goBack()
        // GlobalScope is not tied to any screen's lifecycle, so the layout change keeps running
        // after the screen goes back.
        GlobalScope.launch {
            savedLayoutStore.setCurrentWorkspaceFromLayout(layoutId)
        }
    }
}
