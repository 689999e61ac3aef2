/*
 * Creates DefaultOnboardingStrings from an Android Context, which get asks its provider for on
 * each call.
 */
package com.solvolio.commonlogos.onboarding;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultOnboardingStrings_Factory implements Factory<DefaultOnboardingStrings> {
  private Provider<Context> contextProvider;

  @Override
  public DefaultOnboardingStrings get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultOnboardingStrings newInstance(Context context) {
    // Callers holding a Context can construct directly here.
    return new DefaultOnboardingStrings(context);
  }
}
