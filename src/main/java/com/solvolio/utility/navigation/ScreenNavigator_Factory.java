/*
 * Dagger factory for ScreenNavigator. Each get call asks the dispatcher provider and then the
 * history provider for an instance, and newInstance builds a new navigator from the pair.
 */
package com.solvolio.utility.navigation;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScreenNavigator_Factory implements Factory<ScreenNavigator> {
  private Provider<ScreenDispatcher> dispatcherProvider;

  private Provider<ScreenHistory> historyProvider;

  @Override
  public ScreenNavigator get() {
    return newInstance(dispatcherProvider.get(), historyProvider.get());
  }

  public static ScreenNavigator newInstance(ScreenDispatcher dispatcher, ScreenHistory history) {
    return new ScreenNavigator(dispatcher, history);
  }
}
