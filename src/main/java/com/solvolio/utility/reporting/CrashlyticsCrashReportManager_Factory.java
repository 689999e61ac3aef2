/*
 * Creates a CrashlyticsCrashReportManager through its no-argument constructor; get() and static
 * newInstance both return a new instance on every call.
 */
package com.solvolio.utility.reporting;

import dagger.internal.Factory;

public final class CrashlyticsCrashReportManager_Factory implements Factory<CrashlyticsCrashReportManager> {
  @Override
  public CrashlyticsCrashReportManager get() {
    return newInstance();
  }

  public static CrashlyticsCrashReportManager newInstance() {
    return new CrashlyticsCrashReportManager();
  }
}
