/*
 * Supplies NavBarInsetState through Dagger; each get() call constructs a new instance with no
 * arguments.
 */
package com.solvolio.main;

import dagger.internal.Factory;

public final class NavBarInsetState_Factory implements Factory<NavBarInsetState> {
  @Override
  public NavBarInsetState get() {
    return newInstance();
  }

  public static NavBarInsetState newInstance() {
    return new NavBarInsetState();
  }
}
