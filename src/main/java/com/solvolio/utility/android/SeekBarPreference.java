package com.solvolio.utility.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.ColorInt;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.solvolio.core.android.view.TickMarkSeekBar;

/**
 * A preference whose value is picked with a tick-marked seek bar from a fixed array of values.
 * The bar moves over indexes of that array; the value at the chosen index is what listeners get
 * and what is persisted.
 */
public abstract class SeekBarPreference<T> extends Preference implements SeekBar.OnSeekBarChangeListener {
    private final TickMarkSeekBar m_seekBar;
    private T[] m_values;
    private int m_maxIndex;
    private int m_minIndex;
    private int m_interval = 1;
    private int m_defaultIndex;
    private int m_currentIndex;

    protected SeekBarPreference(Context context) {
        super(context);
        m_seekBar = new TickMarkSeekBar(context, null);
        m_seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * @param maxIndex the last selectable index of values
     * @param minIndex the first selectable index of values
     * @param interval the step between selectable indexes
     * @param defaultIndex the index used while nothing is persisted
     * @param values the values, lowest first
     */
    public void setData(int maxIndex, int minIndex, int interval, int defaultIndex, T[] values) {
        m_values = values;
        m_maxIndex = maxIndex;
        m_minIndex = minIndex;
        m_interval = Math.max(1, interval);
        m_defaultIndex = defaultIndex;
        m_currentIndex = defaultIndex;

        m_seekBar.setMax(maxIndex - minIndex);
        m_seekBar.setNumTicks(maxIndex - minIndex);
        m_seekBar.setDefaultIndex(defaultIndex - minIndex);
        updateView();
    }

    public void setTickMarkColor(@ColorInt int tickMarkColor) {
        m_seekBar.setTickColor(tickMarkColor);
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Reads the persisted value, or keeps the default index when none is stored.
        if (m_values != null) {
            m_currentIndex = getIndex(getPersistedValue(m_values[m_defaultIndex]));
            updateView();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The bar goes below the summary; a recycled row gets it moved over from its old parent.
        View summary = holder.findViewById(android.R.id.summary);
        ViewParent target = summary != null ? summary.getParent() : (ViewParent) holder.itemView;
        if (m_seekBar.getParent() != target && target instanceof ViewGroup) {
            if (m_seekBar.getParent() != null) {
                ((ViewGroup) m_seekBar.getParent()).removeView(m_seekBar);
            }

            ViewGroup.LayoutParams layoutParams;
            if (target instanceof RelativeLayout && summary != null) {
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeParams.addRule(RelativeLayout.BELOW, android.R.id.summary);
                layoutParams = relativeParams;
            } else {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            ((ViewGroup) target).addView(m_seekBar, layoutParams);
        }

        updateView();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || m_values == null) {
            return;
        }

        // Snaps to the nearest selectable index, within the range.
        int index = m_minIndex + Math.round((float) progress / m_interval) * m_interval;
        index = Math.max(m_minIndex, Math.min(m_maxIndex, index));

        // A listener that rejects the value puts the bar back.
        if (!callChangeListener(m_values[index])) {
            updateView();
            return;
        }

        m_currentIndex = index;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Persists once the drag ends, not on every step.
        if (m_values != null && persistValue(m_values[m_currentIndex])) {
            notifyChanged();
        }
        updateView();
    }

    private void updateView() {
        m_seekBar.setProgress(m_currentIndex - m_minIndex);
    }

    /**
     * The index of the value, or the default index when the value is not one of the values.
     */
    private int getIndex(T value) {
        for (int i = 0; i < m_values.length; i++) {
            if (m_values[i].equals(value)) {
                return i;
            }
        }
        return m_defaultIndex;
    }

    /**
     * The stored value, or defaultValue when none is stored.
     */
    protected abstract T getPersistedValue(T defaultValue);

    protected abstract boolean persistValue(T value);
}
