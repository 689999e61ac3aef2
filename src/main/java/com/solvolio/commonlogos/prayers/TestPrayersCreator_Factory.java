/*
 * Creates TestPrayersCreator objects for Dagger from a Context and a PrayersDao. get fetches both
 * from their providers, and newInstance constructs a new object on every call, so nothing is
 * cached here.
 */
package com.solvolio.commonlogos.prayers;

import android.content.Context;

import com.solvolio.commonlogos.prayers.model.PrayersDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TestPrayersCreator_Factory implements Factory<TestPrayersCreator> {
  private Provider<Context> uiContextProvider;

  private Provider<PrayersDao> prayersDaoProvider;

  @Override
  public TestPrayersCreator get() {
    return newInstance(uiContextProvider.get(), prayersDaoProvider.get());
  }

  public static TestPrayersCreator newInstance(Context uiContext, PrayersDao prayersDao) {
    return new TestPrayersCreator(uiContext, prayersDao);
  }
}
