package com.solvolio.utility.android;

import android.content.Context;

/**
 * A seek bar preference over float values, persisted as a float.
 */
public class FloatSeekBarPreference extends SeekBarPreference<Float> {
    public FloatSeekBarPreference(Context context) {
        super(context);
    }

    @Override
    protected Float getPersistedValue(Float defaultValue) {
        return getPersistedFloat(defaultValue);
    }

    @Override
    protected boolean persistValue(Float value) {
        return persistFloat(value);
    }
}
