/*
 * Pairs a list heading with the add-card rows shown beneath it.
 */
package com.solvolio.commonlogos.homepage.addcard.model

data class AddCardListInfo(val listTitle: String, val addCardRows: List<IAddCardRow>)
