package com.solvolio.commonlogos.homepage.domain

import android.content.Context

/**
 * A card is any item that is displayed as a single block in a homepage section. All data in the
 * card should be consumed and stored in the implementing type as a denormalised cache.
 */
interface HomepageCard {
  /** The title of the card. Think of this as the headline */
  val title: String

  /** The subtitle of the card */
  val subtitle: String

  /** The description of the card */
  val description: String?
  /**
   * Is the card's content available offline? Returning `true` indicates that the data to populate
   * the card is already available locally. Defaults to `true`.
   */
  suspend fun isAvailableOffline(): Boolean {
    // Both card types here also report true.
    return true
  }

  /**
   * An optional list of actions that will be available to the user as a list of buttons at the
   * bottom of the [HomepageCard]. Defaults to an empty list.
   */
  fun getActions(context: Context): List<HomepageAction> {
    // DevotionalHomepageCard reaches this default through super, so its action list is empty too.
    return emptyList()
  }

  /**
   * Invoked when the card is tapped for things like navigating to the relevant part of the app.
   */
  fun action(context: Context)

  /** Which kind of [HomepageCard] this is */
  val kind: HomepageCardKind?

  /** True if this [HomepageCard] can be removed from the home feed. */
  val canRemoveCard: Boolean
    get() =
      true

  /**
   * A key used to identify this card.
   */
  val key: HomepageCardKey
}
