/*
 * Dagger factory whose get builds a new DefaultDisplay on each call through its no-argument
 * constructor.
 */
package com.solvolio.utility.android.display;

import dagger.internal.Factory;

public final class DefaultDisplay_Factory implements Factory<DefaultDisplay> {
  @Override
  public DefaultDisplay get() {
    return newInstance();
  }

  public static DefaultDisplay newInstance() {
    return new DefaultDisplay();
  }
}
