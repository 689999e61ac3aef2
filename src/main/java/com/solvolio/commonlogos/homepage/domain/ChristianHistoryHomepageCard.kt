/*
 * Homepage card for a Christian history item: the constructor fills title and subtitle from the
 * DTO, and a tap opens a factbook report through an app command. Equality and hashing use kind,
 * title, subtitle, key and the day-of-year reference, but not the DTO or the image id.
 */
package com.solvolio.commonlogos.homepage.domain

import android.content.Context
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.reports.ReportsPanelArguments
import com.solvolio.data.network.libraryreportsapi.v1.models.ChristianHistoryItemDto
import com.solvolio.data.network.libraryreportsapi.v1.models.ReportTemplate
import com.solvolio.navigation.FactbookAppCommand
import com.solvolio.navigation.ScreenNavigator
import com.solvolio.utility.android.ContextUtility

class ChristianHistoryHomepageCard(
  id: String,
  private val dayOfYearReference: String,
  val dto: ChristianHistoryItemDto,
  val imageResourceId: Int
) : HomepageCard {
  override val kind: HomepageCardKind
  override val title: String
  override val subtitle: String
  override val description: String?
  override val canRemoveCard: Boolean = false
  override val key: HomepageCardKey

  init {
    kind = HomepageCardKind.CHRISTIAN_HISTORY
    key = HomepageCardKey(kind, id)

    // A missing event, title or date falls back to an empty string, so these non-null properties
    // are always set.
    title = dto.event?.title ?: ""
    subtitle = dto.date ?: ""
    description = getString(R.string.homepage_christian_history)
  }

  override suspend fun isAvailableOffline(): Boolean = true

  override fun equals(other: Any?): Boolean {
    if (other !is ChristianHistoryHomepageCard) return false
    val otherCard = other as ChristianHistoryHomepageCard?
    return if (kind == otherCard!!.kind && title == otherCard.title && subtitle == otherCard.subtitle &&
      key == otherCard.key && dayOfYearReference == otherCard.dayOfYearReference
    ) true else false
  }

  /**
   * Uses the same five fields as equals, so equal cards give equal hashes.
   */
  override fun hashCode(): Int = kind.hashCode() * 17 * title.hashCode() * subtitle.hashCode() *
    key.hashCode() * dayOfYearReference.hashCode()

  /**
   * Pops the current screen when a navigator is found, then opens a factbook report for the
   * day-of-year reference. onClickEvent does the same with the DTO's primary reference.
   */
  override fun action(context: Context) {
    val navigator: ScreenNavigator? = CommonLogosServices.getScreenNavigator(ContextUtility.getActivity(context))
    navigator?.goBack()
    FactbookAppCommand.fromFeatureArguments(
      ReportsPanelArguments(dayOfYearReference, null, null, ReportTemplate.factbook)
    ).execute()
  }

  fun onClickEvent(context: Context) {
    val navigator: ScreenNavigator? = CommonLogosServices.getScreenNavigator(ContextUtility.getActivity(context))
    navigator?.goBack()
    FactbookAppCommand.fromFeatureArguments(
      ReportsPanelArguments(dto.primaryReference, null, null, ReportTemplate.factbook)
    ).execute()
  }

  /**
   * This card shows no action buttons.
   */
  override fun getActions(context: Context): List<HomepageAction> {
    return emptyList()
  }
}
