/*
 * Declares one method that takes a SettingsActivity to inject into.
 */
package com.solvolio.preferences;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
