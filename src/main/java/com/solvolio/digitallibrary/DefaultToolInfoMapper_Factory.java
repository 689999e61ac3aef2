/*
 * Dagger factory: get() takes a Context from contextProvider and builds a DefaultToolInfoMapper
 * through newInstance, which callers can also use directly with their own Context.
 */
package com.solvolio.digitallibrary;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultToolInfoMapper_Factory implements Factory<DefaultToolInfoMapper> {
  private Provider<Context> contextProvider;

  @Override 
  public DefaultToolInfoMapper get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultToolInfoMapper newInstance(Context context) {
    return new DefaultToolInfoMapper(context);
  }
}
