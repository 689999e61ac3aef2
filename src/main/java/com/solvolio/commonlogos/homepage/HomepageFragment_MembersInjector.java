/*
 * Static helpers, one for each injected dependency, that each assign a value straight into a
 * HomepageFragment field. They need those fields to be visible within the package, and each call
 * overwrites the field without checking the value, null included.
 */
package com.solvolio.commonlogos.homepage;

import com.solvolio.commonlogos.ISharedProductConfiguration;
import com.solvolio.navigation.IScreenNavigator;
import com.solvolio.navigation.SearchAppCommandFactory;
import com.solvolio.workspace.IWorkspaceManager;

public final class HomepageFragment_MembersInjector {
  public static void injectScreenNavigator(HomepageFragment instance,
      IScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectWorkspaceManager(HomepageFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectSearchAppCommandFactory(HomepageFragment instance,
      SearchAppCommandFactory searchAppCommandFactory) {
    instance.searchAppCommandFactory = searchAppCommandFactory;
  }

  public static void injectProductConfiguration(HomepageFragment instance,
      ISharedProductConfiguration productConfiguration) {
    instance.productConfiguration = productConfiguration;
  }
}
