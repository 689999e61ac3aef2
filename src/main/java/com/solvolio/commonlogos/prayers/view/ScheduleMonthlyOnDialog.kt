/*
 * Shows a two-tab dialog for choosing when a monthly schedule repeats: either a day number of the
 * month or an ordinal weekday such as the second Monday. newInstance stores the starting Schedule
 * and a request code in the arguments. onCreateDialog seeds a ScheduleMonthlyPagerAdapter from
 * that Schedule and opens on the tab that matches its mode. On Done, the tab in view decides the
 * mode, the adapter's current picks are copied into the Schedule, and the copy is posted as a
 * fragment result under the request code, which callers decode with getSchedule.
 */
package com.solvolio.commonlogos.prayers.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.prayers.model.Schedule
import com.solvolio.core.android.bundle.getParcelableCompat

class ScheduleMonthlyOnDialog : AppCompatDialogFragment() {
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout

    private lateinit var scheduleMonthlyPagerAdapter: ScheduleMonthlyPagerAdapter

    companion object {
        /**
         * The two argument keys here are read back in onCreateDialog and in the Done handler, so
         * renaming one side alone makes those reads fail or return null.
         */
        fun newInstance(viewModel: Schedule, requestCode: String): ScheduleMonthlyOnDialog {
            val dialog = ScheduleMonthlyOnDialog()
            val bundle = Bundle()
            bundle.putParcelable("VIEW_MODEL", viewModel)
            bundle.putString("RequestCode", requestCode)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Reads the Schedule that the Done button posted under the "Result" key, and returns null
         * when the bundle holds none.
         */
        fun getSchedule(bundle: Bundle): Schedule? {
            return bundle.getParcelableCompat<Schedule>("Result", Schedule::class.java)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the dialog was built without newInstance, because there is then no
        // Schedule to edit.
        val viewModel =
            requireArguments().getParcelableCompat<Schedule>("VIEW_MODEL", Schedule::class.java) as Schedule
        val builder = AlertDialog.Builder(requireContext())
            .setCancelable(true)
            .setPositiveButton(R.string.done) { _, _ ->
                requireArguments().getString("RequestCode")?.let { requestCode ->
                    // The first page picks a day of the month, the second a weekday of a given week
                    val copy = viewModel.copy(
                        isMonthOnMonthDayNumber = viewPager.currentItem == 0,
                        monthOnMonthDayNumber = scheduleMonthlyPagerAdapter.getMonthDay(),
                        monthOnWeekNo = scheduleMonthlyPagerAdapter.weekNo,
                        monthOnWeekDay = scheduleMonthlyPagerAdapter.weekDay
                    )
                    val bundle = Bundle()
                    bundle.putParcelable("Result", copy)
                    // The caller must listen for fragment results under this same request code to
                    // receive the edited copy; if no request code was stored, no result is sent at
                    // all.
                    setFragmentResult(requestCode, bundle)
                    dialog?.dismiss()
                }
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                dialog?.dismiss()
            }

        val layoutInflater = requireActivity().layoutInflater
        // No parent is passed because the AlertDialog hosts the view, not a container.
        @SuppressLint("InflateParams")
        val view = layoutInflater.inflate(R.layout.prayers2_schedule_monthly, null)
        viewPager = view.findViewById(R.id.view_pager)
        tabLayout = view.findViewById(R.id.tab_layout)
        tabLayout.setupWithViewPager(viewPager)

        scheduleMonthlyPagerAdapter = ScheduleMonthlyPagerAdapter(
            requireContext(),
            viewModel.monthOnMonthDayNumber,
            viewModel.monthOnWeekNo,
            viewModel.monthOnWeekDay
        )
        viewPager.adapter = scheduleMonthlyPagerAdapter
        // Page 0 is day-of-month mode and page 1 is week-and-weekday mode, which matches how Done
        // reads currentItem; smooth scrolling is off so the dialog opens already on that page.
        viewPager.setCurrentItem(if (viewModel.isMonthOnMonthDayNumber) 0 else 1, false)

        builder.setView(view)

        val monthlyOnDialog = builder.create()
        monthlyOnDialog.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation
        return monthlyOnDialog
    }

    override fun onResume() {
        super.onResume()
        // Sizing runs here, after the dialog window exists, and again on every resume, so the
        // fixed popup dimensions replace the AlertDialog's default layout.
        val width = resources.getDimensionPixelSize(R.dimen.prayers_schedule_popup_width)
        val height = resources.getDimensionPixelSize(R.dimen.prayers_schedule_popup_height)
        dialog?.window?.setLayout(width, height)
    }
}
