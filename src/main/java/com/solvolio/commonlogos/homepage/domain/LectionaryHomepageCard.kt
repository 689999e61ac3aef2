/*
 * Wraps a lectionary model as a homepage card. The title comes from the lectionary name, and the
 * key pairs the lectionary kind with its resource id. Offline availability is checked against a
 * library catalog that all lectionary cards share. Tapping the card closes the current screen and
 * then routes the workspace to the lectionary's app command URL.
 */
package com.solvolio.commonlogos.homepage.domain

import android.content.Context

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.factory.client.lectionary.LectionaryCardModel
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.utility.android.ContextUtility

import dagger.hilt.android.EntryPointAccessors

data class LectionaryHomepageCard (val lectionaryCardModel: LectionaryCardModel) : HomepageCard {

    override val title: String = lectionaryCardModel.LectionaryName
    override val subtitle = ""
    override val description = getString(R.string.homepage_lectionary_description)
    override val kind = HomepageCardKind.LECTIONARY
    override val key = HomepageCardKey(kind, lectionaryCardModel.ResourceId)

    override suspend fun isAvailableOffline(): Boolean {
        return libraryCatalog.isLocal(lectionaryCardModel.ResourceId)
    }

    override fun action(context: Context) {
        // If no navigator is found for the context's activity, goBack is skipped and the routing
        // below still runs.
        CommonLogosServices.getScreenNavigator(ContextUtility.getActivity(context))?.apply { goBack() }
        EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            com.solvolio.utility.injection.CommonLogosServices::class.java
        ).workspaceManager().route(
            ReadingFeatureArguments(LogosResUri(lectionaryCardModel.AppCommandUrlString).uri))
    }

    companion object {
        /**
         * This is looked up once, when the companion object is first initialized, and every
         * lectionary card then reuses it.
         */
        private val libraryCatalog: ILibraryCatalog = LogosServices.getLibraryCatalog()
    }
}
