/*
 * Wraps KeyModule.provide as a Boolean factory, so get always returns a boxed true.
 */
package com.solvolio.commonlogos.notifications;

import dagger.internal.Factory;

public final class NotificationCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return NotificationCenterViewModel_HiltModules.KeyModule.provide();
  }
}
