/*
 * Supplies MainTabNavigator through Dagger; each get() call returns a newly constructed instance.
 */
package com.solvolio.main;

import dagger.internal.Factory;

public final class MainTabNavigator_Factory implements Factory<MainTabNavigator> {
  @Override
  public MainTabNavigator get() {
    return newInstance();
  }

  public static MainTabNavigator newInstance() {
    return new MainTabNavigator();
  }
}
