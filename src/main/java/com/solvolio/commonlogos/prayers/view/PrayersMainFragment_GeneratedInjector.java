/*
 * Declares one method that takes the PrayersMainFragment whose members are to be filled.
 */
package com.solvolio.commonlogos.prayers.view;

public interface PrayersMainFragment_GeneratedInjector {
  void injectPrayersMainFragment(PrayersMainFragment prayersMainFragment);
}
