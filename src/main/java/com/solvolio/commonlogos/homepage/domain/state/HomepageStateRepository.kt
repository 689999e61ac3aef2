/*
 * Saves homepage section flags, card order, and the deleted and added card keys as JSON through an
 * IStatePersister, and holds the last loaded or saved state in memory. The constructor first drops
 * stored state written under another version and then loads what remains. saveState replaces the
 * held state. The restore methods apply the held state to sections, filter sets and card lists,
 * and fall back to per-kind defaults when no state is held.
 */
package com.solvolio.commonlogos.homepage.domain.state

import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKey
import com.solvolio.commonlogos.homepage.domain.HomepageSection
import java.io.IOException

class HomepageStateRepository(
  private val statePersister: IStatePersister,
  private val jsonSerializer: ObjectMapper
) {
  /**
   * This is null when nothing was stored, when parsing failed, or after resetState; the restore
   * methods then change nothing or use defaults.
   */
  private var homepageState: HomepageState? = null

  companion object {
    private val TAG = HomepageStateRepository::class.java.simpleName
    private const val DTO_VERSION = "0.2"
    private const val KEY_HOMEPAGE_STATE = "HOMEPAGE_STATE"
  }

  init {
    val dtoVersion = statePersister.get("DTO_VERSION")
    // A missing or different stored version clears the saved state, so JSON in another shape is
    // never parsed.
    if (dtoVersion != DTO_VERSION) {
      statePersister.reset(KEY_HOMEPAGE_STATE)
      statePersister.save("DTO_VERSION", DTO_VERSION)
    }
    val persistedHomepageStateJson = statePersister.get(KEY_HOMEPAGE_STATE)
    if (persistedHomepageStateJson != null) {
      homepageState = try {
        HomepageStateMapper.fromJson(jsonSerializer, persistedHomepageStateJson)
      } catch (e: IOException) {
        Log.w(TAG, "Failed to deserialize homepage state", e)
        null
      }
    }
  }

  fun saveState(
    sections: List<HomepageSection>,
    deletedCardIds: Set<HomepageCardKey>,
    addedCardIds: Set<HomepageCardKey>,
  ) {
    val cardStateMap = sections
      .flatMap {
        // The order is the card's index within its own section, so cards in different sections can
        // share the same order value.
        it.cards.mapIndexed { index, card ->
          card.key to CardState(
            card.key,
            index,
          )
        }
      }
      .toMap()

    val sectionStateMap = sections.map { it.id to SectionState(it.id, it.visible, it.active) }.toMap()
    val homepageState = HomepageState(
      sectionStateMap,
      cardStateMap,
      deletedCardIds,
      addedCardIds,
    )

    val jsonString = HomepageStateMapper.toJson(jsonSerializer, homepageState)
    statePersister.save(KEY_HOMEPAGE_STATE, jsonString)
    this.homepageState = homepageState
  }

  fun restoreSectionState(sections: List<HomepageSection>) {
    homepageState?.let { homepageState ->
      sections.forEach { section ->
        homepageState.sectionStateMap[section.id]?.let {
          section.visible = it.visible
          section.active = it.active
        }
      }
    }
  }

  fun restoreCardFilterLists(
    deletedCardIds: MutableSet<HomepageCardKey>,
    addedCardIds: MutableSet<HomepageCardKey>,
  ) {
    homepageState?.let { homepageState ->
      deletedCardIds.addAll(homepageState.deletedCardKeys)
      addedCardIds.addAll(homepageState.addedCardKeys)
    }
  }

  fun restoreCardsDeletionStateAndOrder(cards: List<HomepageCard>): List<HomepageCard> {
    return cards
      .filter { isCardVisible(it) }
      .sortedWith(cardComparator)
  }

  private fun isCardVisible(card: HomepageCard): Boolean {
    // Opt-out cards show unless they were deleted, and opt-in cards show only if they were added;
    // with no saved state, only opt-out cards show.
    return homepageState?.let { homepageState ->
      (card.kind.optOut && !homepageState.deletedCardKeys.contains(card.key)) ||
          (card.kind.optIn && homepageState.addedCardKeys.contains(card.key))
    } ?: card.kind.optOut
  }

  private val cardComparator = Comparator<HomepageCard> { card1, card2 ->
    val index1 = getCardOrder(card1)
    val index2 = getCardOrder(card2)

    // Orders often tie because they restart in each section, so ties are broken by the card key.
    if (index1 != index2) {
      index1 - index2
    } else {
      card1.key.compareTo(card2.key)
    }
  }

  private fun getCardOrder(card: HomepageCard): Int {
    // Cards with no saved order sort after saved section indexes and are grouped by kind. For
    // example, ordinal 2 gives 9,990,200 plus the key hash mod 50, which falls between -49 and 49.
    return homepageState?.cardStateMap?.get(card.key)?.order
      ?: card.kind.ordinal * 100 + 10 * 999 * 1000 + (card.key.hashCode() % 50)
  }

  fun resetState() {
    this.statePersister.reset(KEY_HOMEPAGE_STATE)
    this.homepageState = null
  }

  fun isStateSaved() = homepageState != null
}
