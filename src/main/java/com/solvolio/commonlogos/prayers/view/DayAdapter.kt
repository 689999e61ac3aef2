package com.solvolio.commonlogos.prayers.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.ToggleButton
import com.solvolio.commonlogos.R

/**
 * Adapter for the day in the monthly schedule view tab.
 */
class DayAdapter(context: Context, monthDay: Int) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * A 1-based day, 1 to 31, updated when the user checks a day.
     */
    var monthDay: Int = monthDay
    private var checkedView: CompoundButton? = null

    override fun getCount(): Int {
        // Always 31 days, whatever the month.
        return 31
    }

    override fun getItem(position: Int): Any {
        // Position 0 is day 1.
        return position+1
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * We need to keep track of which view is checked in order to uncheck the previous checked view
     * if a new one is checked.
     */

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.prayers2_schedule_monthly_tab1_item, parent, false) as ToggleButton
        val day = (position + 1).toString()
        view.text = day
        view.textOn = day
        view.textOff = day

        // monthDay is 1-based while position is 0-based.
        if (position + 1 == monthDay) {
            view.setChecked(true)
            checkedView = view
        }

        view.setOnCheckedChangeListener { buttonView, isChecked ->
            // Keep track of the view that is checked so we can remove the checked state
            // if a new one is selected.
            if (isChecked && buttonView != checkedView) {
                if (checkedView != null) {
                    checkedView!!.setChecked(false)
                }
                monthDay = position + 1
                checkedView = buttonView
            }
        }

        return view
    }
}
