/*
 * Fills three fields of a ReadingPlanShareDialogFragment: a factory for the share interop, the
 * workspace manager and the sync trigger. Providers are stored at construction. injectMembers
 * resolves each one and passes the value to a static setter that assigns the field directly.
 */
package com.solvolio.commonlogos.readingplan.share;

import com.solvolio.commonlogos.readingplan.ReadingPlanSyncTrigger;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "SuppressWarnings",
    "deprecation"
})
public final class ReadingPlanShareDialogFragment_MembersInjector implements MembersInjector<ReadingPlanShareDialogFragment> {
  // Supplies a factory instead of an interop, because creating an interop needs a WebView and a
  // listener that injection cannot provide.
  private final Provider<ReadingPlanShareInterop.Factory> interopFactoryProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<ReadingPlanSyncTrigger> readingPlanSyncTriggerProvider;

  public ReadingPlanShareDialogFragment_MembersInjector(
      Provider<ReadingPlanShareInterop.Factory> interopFactoryProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<ReadingPlanSyncTrigger> readingPlanSyncTriggerProvider) {
    this.interopFactoryProvider = interopFactoryProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.readingPlanSyncTriggerProvider = readingPlanSyncTriggerProvider;
  }

  @Override
  public void injectMembers(ReadingPlanShareDialogFragment instance) {
    injectInteropFactory(instance, interopFactoryProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectReadingPlanSyncTrigger(instance, readingPlanSyncTriggerProvider.get());
  }

  // Public and static, so a field can be set without building this injector.
  public static void injectInteropFactory(ReadingPlanShareDialogFragment instance,
      ReadingPlanShareInterop.Factory interopFactory) {
    instance.interopFactory = interopFactory;
  }

  public static void injectWorkspaceManager(ReadingPlanShareDialogFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectReadingPlanSyncTrigger(ReadingPlanShareDialogFragment instance,
      ReadingPlanSyncTrigger readingPlanSyncTrigger) {
    instance.readingPlanSyncTrigger = readingPlanSyncTrigger;
  }
}
