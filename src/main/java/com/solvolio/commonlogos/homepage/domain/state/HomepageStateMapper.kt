/*
 * Converts a HomepageState to and from JSON through SavableHomepageState, which stores the two
 * maps as lists of their values. fromJson rebuilds the maps, keying sections by id and cards by
 * key, and copies the two key sets unchanged.
 */
package com.solvolio.commonlogos.homepage.domain.state

import com.fasterxml.jackson.databind.ObjectMapper

object HomepageStateMapper {
  fun toJson(jsonSerializer: ObjectMapper, homepageState: HomepageState): String {
    val savableHomepageState = SavableHomepageState(
      homepageState.sectionStateMap.values.toList(),
      homepageState.cardStateMap.values.toList(),
      homepageState.deletedCardKeys,
      homepageState.addedCardKeys
    )
    return jsonSerializer.writer().writeValueAsString(savableHomepageState)
  }

  fun fromJson(jsonSerializer: ObjectMapper, json: String): HomepageState? {
    val savableHomepageState = jsonSerializer.readValue(json, SavableHomepageState::class.java)
    if (savableHomepageState != null) {
      // If the list holds duplicate ids, associateBy keeps the last entry for each one, and the
      // same holds for card keys below.
      val sectionStateMap = savableHomepageState.sectionStateList.associateBy { it.id }
      val cardStateMap = savableHomepageState.cardStateList.associateBy { it.key }
      val deletedCardKeys = savableHomepageState.deletedCardKeys
      val addedCardKeys = savableHomepageState.addedCardKeys

      return HomepageState(
        sectionStateMap,
        cardStateMap,
        deletedCardKeys,
        addedCardKeys
      )
    }
    return null
  }
}
