/*
 * Sets a ReadingPanelFragment's workspace manager, control service and settings model from three
 * providers. On every call, injectMembers asks each provider for a value, in the order workspace
 * manager, control service, settings model. It passes each value to a static setter that writes
 * the field directly, and those setters can also be called alone to set a single field.
 */
package com.solvolio.commonlogos.reading;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceControlService;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ReadingPanelFragment_MembersInjector implements MembersInjector<ReadingPanelFragment> {
  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<WorkspaceControlService> controlServiceProvider;

  private final Provider<DefaultSettingsModel> settingsModelProvider;

  /**
   * Only stores the providers. No value is fetched until injectMembers runs.
   */
  public ReadingPanelFragment_MembersInjector(Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<WorkspaceControlService> controlServiceProvider,
      Provider<DefaultSettingsModel> settingsModelProvider) {
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.controlServiceProvider = controlServiceProvider;
    this.settingsModelProvider = settingsModelProvider;
  }

  @Override
  public void injectMembers(ReadingPanelFragment instance) {
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectControlService(instance, controlServiceProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
  }

  public static void injectWorkspaceManager(ReadingPanelFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectControlService(ReadingPanelFragment instance,
      WorkspaceControlService controlService) {
    instance.controlService = controlService;
  }

  public static void injectSettingsModel(ReadingPanelFragment instance,
      DefaultSettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }
}
