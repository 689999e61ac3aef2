/*
 * Supplies an IReportTypoManager by passing the Context from its provider to the module's
 * provideReportTypeManager on each get().
 */
package com.solvolio.utility.injection;

import android.content.Context;

import com.solvolio.commonlogos.resourcedisplay.IReportTypoManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CommonLogosActivityServiceModule_ProvideReportTypeManagerFactory implements Factory<IReportTypoManager> {
  private Provider<Context> contextProvider;

  @Override
  public IReportTypoManager get() {
    return provideReportTypeManager(contextProvider.get());
  }

  public static IReportTypoManager provideReportTypeManager(Context context) {
    // This result is returned without checkNotNullFromProvides, so a null from the module reaches
    // the caller unchanged.
    return CommonLogosActivityServiceModule.INSTANCE.provideReportTypeManager(context);
  }
}
