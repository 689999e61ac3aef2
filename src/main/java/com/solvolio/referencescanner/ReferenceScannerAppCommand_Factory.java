/*
 * Builds a ReferenceScannerAppCommand by combining two provided services, a workspace manager and
 * a screen navigator, with a title and a reference list supplied on each call.
 */
package com.solvolio.referencescanner;

import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Provider;

import java.util.List;

public final class ReferenceScannerAppCommand_Factory {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  /**
   * The title and references pass through untouched. Only the two services come from providers,
   * and they are fetched anew on every call.
   */
  public ReferenceScannerAppCommand get(String title, List<String> references) {
    return newInstance(workspaceManagerProvider.get(), screenNavigatorProvider.get(), title, references);
  }

  public static ReferenceScannerAppCommand newInstance(IWorkspaceManager workspaceManager,
      ScreenNavigator screenNavigator, String title, List<String> references) {
    return new ReferenceScannerAppCommand(workspaceManager, screenNavigator, title, references);
  }
}
