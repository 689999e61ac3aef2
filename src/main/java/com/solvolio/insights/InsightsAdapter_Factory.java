/*
 * Builds InsightsAdapter objects by combining three services taken from providers with an
 * InsightsAdapterListener that the caller supplies each time an adapter is made.
 */
package com.solvolio.insights;

import com.solvolio.digitallibrary.resource.type.ResourceTypeLocalizer;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.WorkspaceController;

import dagger.internal.Provider;

public final class InsightsAdapter_Factory {
  private Provider<ResourceTypeLocalizer> resourceTypeLocalizerProvider;

  private Provider<WorkspaceController> workspaceControllerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  /**
   * Each call asks every provider for a value again, so repeated adapters share service instances
   * only if those providers return the same object; the listener is the one argument that changes
   * per call.
   */
  public InsightsAdapter get(InsightsAdapterListener insightsAdapterListener) {
    return newInstance(resourceTypeLocalizerProvider.get(), workspaceControllerProvider.get(), screenNavigatorProvider.get(), insightsAdapterListener);
  }

  public static InsightsAdapter newInstance(ResourceTypeLocalizer resourceTypeLocalizer,
      WorkspaceController workspaceController, ScreenNavigator screenNavigator,
      InsightsAdapterListener insightsAdapterListener) {
    return new InsightsAdapter(resourceTypeLocalizer, workspaceController, screenNavigator, insightsAdapterListener);
  }
}
