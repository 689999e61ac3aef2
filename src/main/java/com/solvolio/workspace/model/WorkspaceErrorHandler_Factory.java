/*
 * Builds WorkspaceErrorHandler instances from an Android Context and a CrashReportManager. get()
 * reads both providers, context first, and forwards the values to newInstance, which only calls
 * the constructor. Callers holding both values can call newInstance and skip the providers.
 */
package com.solvolio.workspace.model;

import android.content.Context;

import com.solvolio.data.tracking.crash.CrashReportManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WorkspaceErrorHandler_Factory implements Factory<WorkspaceErrorHandler> {
  private Provider<Context> contextProvider;

  private Provider<CrashReportManager> crashReporterProvider;

  @Override
  public WorkspaceErrorHandler get() {
    return newInstance(contextProvider.get(), crashReporterProvider.get());
  }

  public static WorkspaceErrorHandler newInstance(Context context,
      CrashReportManager crashReporter) {
    return new WorkspaceErrorHandler(context, crashReporter);
  }
}
