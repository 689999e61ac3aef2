/*
 * Fills the four dependency fields of a sermon document panel fragment: injectMembers pulls one
 * value from each provider and hands it to a static setter that writes the fragment's field
 * directly. The setters are static so other injection code can set a single field without this
 * object. Fields are set in a fixed order (workspace controller, workspace manager, screen
 * navigator, license manager), and if a provider's get throws, that field and the later ones stay
 * unset.
 */
package com.solvolio.commonlogos.sermons.view;

import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SermonDocumentPanelFragment_MembersInjector implements MembersInjector<SermonDocumentPanelFragment> {
  private Provider<WorkspaceController> workspaceControlServiceProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  @Override
  public void injectMembers(SermonDocumentPanelFragment instance) {
    // Each provider is asked once per injectMembers call, so injecting the same fragment twice
    // queries every provider again.
    injectWorkspaceControlService(instance, workspaceControlServiceProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectLicenseManager(instance, licenseManagerProvider.get());
  }

  public static void injectWorkspaceControlService(SermonDocumentPanelFragment instance,
      WorkspaceController workspaceControlService) {
    // Plain field write with no null check; a null from the provider is stored as is.
    instance.workspaceControlService = workspaceControlService;
  }

  public static void injectWorkspaceManager(SermonDocumentPanelFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(SermonDocumentPanelFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectLicenseManager(SermonDocumentPanelFragment instance,
      ILicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }
}
