package com.solvolio.commonlogos.homepage.addcard.model

/**
 * A row of the homepage sections dialog: a section's title, whether it is shown, and what
 * choosing it does.
 */
interface IAddSectionRow {
    val title: String

    val isActive: Boolean

    fun action()
}
