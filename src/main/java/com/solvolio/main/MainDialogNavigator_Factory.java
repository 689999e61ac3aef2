/*
 * Supplies MainDialogNavigator through Dagger; each get() call builds a new one with the
 * no-argument constructor.
 */
package com.solvolio.main;

import dagger.internal.Factory;

public final class MainDialogNavigator_Factory implements Factory<MainDialogNavigator> {
  @Override
  public MainDialogNavigator get() {
    return newInstance();
  }

  public static MainDialogNavigator newInstance() {
    return new MainDialogNavigator();
  }
}
