/*
 * Dagger factory whose get delegates to newInstance, which builds a new DequeScreenHistory on each
 * call.
 */
package com.solvolio.utility.navigation;

import dagger.internal.Factory;

public final class DequeScreenHistory_Factory implements Factory<DequeScreenHistory> {
  @Override
  public DequeScreenHistory get() {
    return newInstance();
  }

  public static DequeScreenHistory newInstance() {
    return new DequeScreenHistory();
  }
}
