/*
 * Declares the component method that injects the dependencies of a SettingsFragment.
 */
package com.solvolio.preferences;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
