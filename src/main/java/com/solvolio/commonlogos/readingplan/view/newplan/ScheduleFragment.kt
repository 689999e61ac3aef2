/*
 * Shows a dialog for picking a reading schedule: no schedule, every day, every weekday, or any set
 * of single days. The starting ScheduleModel comes from the arguments under "Schedule". Each click
 * swaps the fragment's model for an updated copy and then calls updateTicks, which redraws the
 * tick marks from that model. When the toolbar's up action fires, the current model is posted as a
 * fragment result under the caller's request code with key "Result", which getSchedule reads back,
 * and the dialog is dismissed.
 */
package com.solvolio.commonlogos.readingplan.view.newplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ReadingPlanNewReadingPlanScheduleBinding
import com.solvolio.commonlogos.readingplan.model.DayOfWeek
import com.solvolio.commonlogos.readingplan.model.ScheduleModel
import com.solvolio.commonlogos.readingplan.view.DialogBaseFragment
import com.solvolio.commonlogos.readingplan.viewinterface.IScheduleView
import com.solvolio.core.android.bundle.getParcelableCompat

class ScheduleFragment : DialogBaseFragment(), IScheduleView {

    private var _binding: ReadingPlanNewReadingPlanScheduleBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding get() = _binding!!

    /**
     * Click listeners and the posted result both read this, so it must be assigned in
     * onViewCreated before any click or up action can happen.
     */
    private lateinit var model: ScheduleModel

    companion object {
        /**
         * The request code becomes the key the result is posted under, so the caller must listen
         * on that same key.
         */
        fun newInstance(scheduleModel: ScheduleModel, requestCode: String): ScheduleFragment {
            return ScheduleFragment().apply {
                arguments = bundleOf(
                    "Schedule" to scheduleModel,
                    "RequestCode" to requestCode)
            }
        }

        /**
         * Returns null when the bundle has no "Result" entry.
         */
        fun getSchedule(bundle: Bundle): ScheduleModel? {
            return bundle.getParcelableCompat("Result", ScheduleModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ReadingPlanNewReadingPlanScheduleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeToolbar()

        with(binding) {
            monday.setText(DayOfWeek.Monday.getLongDayName())
            tuesday.setText(DayOfWeek.Tuesday.getLongDayName())
            wednesday.setText(DayOfWeek.Wednesday.getLongDayName())
            thursday.setText(DayOfWeek.Thursday.getLongDayName())
            friday.setText(DayOfWeek.Friday.getLongDayName())
            saturday.setText(DayOfWeek.Saturday.getLongDayName())
            sunday.setText(DayOfWeek.Sunday.getLongDayName())

            // Presets build from UNSCHEDULED or NIL_SCHEDULED instead of the current model, so day
            // choices made earlier are not carried over.
            noSchedule.setOnClickListener { model = ScheduleModel.UNSCHEDULED; updateTicks() }
            everyDay.setOnClickListener { model = ScheduleModel.NIL_SCHEDULED.copy(everyDay = true); updateTicks() }
            everyWeekday.setOnClickListener { model = ScheduleModel.NIL_SCHEDULED.copy(everyWeekday = true); updateTicks() }
            // Toggling a single day clears the preset options
            monday.setOnClickListener { model = model.copy(unscheduled = false, everyDay = false, everyWeekday = false, monday = !model.monday); updateTicks() }
            // Example: from a model with everyWeekday true and tuesday false, tapping Tuesday
            // gives everyWeekday false and tuesday true, and the other day flags keep their
            // values.
            tuesday.setOnClickListener { model = model.copy(unscheduled = false, everyDay = false, everyWeekday = false, tuesday = !model.tuesday); updateTicks() }
            wednesday.setOnClickListener { model = model.copy(unscheduled = false, everyDay = false, everyWeekday = false, wednesday = !model.wednesday); updateTicks() }
            thursday.setOnClickListener { model = model.copy(unscheduled = false, everyDay = false, everyWeekday = false, thursday = !model.thursday); updateTicks() }
            friday.setOnClickListener { model = model.copy(unscheduled = false, everyDay = false, everyWeekday = false, friday = !model.friday); updateTicks() }
            saturday.setOnClickListener { model = model.copy(unscheduled = false, everyDay = false, everyWeekday = false, saturday = !model.saturday); updateTicks() }
            sunday.setOnClickListener { model = model.copy(unscheduled = false, everyDay = false, everyWeekday = false, sunday = !model.sunday); updateTicks() }
        }

        // Listeners are attached above before this runs, but they can only fire after it; the !!
        // throws if the arguments lack "Schedule".
        model = requireArguments().getParcelableCompat("Schedule", ScheduleModel::class.java)!!
        // Shows the ticks for the starting model before any click.
        updateTicks()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
        _binding = null
    }

    /**
     * Each tick is visible only when its flag is true, and nothing here stops several ticks from
     * showing at once.
     */
    fun updateTicks() {
        with(binding) {
            noScheduleTick.isVisible = model.unscheduled
            everyDayTick.isVisible = model.everyDay
            everyWeekdayTick.isVisible = model.everyWeekday
            mondayTick.isVisible = model.monday
            tuesdayTick.isVisible = model.tuesday
            wednesdayTick.isVisible = model.wednesday
            thursdayTick.isVisible = model.thursday
            fridayTick.isVisible = model.friday
            saturdayTick.isVisible = model.saturday
            sundayTick.isVisible = model.sunday
        }
    }

    private fun initializeToolbar() {
        showHomeAsUp(true, false) {
            // If no request code was stored, no result is posted, but the dialog is still
            // dismissed.
            requireArguments().getString("RequestCode")?.let { requestCode ->
                setFragmentResult(
                    requestCode,
                    bundleOf("Result" to model)
                )
            }
            dialog?.dismiss()
        }
        toolbarManager.setTitle(R.string.reading_plan_schedule)
    }
}
