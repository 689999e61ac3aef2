/*
 * Creates TodaysPrayerListManager objects for Dagger. get takes a PrayersDao from its only
 * provider, and newInstance wraps it in a new manager on every call.
 */
package com.solvolio.commonlogos.prayers.model;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TodaysPrayerListManager_Factory implements Factory<TodaysPrayerListManager> {
  private Provider<PrayersDao> prayersDaoProvider;

  @Override
  public TodaysPrayerListManager get() {
    return newInstance(prayersDaoProvider.get());
  }

  public static TodaysPrayerListManager newInstance(PrayersDao prayersDao) {
    return new TodaysPrayerListManager(prayersDao);
  }
}
