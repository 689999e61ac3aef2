/*
 * Exposes the Clock from the ClockModule singleton as a Dagger factory, with no instance state.
 */
package com.solvolio.data.tracking.plugins;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClockModule_ProvideClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static Clock provideClock() {
    // A null from the module fails here with an exception instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(ClockModule.INSTANCE.provideClock());
  }
}
