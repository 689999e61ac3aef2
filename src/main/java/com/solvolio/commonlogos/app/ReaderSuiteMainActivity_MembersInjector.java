/*
 * Fills four fields of an existing ReaderSuiteMainActivity for Dagger. injectMembers resolves the
 * workspace controller, snapshot manager, WorkManager operations and onboarding manager providers
 * in that order and hands each value to a public static setter that assigns the matching field
 * directly. Those fields must therefore be reachable from this package.
 */
package com.solvolio.commonlogos.app;

import com.solvolio.commonlogos.onboarding.OnboardingManager;
import com.solvolio.data.infrastructure.workmanager.WorkManagerOperations;
import com.solvolio.workspace.WorkspaceController;
import com.solvolio.workspace.WorkspaceSnapshotManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReaderSuiteMainActivity_MembersInjector implements MembersInjector<ReaderSuiteMainActivity> {
   private Provider<WorkspaceController> workspaceControllerProvider;

   private Provider<WorkspaceSnapshotManager> workspaceSnapshotManagerProvider;

   private Provider<WorkManagerOperations> workManagerOperationsProvider;

   private Provider<OnboardingManager> onboardingManagerProvider;

   /**
    * Providers are resolved only here, once per call, so each injected activity gets whatever its
    * providers return at that moment; a throwing provider leaves later fields unset.
    */
   @Override
   public void injectMembers(ReaderSuiteMainActivity instance) {
      injectWorkspaceController(instance, workspaceControllerProvider.get());
      injectWorkspaceSnapshotManager(instance, workspaceSnapshotManagerProvider.get());
      injectWorkManagerOperations(instance, workManagerOperationsProvider.get());
      injectOnboardingManager(instance, onboardingManagerProvider.get());
   }

   /**
    * Assigns as given, with no null check; calling again replaces the value.
    */
   public static void injectWorkspaceController(ReaderSuiteMainActivity instance, WorkspaceController workspaceController) {
      instance.workspaceController = workspaceController;
   }

   public static void injectWorkspaceSnapshotManager(ReaderSuiteMainActivity instance, WorkspaceSnapshotManager workspaceSnapshotManager) {
      instance.workspaceSnapshotManager = workspaceSnapshotManager;
   }

   public static void injectWorkManagerOperations(ReaderSuiteMainActivity instance, WorkManagerOperations workManagerOperations) {
      instance.workManagerOperations = workManagerOperations;
   }

   public static void injectOnboardingManager(ReaderSuiteMainActivity instance, OnboardingManager onboardingManager) {
      instance.onboardingManager = onboardingManager;
   }
}
