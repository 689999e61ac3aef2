/*
 * Creates one homepage card per saved layout. The saved layout store is obtained through a Hilt
 * entry point on each getCards call. Each card carries the layout's title and id along with the
 * store itself, so the card can reach its layout through it.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.SavedLayoutHomepageCard
import com.solvolio.commonlogos.homepage.domain.getString
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors

internal class SavedLayoutsCardFactory : CardFactory {

    override suspend fun getCards(): List<HomepageCard> {
        // The entry point is resolved on every call rather than cached in a field, so it needs the
        // application context each time.
        val service = EntryPointAccessors.fromApplication(
            context = ApplicationUtility.getApplicationContext(),
            entryPoint = CommonLogosServices::class.java,
        )

        val savedLayoutStore = service.savedLayoutStore()
        // An empty store yields no cards. Every card shares the same localized content description
        // and an empty provider attribution.
        return savedLayoutStore.getSavedLayouts().map { savedLayout ->
            SavedLayoutHomepageCard(
                title = savedLayout.title,
                contentDescription = R.string.homepage_quickstart_layout.getString(),
                providerAttribution = "",
                savedLayoutId = savedLayout.id,
                savedLayoutStore = savedLayoutStore,
            )
        }
    }

    override val cardKind = HomepageCardKind.SAVED_LAYOUTS
}
