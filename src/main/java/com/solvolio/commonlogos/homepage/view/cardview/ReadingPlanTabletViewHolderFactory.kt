/*
 * Builds and fills the tablet reading plan card, which adds a cover image and the current
 * session's date and readings to what the phone card shows. bind reads the card's reading plan
 * summary and loads the cover through the library catalog when the summary names a resource. The
 * holder's own ReadingPlanPresenter turns the summary into display text. Visibility is set in a
 * fixed order, first by the override message and then by whether the plan is scheduled.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.databinding.HomepageCardReadingPlanTabletBinding
import com.solvolio.commonlogos.homepage.domain.ReadingPlanHomepageCard
import com.solvolio.commonlogos.homepage.presenter.ReadingPlanPresenter

object ReadingPlanTabletViewHolderFactory: CardViewHolder.Factory<ReadingPlanHomepageCard> {
    override fun createViewHolder(parent: ViewGroup): CardViewHolder<ReadingPlanHomepageCard> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = HomepageCardReadingPlanTabletBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(binding: HomepageCardReadingPlanTabletBinding): CardViewHolder<ReadingPlanHomepageCard>(binding.root) {
        private val backgroundImage = binding.readingPlanImage
        private val titleView = binding.title
        private val subtitleView = binding.subtitle
        private val friendlySessionDate = binding.friendlySessionDate
        private var coverImage = binding.coverImage
        private val sessionReadings = binding.sessionReadings
        private val sessionReadingsMore = binding.sessionReadingsMore
        private val progressIndicator = binding.readingPlanProgressIndicator
        private val progressPercent = binding.percentComplete
        private val prompt = binding.prompt
        private val readingsOverrideMessage = binding.readingsOverrideMessage

        private val presenter = ReadingPlanPresenter()

        override suspend fun bind(card: ReadingPlanHomepageCard) {
            super.bind(card)
            titleView.text = card.title
            subtitleView.text = card.subtitle

            val summary = card.readingPlanSummary

            backgroundImage.setImageResource(presenter.getBackgroundImage(card.templateId))
            val resourceId = summary.resourceId
            // A cover is requested only when the summary names a resource, and the small cover
            // size is set before the load starts.
            if (resourceId != null) {
                coverImage.setUseLargeCoverSize(false)
                val libraryCatalog = CommonLogosServices.getLibraryCatalog()
                loadResourceImage(libraryCatalog, resourceId, coverImage)
            }
            val readingOverrideMessage = presenter.getReadingOverrideMessage(summary)
            // Unlike the phone card, a blank message such as " " counts as no override here. Any
            // non-blank message hides the date, cover and readings and shows the message instead,
            // with INVISIBLE keeping their space.
            val shouldMakeInvisible = !readingOverrideMessage.isNullOrBlank()
            friendlySessionDate.visibility = if (shouldMakeInvisible) View.INVISIBLE else View.VISIBLE
            coverImage.visibility = if (shouldMakeInvisible) View.INVISIBLE else View.VISIBLE
            sessionReadings.visibility = if (shouldMakeInvisible) View.INVISIBLE else View.VISIBLE
            sessionReadingsMore.visibility = if (shouldMakeInvisible) View.INVISIBLE else View.VISIBLE
            readingsOverrideMessage.visibility = if (shouldMakeInvisible) View.VISIBLE else View.INVISIBLE
            readingsOverrideMessage.text = readingOverrideMessage
            // The date and readings texts are set only when the summary has a current session.
            summary.currentSession?.let {
                friendlySessionDate.text = it.friendlyDate()
                sessionReadings.text = presenter.getReadingsText(it)
                sessionReadingsMore.text = presenter.getReadingsMoreText(it)
            }
            // This must come after the visibility block above, because an unscheduled plan drops
            // the date with GONE even when no override is shown.
            if (!summary.isScheduled) {
                friendlySessionDate.visibility = View.GONE
            }
            progressIndicator.setReadingPlanSummary(summary)
            progressPercent.text = presenter.getPercentCompleteText(summary)
            prompt.text = presenter.getPromptText(summary)
        }
    }
}
