/*
 * Wraps a display name and callback as a selectable add-card row.
 */
package com.solvolio.commonlogos.homepage.addcard.model

class AddCardAction(val name: String, val actionFun: () -> Unit) : IAddCardRow {
    override val title: String
        get() = name
    override fun action() = actionFun()
}
