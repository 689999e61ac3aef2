package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind

/**
 * Sealed, so every implementation must sit in this package and module.
 */
sealed interface DashboardCard {

    var rank: Int?

    val kind: CardKind

    /**
     * Get the ID to be used to persist card rank preferences.
     */
    fun getPreferenceIdForRank(): String? = null
}
