package com.solvolio.digitallibrary;

/**
 * Told when a preference changes, with the manager that holds it and the preference's key.
 */
public interface PreferencesChangedListener {
    void onPreferencesChanged(IPreferencesManager sender, String preferenceKey);
}
