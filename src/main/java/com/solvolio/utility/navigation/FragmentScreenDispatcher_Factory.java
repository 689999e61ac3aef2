/*
 * Dagger factory for FragmentScreenDispatcher. Each get call takes a Context from the provider
 * field and passes it to newInstance, which constructs a new dispatcher.
 */
package com.solvolio.utility.navigation;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FragmentScreenDispatcher_Factory implements Factory<FragmentScreenDispatcher> {
  private Provider<Context> contextProvider;

  @Override
  public FragmentScreenDispatcher get() {
    return newInstance(contextProvider.get());
  }

  public static FragmentScreenDispatcher newInstance(Context context) {
    return new FragmentScreenDispatcher(context);
  }
}
