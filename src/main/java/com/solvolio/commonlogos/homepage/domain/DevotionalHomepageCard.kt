/*
 * Homepage card wrapping a calendar devotional item: title, resource id and key id are copied from
 * the item at construction, and a tap opens the item in the reader unless it is completed.
 * Equality, hashing and toString go through the wrapped item alone.
 */
package com.solvolio.commonlogos.homepage.domain

import android.app.Activity
import android.content.Context
import com.solvolio.commonlogos.ApplicationActivity
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.devotions.CalendarDevotionalDevotionItem
import com.solvolio.navigation.ScreenNavigator
import com.solvolio.utility.android.ContextUtility

class DevotionalHomepageCard(
  var devotionalDevotionItem: CalendarDevotionalDevotionItem
) : HomepageCard {
  /**
   * These values are read once at construction, so reassigning devotionalDevotionItem later
   * changes equality and hashing but not title, resourceId or key.
   */
  val readingPlanId: String = devotionalDevotionItem.itemId
  override val title: String = devotionalDevotionItem.sourceItem.title
  override val subtitle = ""
  override val description = ""
  val resourceId: String = devotionalDevotionItem.sourceItem.resourceId
  override val kind: HomepageCardKind = HomepageCardKind.DEVOTIONAL
  override val key: HomepageCardKey
  override fun getActions(context: Context): List<HomepageAction> {
    return super.getActions(context)
  }

  override fun action(context: Context) {
    // A completed item ignores the tap, with no navigation and no reader view.
    if (!devotionalDevotionItem.isCompleted) {
      val activity: Activity? = ContextUtility.getActivity(context)

      val navigator: ScreenNavigator? = CommonLogosServices.getScreenNavigator(activity)
      navigator?.goBack()

      devotionalDevotionItem.displayInReaderView(activity as ApplicationActivity)
    }
  }

  override suspend fun isAvailableOffline() =
    true
  override val canRemoveCard: Boolean
    get() =
      true

  init {
    // The key id is the item's itemId, held in readingPlanId.
    key = HomepageCardKey(kind, readingPlanId)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DevotionalHomepageCard) return false
    val that = other
    return if (devotionalDevotionItem != that.devotionalDevotionItem) {
      false
    } else true
  }

  override fun hashCode(): Int {
    return devotionalDevotionItem.hashCode()
  }

  override fun toString(): String {
    return "DevotionalHomepageCard(devotionalDevotionItem=$devotionalDevotionItem)"
  }

  companion object
}
