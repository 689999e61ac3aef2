/*
 * A homepage card for a verse of the day, built from a VerseOfTheDayDto. Tapping it parses the
 * DTO's reference URI and routes a reading feature to that reference. Its one extra action, share,
 * loads the first image file as a bitmap off the main thread. It then opens a chooser that sends
 * the image together with text built from the same reference. The card cannot be removed.
 */
package com.solvolio.commonlogos.homepage.domain

import android.content.Context
import android.content.Intent

import com.bumptech.glide.Glide
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosUriUtility
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ReflyUrlUtility
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.votd.VerseOfTheDayDto
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.datatypes.DataTypeUtility
import com.solvolio.datatypes.IBibleReference
import com.solvolio.utility.DateUtility
import com.solvolio.utility.android.ContextUtility
import com.solvolio.utility.android.MediaUtility

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class VerseOfTheDayHomepageCard(
    val verseOfTheDayDto: VerseOfTheDayDto
) : HomepageCard {
    override val title: String = verseOfTheDayDto.reference.text

    override val subtitle = getString(R.string.verse_of_the_day)

    override val kind = HomepageCardKind.VERSE_OF_THE_DAY

    /**
     * The id is empty, so every verse-of-the-day card has an equal key.
     */
    override val key = HomepageCardKey(kind, "")

    override val description: String = ""

    override val canRemoveCard = false

    /**
     * This is null when the DTO has no files.
     */
    val imageUrl = verseOfTheDayDto.files.firstOrNull()?.uri

    /**
     * Each call builds a new list holding only the share action.
     */
    override fun getActions(context: Context) = mutableListOf(
        HomepageAction(getString(R.string.share)) { share(context) }
    )

    override fun action(context: Context) {
        // If the URI does not parse, tapping does nothing: there is no navigation and no routing.
        val reference = DataTypeUtility.tryLoadReferenceFromUri(verseOfTheDayDto.reference.value)
        if (reference != null) {
            val referenceUri = LogosUriUtility.createLogosRefUri(reference)
            CommonLogosServices.getScreenNavigator(ContextUtility.getActivity(context))?.goBack()
            val readingFeatureArguments = ReadingFeatureArguments(referenceUri)
            // The workspace manager comes from a Hilt entry point on the application context. This
            // is a different CommonLogosServices type from the one imported above.
            val commonLogosServices = EntryPointAccessors.fromApplication(
                ApplicationUtility.getApplicationContext(),
                com.solvolio.utility.injection.CommonLogosServices::class.java
            )
            commonLogosServices.workspaceManager().route(readingFeatureArguments)
        }
    }

    private suspend fun share(context: Context) {
        // submit().get() blocks until Glide returns the bitmap, so the load runs on the IO
        // dispatcher. A load failure is thrown out of share.
        val bitmap = withContext(Dispatchers.IO) {
            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .submit()
                .get()
        }
        val shareIntent = MediaUtility.createImageShareIntent(bitmap, shareFileName)

        // The text goes along with the image in the same intent.
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        context.startActivity(
            Intent.createChooser(
                shareIntent,
                getString(R.string.share)
            )
        )
    }

    private val shareText: String
        get() {
            // This requires the reference to parse as an IBibleReference; otherwise the cast
            // throws.
            val reference = DataTypeUtility.tryLoadReferenceFromUri(verseOfTheDayDto.reference.value) as IBibleReference
            // The format string takes three arguments: the verse in the current locale, its Refly
            // URL, and the product's sharing handle.
            return ApplicationUtility.getApplicationContext().getString(
                R.string.verse_of_the_day_share_text,
                reference.renderCurrentLocalePlainText(),
                ReflyUrlUtility.getReflyUrl(reference),
                CommonLogosServices.getProductConfiguration().twitterSharingHandle
            )
        }

    private val shareFileName: String
        get() {
            // The name uses the device's current day, not a date from the DTO.
            val date = DateUtility.getToday()
            return "VerseOfTheDay ${DateUtility.toDayString(date)}"
        }

    companion object
}
