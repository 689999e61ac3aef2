/*
 * Builds and fills the phone-sized reading plan card on the homepage. The factory inflates the
 * view binding into a holder. bind copies the title and subtitle, then uses the holder's own
 * ReadingPlanPresenter to derive the background image, percentage, prompt and optional override
 * message from the card's reading plan summary.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvolio.commonlogos.databinding.HomepageCardReadingPlanMobileBinding
import com.solvolio.commonlogos.homepage.domain.ReadingPlanHomepageCard
import com.solvolio.commonlogos.homepage.presenter.ReadingPlanPresenter

object ReadingPlanMobileViewHolderFactory: CardViewHolder.Factory<ReadingPlanHomepageCard> {
    override fun createViewHolder(parent: ViewGroup): CardViewHolder<ReadingPlanHomepageCard> {
        val inflater = LayoutInflater.from(parent.context)
        // With attachToParent false, the root gets the parent's layout params but is not added to
        // the parent here.
        val binding = HomepageCardReadingPlanMobileBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(binding: HomepageCardReadingPlanMobileBinding):
        CardViewHolder<ReadingPlanHomepageCard>(binding.root) {
        private val backgroundImage = binding.readingPlanImage
        private val titleView = binding.title
        private val subtitleView = binding.subtitle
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
            val readingOverrideMessage = presenter.getReadingOverrideMessage(summary)
            // A non-null override message swaps the progress views for the message. INVISIBLE
            // rather than GONE keeps the card's size the same. Only null counts as absent, so an
            // empty message still hides the progress views.
            progressIndicator.visibility = if (readingOverrideMessage == null) View.VISIBLE else View.INVISIBLE
            progressPercent.visibility = if (readingOverrideMessage == null) View.VISIBLE else View.INVISIBLE
            readingsOverrideMessage.visibility = if (readingOverrideMessage == null) View.INVISIBLE else View.VISIBLE
            // Newlines become spaces so the message runs as one line, and a null message clears
            // the text.
            readingsOverrideMessage.text = readingOverrideMessage?.replace('\n', ' ')
            progressIndicator.setReadingPlanSummary(summary)
            progressPercent.text = presenter.getPercentCompleteText(summary)
            prompt.text = presenter.getPromptText(summary)
        }
    }
}
