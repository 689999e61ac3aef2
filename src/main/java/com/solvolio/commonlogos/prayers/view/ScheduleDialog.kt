/*
 * Lets the user edit a prayer Schedule in an alert dialog. The schedule is read from the fragment
 * arguments and shown through a switch and several text rows. Each row opens its own picker, and
 * every picker writes back by replacing the model with a changed copy and then refreshing the
 * views. Pressing done sends the edited model as a fragment result under the request code passed
 * to newInstance, and callers unpack it with getSchedule. Cancel sends nothing, so the edits are
 * lost.
 */
package com.solvolio.commonlogos.prayers.view

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.prayers.model.Schedule
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyDayOfWeek
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterKind
import java.util.Calendar
import java.util.Date

/**
 * The model is read again from the arguments in every onCreateDialog, and nothing is written to
 * the instance state, so a recreated dialog starts over from the schedule given to newInstance.
 */
class ScheduleDialog: AppCompatDialogFragment() {
    companion object {
        private const val ARG_SCHEDULE = "ScheduleData"
        private const val ARG_REQUEST_CODE = "RequestCode"
        /**
         * The done handler writes the model under this key, and getSchedule reads it back from the
         * same key.
         */
        private const val RESULT_SCHEDULE = "Result"

        /**
         * requestCode becomes the fragment result key, so the caller must listen for results under
         * the same string.
         */
        fun newInstance(schedule: Schedule, requestCode: String): ScheduleDialog {
            return ScheduleDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SCHEDULE, schedule)
                    putString(ARG_REQUEST_CODE, requestCode)
                }
            }
        }

        /**
         * Returns null when the bundle has no schedule under the result key.
         */
        fun getSchedule(bundle: Bundle): Schedule? {
            return bundle.getParcelableCompat(RESULT_SCHEDULE, Schedule::class.java)
        }
    }

    private val textProvider = ScheduleTextProvider()

    // Controls
    private lateinit var scheduledSwitchView: Switch
    private lateinit var repeatView: TextView
    private lateinit var intervalView: TextView
    private lateinit var onView: TextView
    private lateinit var fromView: TextView
    private lateinit var untilView: TextView

    /**
     * allControlsGroup follows the scheduled switch, while onGroup is also hidden entirely unless
     * the kind is week or month.
     */
    private lateinit var allControlsGroup: Group
    private lateinit var onGroup: Group

    // Model
    private lateinit var model:Schedule

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Read the schedule from the arguments
        model = requireArguments().getParcelableCompat(ARG_SCHEDULE, Schedule::class.java)!!

        val builder = AlertDialog.Builder(requireContext()).setCancelable(true)
            .setPositiveButton(R.string.done) { _, _ ->
                requireArguments()
                    .getString(ARG_REQUEST_CODE)
                    ?.let { requestCode ->
                        setFragmentResult(
                            requestCode,
                            Bundle().apply {
                                putParcelable(RESULT_SCHEDULE, model)
                            }
                        )
                    }

                dialog?.dismiss()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                dialog?.dismiss()
            }

        // Inflate the schedule layout
        val dialogView = requireActivity().layoutInflater.inflate(R.layout.prayers2_schedule, null)

        scheduledSwitchView = dialogView.findViewById(R.id.scheduled_switch)
        repeatView = dialogView.findViewById(R.id.repeat)
        intervalView = dialogView.findViewById(R.id.interval)
        onView = dialogView.findViewById(R.id.on)
        fromView = dialogView.findViewById(R.id.from)
        untilView = dialogView.findViewById(R.id.until)

        allControlsGroup = dialogView.findViewById(R.id.all_group)
        onGroup = dialogView.findViewById(R.id.on_group)

        // Must run after every findViewById above, because updateView touches each lateinit view
        // and would throw on one that is not yet assigned.
        updateView()

        // A click listener runs after the switch has toggled, so scheduledChanged reads the new
        // checked state.
        scheduledSwitchView.setOnClickListener {
            scheduledChanged()
        }
        repeatView.setOnClickListener {
            showRepeatKindSelector(model.limiterKind)
        }
        intervalView.setOnClickListener {
            showIntervalSelector(model.interval)
        }
        onView.setOnClickListener {
            showOnSelector()
        }
        fromView.setOnClickListener {
            showFromDateSelector(model.from)
        }
        untilView.setOnClickListener {
            // A null until means the schedule runs forever, so the picker opens on today instead.
            showUntilDateSelector(model.until ?: DateUtility.today)
        }

        val alertDialog = builder.setView(dialogView).create()
        alertDialog.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation
        return alertDialog
    }

    /////////////////////////////////////////////////////////////////////////
    // Update
    /////////////////////////////////////////////////////////////////////////

    private fun updateView() {
        scheduledSwitchView.isChecked = model.isScheduled
        repeatView.setText(textProvider.getRepeatKindText(model.limiterKind))
        intervalView.text = textProvider.getIntervalText(model.interval, model.limiterKind)
        onView.text = textProvider.getOnText(model.weekOn, model.isMonthOnMonthDayNumber, model.monthOnMonthDayNumber, model.monthOnWeekNo, model.monthOnWeekDay, model.limiterKind)
        fromView.text = textProvider.getFromText(model.from)
        untilView.text = textProvider.getUntilText(model.until)

        showScheduleControls(model.isScheduled)
    }

    /////////////////////////////////////////////////////////////////////////
    // User interaction
    /////////////////////////////////////////////////////////////////////////

    private fun scheduledChanged() {
        // Only the visibility changes here, because none of the row texts depend on isScheduled.
        model = model.copy(isScheduled = scheduledSwitchView.isChecked)
        showScheduleControls(model.isScheduled)
    }

    private fun showIntervalSelector(previous: Int) {
        val intervalTextValues = textProvider.getIntervalTextValues(model.limiterKind)

        // The result is -1 when the stored interval is not in the list for the current kind, and
        // the list then opens with nothing checked.
        val currentIndex = intervalTextValues.indexOfFirst { it.second == previous }
        val intervalTextTitles = intervalTextValues.map { it.first }

        val dialog =
            AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(
                    intervalTextTitles.toTypedArray(),
                    currentIndex
                ) { dialogInterface: DialogInterface, selectedIndex: Int ->
                    setInterval(intervalTextValues[selectedIndex].second)

                    // Choosing an item applies it at once and closes the list, with no confirm
                    // step.
                    dialogInterface.dismiss()
                }.create()
        dialog.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation
        dialog.show()
    }

    private fun showRepeatKindSelector(previous: PrayerFrequencyLimiterKind) {
        val repeatKindTextValues = textProvider.getRepeatKindTextValues()

        val currentIndex = repeatKindTextValues.indexOfFirst { it.second == previous }
        val repeatKindTextTitles = repeatKindTextValues.map { it.first }

        val dialog =
            AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(
                    repeatKindTextTitles.toTypedArray(),
                    currentIndex
                ) { dialogInterface: DialogInterface, currentIndex: Int ->
                    setRepeatKind(repeatKindTextValues[currentIndex].second)

                    dialogInterface.dismiss()
                }.create()

        dialog.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation

        dialog.show()
    }

    private fun setRepeatKind(kind: PrayerFrequencyLimiterKind) {
        // The interval is not reset when the kind changes, so it may match no entry in the new
        // kind's interval list. A full updateView is needed because the interval and on texts are
        // worded by kind.
        model = model.copy(limiterKind = kind)
        updateView()
    }

    private fun showWeekOnSelector(current: List<PrayerFrequencyDayOfWeek>) {
        val weekOnTextValues = textProvider.getWeekOnTextValues()

        // Builds a boolean array in step with weekOnTextValues. The dialog's checkbox callback
        // updates this same array while the user taps.
        val currentIndices = weekOnTextValues.map {
            current.contains(it.second)
        }.toBooleanArray()
        val weekOnTextTitles = weekOnTextValues.map { it.first }

        val dialog =
            AlertDialog.Builder(requireContext())
                .setMultiChoiceItems(
                    weekOnTextTitles.toTypedArray(),
                    currentIndices
                ) { _, currentIndex: Int, selected: Boolean ->
                    currentIndices[currentIndex] = selected
                }.setPositiveButton(
                    R.string.done
                ) { _, _ ->
                    val days = currentIndices.fold(mutableListOf<PrayerFrequencyDayOfWeek?>()) {
                        // acc.size equals the index of the current flag, because exactly one
                        // element is added per step. For example, flags [true, false, true] give
                        // [v0, null, v2], which filterNotNull turns into [v0, v2].
                        acc, selected ->
                        acc.add(if (selected) weekOnTextValues[acc.size].second else null)

                        acc
                    }.filterNotNull()

                    setWeekOn(days)
                }.setNegativeButton(
                    android.R.string.cancel,
                    null
                )
                .create()

        dialog.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation

        dialog.show()
    }

    private fun setWeekOn(selectedDays: List<PrayerFrequencyDayOfWeek>) {
        // An empty selection is ignored and the previous days are kept, so weekOn never becomes
        // empty through this dialog.
        if(selectedDays.any())
            model = model.copy(weekOn = selectedDays)

        updateView()
    }

    private fun showMonthOnSelector(model: Schedule) {
        // The parameter shadows the field. Only the four monthly fields of the returned schedule
        // are copied back, so edits made elsewhere in the meantime are kept.
        val monthOnDialog = ScheduleMonthlyOnDialog.newInstance(model, "MonthlyOnRequest")
        monthOnDialog.show(parentFragmentManager, "ScheduleMonthlyOnFragment")
        monthOnDialog.setFragmentResultListener("MonthlyOnRequest") { _, bundle ->
            ScheduleMonthlyOnDialog.getSchedule(bundle)?.let {
                handleScheduleMonthlyUpdates(it.isMonthOnMonthDayNumber, it.monthOnMonthDayNumber, it.monthOnWeekNo, it.monthOnWeekDay)
            }
        }
    }

    private fun showFromDateSelector(from: Date) {
        // The date callback and the today button both pass a non-null date, so the !! holds.
        selectdate(from, R.string.prayers_today, DateUtility.today) {
            date -> setFrom(date!!)
        }
    }

    private fun showUntilDateSelector(until: Date) {
        // The neutral button passes null, which means forever.
        selectdate(until, R.string.prayers_forever, null) {
            date -> setUntil(date)
        }
    }

    /**
     * buttonLabel and buttonValue set up a neutral button that skips the calendar and delivers a
     * fixed value, which may be null.
     */
    private fun selectdate(initial: Date, buttonLabel: Int, buttonValue: Date?, select: (date:Date?) -> Unit) {
        val calendar: Calendar = Calendar.getInstance().apply {
            time = initial
        }

        // If the fragment is detached there is no context, and no picker is shown.
        context?.let {
            DatePickerDialog(it, { _, year, monthOfYear, dayOfMonth ->
                val tempCal: Calendar = Calendar.getInstance()
                // Sets the year, the zero-based month (the same base as Calendar.MONTH) and the
                // day, with hour, minute and second at 0. Together with the next line this gives
                // local midnight, so a picked date carries no time of day.
                tempCal[year, monthOfYear, dayOfMonth, 0, 0] = 0
                tempCal[Calendar.MILLISECOND] = 0
                select(tempCal.getTime())
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
                setButton(
                    DialogInterface.BUTTON_NEUTRAL,
                    getString(buttonLabel)
                ) { _, _ ->
                    select(buttonValue)
                }

                window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation
            }.show()
        }
    }

    private fun setFrom(date: Date) {
        model = model.copy(from = date)
        updateView()
    }

    private fun setUntil(date: Date?) {
        model = model.copy(until = date)
        updateView()
    }

    private fun setInterval(interval: Int) {
        model = model.copy(interval = interval)
        updateView()
    }

    private fun showScheduleControls(show: Boolean) {
        // INVISIBLE rather than GONE keeps the space reserved, so the dialog keeps its size when
        // the switch is turned off.
        allControlsGroup.visibility = if(show) View.VISIBLE else View.INVISIBLE
        allControlsGroup.requestLayout()

        // Three cases apply. For day, year or unknown the group is GONE whatever the switch says.
        // For week or month it is INVISIBLE while unscheduled and VISIBLE while scheduled.
        onGroup.visibility = if(!isOnUsed()) View.GONE else if(!show) View.INVISIBLE else View.VISIBLE
        onGroup.requestLayout()
    }

    private fun isOnUsed(): Boolean {
        return setOf(PrayerFrequencyLimiterKind.week, PrayerFrequencyLimiterKind.month).contains(model.limiterKind)
    }

    /**
     * Replaces all four monthly fields together, so a day-number choice and a week-number choice
     * always arrive as one consistent set.
     */
    private fun handleScheduleMonthlyUpdates(isMonthOnMonthDayNumber: Boolean, monthOnMonthDayNumber: Int, monthOnWeekNo: Int, monthOnWeekDay: Int) {
        model = model.copy(
            isMonthOnMonthDayNumber = isMonthOnMonthDayNumber,
            monthOnMonthDayNumber = monthOnMonthDayNumber,
            monthOnWeekNo = monthOnWeekNo,
            monthOnWeekDay = monthOnWeekDay
        )
        updateView()
    }

    private fun showOnSelector() {
        when(model.limiterKind) {
            PrayerFrequencyLimiterKind.week -> {
                showWeekOnSelector(model.weekOn)
            }
            PrayerFrequencyLimiterKind.month -> {
                showMonthOnSelector(model)
            }
            // Nothing opens for these kinds, and showScheduleControls already hides the on row for
            // them.
            PrayerFrequencyLimiterKind.day, PrayerFrequencyLimiterKind.year, PrayerFrequencyLimiterKind.unknown -> {
                // On selector not used;
            }
        }
    }
}
