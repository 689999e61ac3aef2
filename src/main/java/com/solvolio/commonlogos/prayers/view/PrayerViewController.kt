/*
 * Binds a prayer detail screen's widgets to a Prayer and a Schedule, and reads the edited text
 * back out. initialisation must run first, because it looks up every lateinit view. After that,
 * loadPrayer, setPrayerList and handleScheduleUpdate keep prayerListId and schedule in step with
 * what the screen shows. Choosing a schedule opens a dialog, and its result goes to
 * scheduleSelected rather than being applied here, so the caller decides whether to pass it on to
 * handleScheduleUpdate.
 */
package com.solvolio.commonlogos.prayers.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.DebouncedOnClickListener
import com.solvolio.commonlogos.app.ifChanges
import com.solvolio.commonlogos.prayers.model.Prayer
import com.solvolio.commonlogos.prayers.model.Schedule

private const val SCHEDULE_REQUEST = "ScheduleRequest"
private const val SCHEDULE_FRAGMENT_TAG = "ScheduleFragment"

class PrayerViewController(
    val fragment: Fragment,
    val scheduleSelected: (Schedule) -> Unit,
) {
    /**
     * Set only by loadPrayer or setPrayerList; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prayerListId: String
        private set
    private lateinit var ownerAvaterImageView: ImageView
    private lateinit var answerView: EditText
    private lateinit var creationDetailsView: TextView
    private lateinit var prayerListClickTarget: View
    private lateinit var prayerListNameView: TextView
    private lateinit var prayerNotesView: EditText
    private lateinit var prayerTitleView: EditText
    private lateinit var scheduleView: TextView
    private val scheduleTextProvider = ScheduleTextProvider()
    /**
     * Starts as Schedule.DEFAULT, so a new prayer can show schedule text before any prayer is
     * loaded.
     */
    var schedule = Schedule.DEFAULT
        private set

    fun initialisation(view: View, newPrayer: Boolean) {
        ownerAvaterImageView = view.findViewById(R.id.owner_avatar)
        creationDetailsView = view.findViewById(R.id.creation_details)
        prayerTitleView = view.findViewById(R.id.prayer_title)
        prayerNotesView = view.findViewById(R.id.prayer_notes)
        scheduleView = view.findViewById(R.id.frequency)
        prayerListNameView = view.findViewById(R.id.prayer_list_name)
        prayerListClickTarget = view.findViewById(R.id.prayer_list_click_target)
        answerView = view.findViewById(R.id.answer)

        // For a new prayer the answer field is hidden, and the default schedule text is shown at
        // once, because loadPrayer may never run to set it.
        if (newPrayer) {
            answerView.visibility = View.GONE
            updateScheduleText()
        }

        // Opens the schedule picker and reports the chosen schedule back
        view.findViewById<View>(R.id.schedule_click_target).setOnClickListener(
            DebouncedOnClickListener {
                val dialog = ScheduleDialog.newInstance(
                    schedule,
                    SCHEDULE_REQUEST
                )
                dialog.show(fragment.parentFragmentManager, SCHEDULE_FRAGMENT_TAG)

                // The listener uses the same request key given to newInstance, so it receives that
                // dialog's result; a null schedule from the bundle is dropped and nothing is
                // reported.
                dialog.setFragmentResultListener(SCHEDULE_REQUEST) { _, bundle ->
                    val result = ScheduleDialog.getSchedule(bundle)
                    result?.let {
                        scheduleSelected(result)
                    }
                }
            }
        )
    }

    fun loadPrayer(prayer: Prayer, schedule: Schedule) {
        // The avatar shows only for a prayer owned by someone else that has a non-blank URL, while
        // creation details show for any prayer the user does not own.
        ownerAvaterImageView.isVisible = !prayer.prayerOwner &&
            prayer.avatarUrl.isNullOrBlank().not()
        creationDetailsView.isVisible = prayer.prayerOwner.not()

        if (prayer.prayerOwner.not()) {
            // Null creation details become an empty string before HTML parsing, leaving the view
            // blank.
            creationDetailsView.text =
                HtmlCompat.fromHtml(prayer.creationDetails ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            // The image load is skipped when the view has no context or the URL is null.
            ownerAvaterImageView.context?.apply {
                prayer.avatarUrl?.let {
                    Glide.with(this)
                        .load(it)
                        .into(ownerAvaterImageView)
                }
            }
        }
        prayerTitleView.setText(prayer.title)
        prayerNotesView.setText(prayer.notes)
        prayerListId = prayer.prayerListId
        prayerListNameView.text = prayer.prayerListTitle

        answerView.setText(prayer.answer)

        // Overwrites any schedule chosen earlier with the one passed in, then refreshes its text.
        this.schedule = schedule
        updateScheduleText()
    }

    fun setPrayerList(prayerListId: String, prayerListName: String) {
        this.prayerListId = prayerListId
        prayerListNameView.text = prayerListName
    }

    fun setEditable(editable: Boolean) {
        prayerTitleView.isEnabled = editable
        prayerNotesView.isEnabled = editable
        answerView.isEnabled = editable
    }

    /**
     * Only the title is required, and a title made only of whitespace counts as empty.
     */
    fun isValid() = getPrayerTitleText().isNotBlank()

    /**
     * Edits to the title, notes and answer all reach the same callback.
     */
    fun monitorViewChanges(onChange: () -> Unit) {
        prayerTitleView.ifChanges { onChange() }
        prayerNotesView.ifChanges { onChange() }
        answerView.ifChanges { onChange() }
    }

    /**
     * Both branches give setText a string resource id: a scheduled value is looked up by its
     * limiterKind, anything else shows the unscheduled text.
     */
    private fun updateScheduleText() {
        scheduleView.setText(
            if (schedule.isScheduled) {
                scheduleTextProvider.getRepeatKindText(schedule.limiterKind)
            } else {
                R.string.prayers_schedule_unscheduled
            }
        )
    }

    /**
     * Call this with the value handed to scheduleSelected to make the choice visible and store it.
     */
    fun handleScheduleUpdate(schedule: Schedule) {
        this.schedule = schedule
        updateScheduleText()
    }

    /**
     * Until this is called, the prayer list row has no click handler and does nothing when tapped.
     */
    fun enablePrayerListSelection(requestHandler: () -> Unit) {
        prayerListClickTarget.setOnClickListener {
            requestHandler()
        }
    }

    /**
     * These getters read the live widget text, so they include unsaved edits.
     */
    fun getPrayerTitleText() = prayerTitleView.text.toString()

    fun getPrayerNotesText() = prayerNotesView.text.toString()

    fun getAnswerText() = answerView.text.toString()
}
