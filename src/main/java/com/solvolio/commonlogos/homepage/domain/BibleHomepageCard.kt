package com.solvolio.commonlogos.homepage.domain

import android.content.Context

import com.solvolio.commonlogos.CommonLogosServices.getScreenNavigator
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.utility.android.ContextUtility.getActivity
import com.solvolio.utility.injection.CommonLogosServices

import dagger.hilt.android.EntryPointAccessors

/**
 * Representation of a homepage card that just opens a Bible.
 *
 * @property[title] A string showing the card's title
 * @property[subtitle] A string showing the card's subtitle
 * @property[description] A string showing the card's description
 * @property[bibleResourceId] A resource ID string of the Bible to open
 */
data class BibleHomepageCard(
  override val title: String,
  override val subtitle: String,
  override val description: String,
  val bibleResourceId: String,
) : BiblicalHomepageCard {
  override val kind = HomepageCardKind.BIBLE

  /**
   * Extra is always empty, so the key is the same for every Bible card, whatever its
   * bibleResourceId.
   */
  @Suppress("detekt:StringShouldBeRStringInComposable")
  override val key = HomepageCardKey(kind, extra = "")

  /**
   * Opens the Bible alone, with no split windows or worksheets and no saved Reference added.
   */
  override fun action(context: Context) {
    // If the context's activity has no screen navigator, the tap does nothing.
    getScreenNavigator(getActivity(context))?.let { screenNavigator ->
      screenNavigator.goBack()
      EntryPointAccessors.fromApplication(
          ApplicationUtility.getApplicationContext(), CommonLogosServices::class.java).workspaceManager()
        .showInWorkspaceEditor(
          listOf(bibleResourceId.asParametersDictionary()),
          splitWindows = false,
          splitWorksheets = false,
          screenNavigator)
    }
  }

  companion object
}
