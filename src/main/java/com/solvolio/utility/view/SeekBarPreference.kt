/*
 * Maps the position of a seek bar to an index into an array of values, and leaves reading and
 * writing the stored value to subclasses. One index step equals 100 progress units: updateView
 * writes the index as a progress value, and onProgressChanged turns the progress back into an
 * index. It also asks the change listener first and snaps back if the listener refuses. The value
 * is persisted only when touch tracking stops, and the seek bar is held by the preference and
 * moved into each item container it is bound to.
 */
package com.solvolio.utility.view

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.annotation.ColorInt
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.solvolio.commonlogos.R
import com.solvolio.core.android.view.TickMarkSeekBar

import java.util.Arrays

import kotlin.math.roundToInt

/**
 * Preference implementing a SeekBar.
 */
abstract class SeekBarPreference<T> protected constructor() :
    Preference(/* context = */ null),
    SeekBar.OnSeekBarChangeListener {

    /**
     * Progress values order MUST match the values order (lowest first).
     */
    private lateinit var values: Array<T>

    /**
     * Index used by getIndex when a stored value is not found in values.
     */
    private var defaultIndex = 0
    private var minValue = 0
    private var maxValue = 0
    private var interval = 0
    /**
     * Index into values of the current selection, not a progress value.
     */
    private var currentValue = 0
    /**
     * While this is null, setTickMarkColor and updateView do nothing.
     */
    private var seekBar: TickMarkSeekBar? = null

    fun setTickMarkColor(@ColorInt tickMarkColor: Int) {
        seekBar?.setTickColor(tickMarkColor)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val view = holder.itemView
        view.findViewById<View>(R.id.icon)?.visibility = View.GONE
        val existingSeekBarParent = seekBar?.parent
        val seekBarContainerParent =
            view.findViewById<ViewGroup>(R.id.seek_bar_container)

        // A recycled list item may bind this preference into a different container. A view can
        // have only one parent, so the seek bar is removed from its old parent before it is added,
        // and the container is cleared first.
        if (existingSeekBarParent != seekBarContainerParent) {
            // Move the seek bar into this item's container.
            if (existingSeekBarParent != null) {
                (existingSeekBarParent as ViewGroup).removeView(seekBar)
            }
            seekBarContainerParent.removeAllViews()
            seekBarContainerParent.addView(
                seekBar, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        updateView()
    }

    protected fun updateView() {
        // Scales the index by 100; with minValue 0, index 3 gives progress 300.
        seekBar?.progress = (currentValue - minValue) * 100
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        var progress = progress
        progress += minValue

        // Clamps the value to the range minValue*100 to maxValue*100, or otherwise snaps it to the
        // nearest multiple of interval in progress units. For example, with interval 50, progress
        // 230 gives 230/50 = 4.6, which rounds to 5 and yields 250.
        if (progress > maxValue * 100) {
            progress = maxValue * 100
        } else if (progress < minValue * 100) {
            progress = minValue * 100
        } else if (interval != 1 && progress % interval != 0) {
            val round = (progress.toFloat() / interval.toFloat()).roundToInt()
            progress = round * interval
        }

        // Rounds to the nearest index; 250 becomes 3 because roundToInt rounds halves up, while
        // 240 becomes 2.
        val realProgress = (progress / 100f).roundToInt()
        // If the listener rejects the value, the bar is moved back to the current index and
        // currentValue stays the same.
        if (!callChangeListener(values[realProgress])) {
            seekBar.progress = (currentValue - minValue) * 100
            return
        }
        currentValue = realProgress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Storage is written once, at the end of a drag, rather than at each step, and
        // notifyChanged runs only if the write succeeded.
        if (persistValue(values[currentValue])) {
            notifyChanged()
        }
    }

    override fun onSetInitialValue(restoreValue: Boolean, defaultValue: Any?) {
        // When restoring, the current value is passed to getValue as the default and the stored
        // value is mapped back to an index. Otherwise defaultValue must be an Int index; it is
        // persisted and becomes the current selection.
        if (restoreValue) {
            currentValue = getIndex(getValue(values[currentValue]))
        } else {
            val index = defaultValue as Int
            persistValue(values[index])
            currentValue = index
        }
    }

    /**
     * @param value the value of which to determine the index in [values]
     * @return the index of [value] in [values] or [defaultIndex] if value doesn't exist
     */
    private fun getIndex(value: T): Int {
        // binarySearch needs values sorted in ascending natural order with comparable elements,
        // hence the lowest-first rule; a negative result means the value was not found.
        val index = Arrays.binarySearch(values, value)
        return if (index < 0) defaultIndex else index
    }

    protected abstract fun getValue(defaultValue: T): T
    protected abstract fun persistValue(value: T): Boolean
}
