/*
 * Turns a homepage card into an add-card row that shows the card's title and adds that card when
 * chosen.
 */
package com.solvolio.commonlogos.homepage.addcard.model

import com.solvolio.commonlogos.homepage.domain.CardRepository
import com.solvolio.commonlogos.homepage.domain.HomepageCard

data class AddHomepageCard(val card: HomepageCard) : IAddCardRow {
    override val title: String
        get() = card.title

    override fun action() {
        CardRepository.addCard(card)
    }
}
