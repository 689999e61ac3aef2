/*
 * Supplies the two pages of the monthly dialog: a grid of month days, and a pair of pickers for
 * the week ordinal and the weekday. The pickers write straight into the public weekNo and weekDay
 * fields. The month day lives in the DayAdapter made for the first page. The dialog reads all
 * three when Done is pressed.
 */
package com.solvolio.commonlogos.prayers.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.NumberPicker
import androidx.viewpager.widget.PagerAdapter
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString

class ScheduleMonthlyPagerAdapter(
	private val context: Context,
	private val initialMonthDay: Int,
	var weekNo: Int,
	var weekDay: Int
) : PagerAdapter() {

	private val inflater: LayoutInflater = LayoutInflater.from(context)
	private lateinit var monthDayAdapter: DayAdapter

	override fun getCount(): Int {
		return 2
	}

	/**
	 * instantiateItem returns the page view itself as its key, so an identity comparison is
	 * enough.
	 */
	override fun isViewFromObject(view: View, obj: Any): Boolean {
		return view === obj
	}

	override fun getPageTitle(position: Int): CharSequence {
		return getString(
			if (position == 0) R.string.prayers_schedule_monthly_by_month_day
			else R.string.prayers_schedule_monthly_by_day_of_month
		)
	}

	override fun instantiateItem(collection: ViewGroup, position: Int): Any {
		val view = if (position == 0) createTab1Layout(collection) else createTab2Layout(collection)
		collection.addView(view)
		return view
	}

	private fun createTab1Layout(collection: ViewGroup): View {
		@SuppressLint("InflateParams") val view = inflater.inflate(R.layout.prayers2_schedule_monthly_tab1, collection, false)

		val gridView = view.findViewById<GridView>(R.id.grid_view)
		// Each time page 0 is instantiated, a new DayAdapter starts from initialMonthDay, while
		// page 1 starts from the current weekNo and weekDay.
		monthDayAdapter = DayAdapter(context, initialMonthDay)
		gridView.adapter = monthDayAdapter
		return view
	}

	private fun createTab2Layout(collection: ViewGroup): View {
		@SuppressLint("InflateParams")
		val v = inflater.inflate(R.layout.prayers2_schedule_monthly_tab2, collection, false)

		val ordinalPicker = v.findViewById<NumberPicker>(R.id.week_picker)
		val daysPicker = v.findViewById<NumberPicker>(R.id.day_picker)
		ordinalPicker.displayedValues = ScheduleTextProvider.FIRST_TO_FIFTH
		// Values 1 to 5 line up with FIRST_TO_FIFTH, which ScheduleTextProvider reads at index
		// weekNo - 1.
		ordinalPicker.minValue = 1
		ordinalPicker.maxValue = 5
		ordinalPicker.value = weekNo
		ordinalPicker.setOnValueChangedListener { _, _, newVal -> weekNo = newVal }

		daysPicker.displayedValues = ScheduleTextProvider.getDayNames()
		// Index 0 is the first name from getDayNames, the locale's Sunday, and the index runs up
		// to 6 for Saturday; weekDay holds this index.
		daysPicker.minValue = 0
		daysPicker.maxValue = ScheduleTextProvider.getDayNames().lastIndex
		daysPicker.value = weekDay
		daysPicker.setOnValueChangedListener { _, _, newVal -> weekDay = newVal }
		return v
	}

	override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
		collection.removeView(view as View)
	}

	/**
	 * Valid only after page 0 has been instantiated, because monthDayAdapter is set there; an
	 * earlier call throws UninitializedPropertyAccessException.
	 */
	fun getMonthDay(): Int {
		return monthDayAdapter.monthDay
	}
}
