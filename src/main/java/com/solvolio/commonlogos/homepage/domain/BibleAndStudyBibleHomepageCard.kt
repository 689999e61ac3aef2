/*
 * Opens a Bible alongside its preferred study Bible in the workspace editor. The study Bible found
 * by calculatePreferredStudyBibleResource is kept in displayedStudyBible for action to use, and if
 * that lookup has not run, a tap only navigates back. The Bible's last saved position is handed to
 * the study Bible as its Reference.
 */
package com.solvolio.commonlogos.homepage.domain

import android.content.Context

import com.solvolio.commonlogos.CommonLogosServices.getScreenNavigator
import com.solvolio.commonlogos.R
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.resource.preferred.PreferredResourceManager
import com.solvolio.utility.android.ContextUtility.getActivity
import com.solvolio.utility.injection.CommonLogosServices

import dagger.hilt.android.EntryPointAccessors

data class BibleAndStudyBibleHomepageCard(
  override val title: String,
  override val subtitle: String,
  override val description: String,
  val bibleResourceId: String,
) : BiblicalHomepageCard {
  override val kind = HomepageCardKind.BIBLE_AND_STUDY_BIBLE

  /**
   * The key depends only on kind and a constant extra, not on the card's text or Bible.
   */
  @Suppress("detekt:StringShouldBeRStringInComposable")
  override val key = HomepageCardKey(kind, extra = "")

  /**
   * As a body property it is excluded from equals, hashCode and toString, and copy() leaves it
   * null.
   */
  private var displayedStudyBible: IResourceInfo? = null

  // Remembers the resolved study Bible so that action() opens the same one.
  suspend fun calculatePreferredStudyBibleResource(): IResourceInfo? =
    PreferredResourceManager.getPreferredResource(bibleResourceId, CommonResourceType.StudyBible)
      .also { displayedStudyBible = it }

  /**
   * Only the study Bible type is checked, not this bibleResourceId.
   */
  suspend fun hasValidResource(): Boolean =
    PreferredResourceManager.hasValidResource(CommonResourceType.StudyBible)

  override fun action(context: Context) {
    getScreenNavigator(getActivity(context))?.let { screenNavigator ->
      screenNavigator.goBack()
      // Skipped when the lookup never ran or returned null, leaving only the goBack.
      displayedStudyBible?.let { studyBible ->
        val saved = PreferredResourceManager.getLastPosition(bibleResourceId)
        val studyBibleResourceParameters = studyBible.resourceId.asParametersDictionary()
        if (saved != null) {
          // Makes the study Bible open at the Bible's last saved position.
          studyBibleResourceParameters["Reference"] = saved.saveToString()
        }
        EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(), CommonLogosServices::class.java).workspaceManager()
          .showInWorkspaceEditor(
            listOf(
              bibleResourceId.asParametersDictionary(),
              studyBibleResourceParameters,
            ),
            splitWindows = true,
            splitWorksheets = getSplitWorksheetsSetting(),
            screenNavigator)
      }
    }
  }

  /**
   * Worksheets are split only when the tablet-mode boolean resource is set.
   */
  private fun getSplitWorksheetsSetting(): Boolean =
    ApplicationUtility.getApplicationContext().resources.getBoolean(R.bool.homepage_tablet_mode)

  companion object
}
