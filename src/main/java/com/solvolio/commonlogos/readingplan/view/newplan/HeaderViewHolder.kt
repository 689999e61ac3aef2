/*
 * Fills the top section of the new-reading-plan screen from a NewReadingPlanViewModel: the title
 * field, chosen book, template plan, schedule, sharing line, session count and start date. Taps on
 * each touch target go to the NewReadingPlanPresenter, and title edits are written back into the
 * model. Each bind call sets all listeners again, so a holder can be rebound after the model
 * changes.
 */
package com.solvolio.commonlogos.readingplan.view.newplan

import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.app.ifChanges
import com.solvolio.commonlogos.databinding.ReadingPlanNewReadingPlanTopBinding
import com.solvolio.commonlogos.readingplan.model.NewReadingPlanViewModel
import com.solvolio.commonlogos.readingplan.presenter.NewReadingPlanPresenter
import com.solvolio.core.utility.date.FriendlyDateRenderer
import com.solvolio.digitallibrary.IResourceInfoUtility

internal class HeaderViewHolder(val binding: ReadingPlanNewReadingPlanTopBinding,
                                val presenter: NewReadingPlanPresenter)
    : RecyclerView.ViewHolder(binding.root) {

    private val titleView = binding.title

    private val bookView = binding.book
    private val bookTouchTarget = binding.bookTouchTarget

    private val planView = binding.plan
    private val planTouchTarget = binding.planTouchTarget

    private val scheduleView = binding.schedule
    private val scheduleTouchTarget = binding.scheduleTouchTarget

    private val sharingView = binding.sharing
    private val sharingTouchTarget = binding.sharingTouchTarget

    private val startDateView = binding.startDate
    private val startDateTouchTarget = binding.startDateTouchTarget

    private val planControlGroup = binding.templatePlanGroup
    private val startDateControlGroup = binding.startDateGroup

    private val sessionsCount = binding.readingSessionsCount

    fun bind(model: NewReadingPlanViewModel) {
        this.titleView.text = model.title
        titleView.clearFocus()
        titleView.ifChanges { model.title = it }
        // Any key other than Tab marks the title as edited by the user, and Tab resets the flag.
        // Returning false leaves the key to be handled as usual.
        titleView.setOnKeyListener { _, keyCode, _ -> model.titleEditedByUser = keyCode != KeyEvent.KEYCODE_TAB; false }

        this.bookTouchTarget.setOnClickListener {
            presenter.selectResource()
        }

        this.sharingTouchTarget.setOnClickListener {
            presenter.changeSharing()
        }

        // Builds the prefix, then a space, then either "by myself" or the shared-with text. A
        // fallback name is used when a group id is set without a name.
        val builder = SpannableStringBuilder(getString(R.string.reading_plan_settings_prefix))
        builder.append(' ')
        if (model.sharing.groupId == null) {
            builder.append(getString(R.string.reading_plan_by_myself))
        }
        else {
            val groupName = model.sharing.groupName ?: getString(R.string.reading_plan_unidentified_group)
            builder.append(getString(R.string.document_shared_with, groupName))
        }

        this.sharingView.text = builder

        // The plan row shows only when IResourceInfoUtility.isBible holds, which is a different
        // check from the isBibleLike test in getDefaultTemplate. A null resourceInfo hides the
        // row.
        planControlGroup.visibility = if (model.resourceInfo?.let { IResourceInfoUtility.isBible(it) } == true)
                View.VISIBLE else View.GONE
        // When resourceInfo is null, the book, plan, schedule and session views and their
        // listeners keep whatever an earlier bind set.
        model.resourceInfo?.let { resource ->
            this.bookView.text = resource.title

            this.planView.text = model.planTemplate?.title

            this.planTouchTarget.setOnClickListener {
                // The listener captures the resource id from this bind.
                presenter.selectTemplatePlan(resource.resourceId)
            }

            scheduleView.setText(
                    if (model.schedule.unscheduled) R.string.reading_plan_at_your_own_pace
                        else R.string.reading_plan_schedule_custom)

            this.scheduleTouchTarget.setOnClickListener {
                presenter.changeSchedule()
            }

            val sessionsSize = model.sessionItems.size
            // Zero sessions shows empty text rather than "0".
            this.sessionsCount.text = if (sessionsSize > 0) sessionsSize.toString() else ""
        }
        // Unlike the rows above, the start date is updated even without a resource. It is hidden
        // for unscheduled plans.
        startDateControlGroup.visibility = if (model.schedule.unscheduled) View.GONE else View.VISIBLE
        // The text is set even while the group is hidden, so it is already current when a schedule
        // is chosen.
        this.startDateView.text = FriendlyDateRenderer.renderFriendlyDate(model.startDate)

        this.startDateTouchTarget.setOnClickListener {
            presenter.selectStartDate()
        }

    }
}
