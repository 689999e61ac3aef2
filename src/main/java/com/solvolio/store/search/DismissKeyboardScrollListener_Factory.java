/*
 * Creates a new DismissKeyboardScrollListener on each get(). The listener's constructor takes no
 * arguments, so this factory holds no providers.
 */
package com.solvolio.store.search;

import dagger.internal.Factory;

public final class DismissKeyboardScrollListener_Factory implements Factory<DismissKeyboardScrollListener> {
  @Override
  public DismissKeyboardScrollListener get() {
    return newInstance();
  }

  public static DismissKeyboardScrollListener newInstance() {
    return new DismissKeyboardScrollListener();
  }
}
