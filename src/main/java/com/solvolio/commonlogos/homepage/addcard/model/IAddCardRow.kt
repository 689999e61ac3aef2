package com.solvolio.commonlogos.homepage.addcard.model

/**
 * A row of the add-card dialog: its title, and what adding it does.
 */
interface IAddCardRow {
    val title: String

    fun action()
}
