/*
 * Provides seven static setters that each write one dependency directly into a
 * ResourcePanelDisplayFragment field. Each setter assigns its argument without checks, so a null
 * argument leaves that field null. No setter depends on another, so they can run in any order. The
 * target fields must be reachable from this package for these assignments to compile.
 */
package com.solvolio.commonlogos.resourcedisplay;

import com.solvolio.data.network.mobileapi.client.MobileApiClient;
import com.solvolio.digitallibrary.resource.picker.bible.OnboardDialogPresenter;
import com.solvolio.navigation.IScreenNavigator;
import com.solvolio.navigation.SearchAppCommandFactory;
import com.solvolio.onboarding.gesture.IGestureOnboard;
import com.solvolio.workspace.IWorkspaceManager;

public final class ResourcePanelDisplayFragment_MembersInjector {
  public static void injectM_searchAppCommandFactory(
      ResourcePanelDisplayFragment instance, SearchAppCommandFactory m_searchAppCommandFactory) {
    instance.m_searchAppCommandFactory = m_searchAppCommandFactory;
  }

  /**
   * The fragment receives the factory rather than a presenter. A presenter can only be made by
   * passing a view and a back-history manager to create, which the fragment supplies later.
   */
  public static void injectM_inlineSearchPresenterFactory(
      ResourcePanelDisplayFragment instance,
      InlineSearchPresenter.Factory m_inlineSearchPresenterFactory) {
    instance.m_inlineSearchPresenterFactory = m_inlineSearchPresenterFactory;
  }

  public static void injectM_mobileApiClient(ResourcePanelDisplayFragment instance,
      MobileApiClient m_mobileApiClient) {
    instance.m_mobileApiClient = m_mobileApiClient;
  }

  public static void injectWorkspaceManager(ResourcePanelDisplayFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectOnboardDialogPresenter(ResourcePanelDisplayFragment instance,
      OnboardDialogPresenter onboardDialogPresenter) {
    instance.onboardDialogPresenter = onboardDialogPresenter;
  }

  /**
   * This field takes the IScreenNavigator interface, unlike ResourcePanelFragment's
   * screenNavigator, which takes the concrete class.
   */
  public static void injectScreenNavigator(ResourcePanelDisplayFragment instance,
      IScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectM_gestureOnboard(ResourcePanelDisplayFragment instance,
      IGestureOnboard m_gestureOnboard) {
    instance.m_gestureOnboard = m_gestureOnboard;
  }
}
