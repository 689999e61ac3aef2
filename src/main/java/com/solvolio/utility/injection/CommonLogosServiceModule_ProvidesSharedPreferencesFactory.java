/*
 * Supplies SharedPreferences by passing the Context from its provider to the module's
 * providesSharedPreferences on each get().
 */
package com.solvolio.utility.injection;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private Provider<Context> contextProvider;

  @Override
  public SharedPreferences get() {
    return providesSharedPreferences(contextProvider.get());
  }

  public static SharedPreferences providesSharedPreferences(Context context) {
    // The module decides which preferences file the Context yields. A null result throws
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.providesSharedPreferences(context));
  }
}
