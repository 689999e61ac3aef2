/*
 * Dagger factory that builds a DefaultListFormatter from a Context, either through get() using the
 * stored provider or directly through newInstance.
 */
package com.solvolio.core.utility;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultListFormatter_Factory implements Factory<DefaultListFormatter> {
  private Provider<Context> contextProvider;

  @Override
  public DefaultListFormatter get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultListFormatter newInstance(Context context) {
    return new DefaultListFormatter(context);
  }
}
