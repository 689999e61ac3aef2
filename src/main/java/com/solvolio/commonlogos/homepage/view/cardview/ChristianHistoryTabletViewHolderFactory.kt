package com.solvolio.commonlogos.homepage.view.cardview

import com.solvolio.commonlogos.R

/**
 * Handles the view layout for a Christian history card on a medium-screen platform such as a tablet.
 */
object ChristianHistoryTabletViewHolderFactory : ChristianHistoryViewType(R.layout.homepage_card_christian_history_tablet)
