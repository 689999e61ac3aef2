/*
 * Fills five dependency fields of a PassageListFragment as a Dagger MembersInjector. injectMembers
 * pulls one value from each held provider and hands it to the matching static setter, which writes
 * straight into the fragment's field. The static setters can also be called on their own to set a
 * single field without any provider.
 */
package com.solvolio.commonlogos.passagelists.view;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.passagelists.model.PassageListDao;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PassageListFragment_MembersInjector implements MembersInjector<PassageListFragment> {
  /**
   * Supplies the WorkspaceController stored in the fragment's controlService field; it is queried
   * once for each injectMembers call.
   */
  private Provider<WorkspaceController> controlServiceProvider;

  private Provider<PassageListDao> passageListDaoProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<DefaultSettingsModel> settingsModelProvider;

  /**
   * Sets the fields in a fixed order: controller, DAO, workspace manager, navigator, then
   * settings. Each provider is asked only just before its own field is written, so a provider that
   * throws leaves the later fields unset.
   */
  @Override
  public void injectMembers(PassageListFragment instance) {
    injectControlService(instance, controlServiceProvider.get());
    injectPassageListDao(instance, passageListDaoProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
  }

  /**
   * Assigns the field directly, so controlService in PassageListFragment must not be private for
   * this class in the same package to reach it; the same holds for the four setters below.
   */
  public static void injectControlService(PassageListFragment instance,
      WorkspaceController controlService) {
    instance.controlService = controlService;
  }

  public static void injectPassageListDao(PassageListFragment instance,
      PassageListDao passageListDao) {
    instance.passageListDao = passageListDao;
  }

  public static void injectWorkspaceManager(PassageListFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(PassageListFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectSettingsModel(PassageListFragment instance,
      DefaultSettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }
}
