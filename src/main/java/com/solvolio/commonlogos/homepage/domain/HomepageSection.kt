package com.solvolio.commonlogos.homepage.domain

import com.solvolio.commonlogos.R

/** A section of the homepage holding a list of cards */
class HomepageSection(
  val kind: HomepageSectionKind,
  cards: List<HomepageCard>,
  var visible: Boolean,
  var active: Boolean,
  val canAddCards: Boolean,
) {
  /**
   * A list of [HomepageCard]s associated with this section. It is replaced by [updateCardList].
   */
  var cards: List<HomepageCard>
    private set
  /**
   * Called when the list of view data is updated, so that any adapter views can be dismissed
   * accordingly.
   */
  var updateListener: (() -> Unit)? = null
  /**
   * Whether the section has been initialised and it is safe to be used as part of UI processing
   * loops.
   */
  var initialised: Boolean = false
  // For now the id is just identical to the kind.name
  val id: String = kind.name

  init {
    // The constructor list is kept as passed, without copying and without notifying
    // updateListener.
    this.cards = cards
  }

  fun title(): String =
      when (kind) {
        HomepageSectionKind.FEATURED ->
          getString(R.string.homepage_section_featured)
        HomepageSectionKind.DASHBOARD ->
          getString(R.string.homepage_section_dashboard)
        HomepageSectionKind.EXPLORE ->
          getString(R.string.homepage_section_explore)
      }

  fun initializeCards(cards: List<HomepageCard>) {
    updateCardList(cards)
    // Set after the listener runs, so on first initialisation the listener still sees initialised
    // as false.
    initialised = true
  }

  /**
   * Replace the internal list with new data
   *
   * @param cards the data that should replace the internal data
   */
  fun updateCardList(cards: List<HomepageCard>) {
    // Copying means later changes to the caller's list do not alter this section's cards.
    this.cards = cards.toList()
    updateListener?.invoke()
  }
}
