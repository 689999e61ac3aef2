package com.solvolio.commonlogos.homepage.view.cardview

import com.solvolio.commonlogos.R

/**
 * Handles the view layout for a Christian history card on a small-screen platform such as a mobile phone.
 */
object ChristianHistoryMobileViewHolderFactory : ChristianHistoryViewType(R.layout.homepage_card_christian_history_mobile)
