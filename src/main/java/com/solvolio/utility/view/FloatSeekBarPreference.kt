/*
 * Maps integer seek bar positions to a list of floats and persists the float rather than the
 * position. Position i stands for floatValues[i]. Reading back picks the first index whose float
 * is at least the stored one. setFloatValues must come before any value is read or persisted,
 * because every mapping depends on it.
 */
package com.solvolio.utility.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.PreferenceViewHolder
import androidx.preference.SeekBarPreference
import com.solvolio.commonlogos.R

/**
 * A seekbar which can save float values.
 */
class FloatSeekBarPreference : SeekBarPreference {

    private var floatValues = emptyList<Float>()
    var defaultIndex = 0

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        layoutResource = R.layout.preference_float_seekbar
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.preference.R.attr.seekBarPreferenceStyle)

    fun setFloatValues(values: List<Float>) {
        floatValues = values
        min = 0
        // Example: values [0.5, 1, 2] give positions 0 to 2.
        max = floatValues.size - 1
        seekBarIncrement = 1

    }

    fun setFloatValue(value: Float) {
        // With [0.5, 1, 2], a value of 1.5 selects index 2, and a value above every entry gives
        // -1, which is coerced to 0.
        val index = floatValues.indexOfFirst { it >= value }
        this.value = index.coerceAtLeast(0)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val seekBar = (holder.findViewById(R.id.seekbar) as? CustomTickSeekBar) ?: return
        // Never below 1, so the tick view always has at least one step.
        seekBar.stepCount = (floatValues.size - 1).coerceAtLeast(1)
        seekBar.defaultIndex = defaultIndex.coerceIn(0, floatValues.lastIndex)
        seekBar.postInvalidateOnAnimation()
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // Falls back to 1f when defaultIndex is outside the list.
        val defaultFloat = if (defaultIndex in floatValues.indices) floatValues[defaultIndex] else 1f
        setFloatValue(getPersistedFloat(defaultFloat))
    }

    override fun persistInt(value: Int): Boolean {
        // An out-of-range position stores the default entry instead.
        val newValue = if (value in floatValues.indices) floatValues[value] else floatValues[defaultIndex]
        return persistFloat(newValue)
    }

}
