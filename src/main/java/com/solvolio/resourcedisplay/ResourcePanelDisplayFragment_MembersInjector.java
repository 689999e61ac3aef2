/*
 * Performs Dagger member injection for ResourcePanelDisplayFragment, which takes sixteen
 * dependencies. The constructor stores sixteen providers. injectMembers reads each provider once
 * and passes the value to a static setter that writes the fragment field of the same name,
 * starting with the search command factory and ending with the workspace snapshot manager. Setter
 * names follow the target field names, including the m_ prefix some fields carry, so
 * injectM_display writes m_display. A provider that throws stops the run part way, with the
 * earlier fields already assigned.
 */
package com.solvolio.resourcedisplay;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.onboarding.gesture.IGestureOnboard;
import com.solvolio.commonlogos.search.inline.InlineSearchPresenter;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.insights.InsightsControl;
import com.solvolio.insights.button.InsightsButton;
import com.solvolio.insights.panel.InsightsPanelDriver;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.navigation.SearchAppCommandFactory;
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup;
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;
import com.solvolio.workspace.WorkspaceSnapshotManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Suppresses unchecked, raw-type and Kotlin-internal warnings for the class; behaviour is
 * unaffected.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ResourcePanelDisplayFragment_MembersInjector implements MembersInjector<ResourcePanelDisplayFragment> {
  // Supplies the fragment's m_searchAppCommandFactory; it is the first provider injectMembers
  // reads.
  private Provider<SearchAppCommandFactory> m_searchAppCommandFactoryProvider;

  // Yields an InlineSearchPresenter.Factory, so the fragment receives a factory type rather than a
  // presenter instance.
  private Provider<InlineSearchPresenter.Factory> m_inlineSearchPresenterFactoryProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  // Feeds historyRepository; like the navigator and the workspace manager, this field has no m_
  // prefix, so its setter is injectHistoryRepository.
  private Provider<HistoryRepository> historyRepositoryProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  // Supplies m_gestureOnboard typed by the IGestureOnboard interface, so any implementation bound
  // in the graph can be injected.
  private Provider<IGestureOnboard> m_gestureOnboardProvider;

  private Provider<InsightsControl> m_insightsControlProvider;

  // The insights panel driver and the insights button both arrive as factories, while
  // InsightsControl comes as an instance from its own provider.
  private Provider<InsightsPanelDriver.Factory> m_insightsPanelDriverFactoryProvider;

  private Provider<InsightsButton.Factory> m_insightsButtonFactoryProvider;

  private Provider<Display> m_displayProvider;

  // Supplies m_settingsModel as a SettingsModel, unlike the DefaultSettingsModel that
  // ReferenceScannerResultFragment receives.
  private Provider<SettingsModel> m_settingsModelProvider;

  // The link preview and navigation options popups both come as factories, from these two
  // providers.
  private Provider<LinkPreviewPopup.Factory> linkPreviewPopupFactoryProvider;

  private Provider<NavigationOptionsPopup.Factory> navigationOptionsPopupFactoryProvider;

  // Feeds workspaceController; the fragment also receives workspaceManager and
  // workspaceSnapshotManager, each from its own provider.
  private Provider<WorkspaceController> workspaceControllerProvider;

  private Provider<VisualFilterManager> visualFilterManagerProvider;

  private Provider<WorkspaceSnapshotManager> workspaceSnapshotManagerProvider;

  @Override
  public void injectMembers(ResourcePanelDisplayFragment instance) {
    injectM_searchAppCommandFactory(instance, m_searchAppCommandFactoryProvider.get());
    injectM_inlineSearchPresenterFactory(instance, m_inlineSearchPresenterFactoryProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectM_gestureOnboard(instance, m_gestureOnboardProvider.get());
    injectM_insightsControl(instance, m_insightsControlProvider.get());
    injectM_insightsPanelDriverFactory(instance, m_insightsPanelDriverFactoryProvider.get());
    injectM_insightsButtonFactory(instance, m_insightsButtonFactoryProvider.get());
    injectM_display(instance, m_displayProvider.get());
    injectM_settingsModel(instance, m_settingsModelProvider.get());
    injectLinkPreviewPopupFactory(instance, linkPreviewPopupFactoryProvider.get());
    injectNavigationOptionsPopupFactory(instance, navigationOptionsPopupFactoryProvider.get());
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectVisualFilterManager(instance, visualFilterManagerProvider.get());
    injectWorkspaceSnapshotManager(instance, workspaceSnapshotManagerProvider.get());
  }

  // Takes the providers in the same order injectMembers uses them and keeps them without calling
  // get, so construction obtains no dependencies.
  public ResourcePanelDisplayFragment_MembersInjector(Provider<SearchAppCommandFactory> m_searchAppCommandFactoryProvider,
      Provider<InlineSearchPresenter.Factory> m_inlineSearchPresenterFactoryProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<IGestureOnboard> m_gestureOnboardProvider,
      Provider<InsightsControl> m_insightsControlProvider,
      Provider<InsightsPanelDriver.Factory> m_insightsPanelDriverFactoryProvider,
      Provider<InsightsButton.Factory> m_insightsButtonFactoryProvider,
      Provider<Display> m_displayProvider, Provider<SettingsModel> m_settingsModelProvider,
      Provider<LinkPreviewPopup.Factory> linkPreviewPopupFactoryProvider,
      Provider<NavigationOptionsPopup.Factory> navigationOptionsPopupFactoryProvider,
      Provider<WorkspaceController> workspaceControllerProvider,
      Provider<VisualFilterManager> visualFilterManagerProvider,
      Provider<WorkspaceSnapshotManager> workspaceSnapshotManagerProvider) {
    this.m_searchAppCommandFactoryProvider = m_searchAppCommandFactoryProvider;
    this.m_inlineSearchPresenterFactoryProvider = m_inlineSearchPresenterFactoryProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.m_gestureOnboardProvider = m_gestureOnboardProvider;
    this.m_insightsControlProvider = m_insightsControlProvider;
    this.m_insightsPanelDriverFactoryProvider = m_insightsPanelDriverFactoryProvider;
    this.m_insightsButtonFactoryProvider = m_insightsButtonFactoryProvider;
    this.m_displayProvider = m_displayProvider;
    this.m_settingsModelProvider = m_settingsModelProvider;
    this.linkPreviewPopupFactoryProvider = linkPreviewPopupFactoryProvider;
    this.navigationOptionsPopupFactoryProvider = navigationOptionsPopupFactoryProvider;
    this.workspaceControllerProvider = workspaceControllerProvider;
    this.visualFilterManagerProvider = visualFilterManagerProvider;
    this.workspaceSnapshotManagerProvider = workspaceSnapshotManagerProvider;
  }

  // Writes straight into the fragment's m_searchAppCommandFactory, which must therefore stay
  // non-private and in this package; a null argument is stored as it is.
  public static void injectM_searchAppCommandFactory(ResourcePanelDisplayFragment instance,
      SearchAppCommandFactory m_searchAppCommandFactory) {
    instance.m_searchAppCommandFactory = m_searchAppCommandFactory;
  }

  public static void injectM_inlineSearchPresenterFactory(ResourcePanelDisplayFragment instance,
      InlineSearchPresenter.Factory m_inlineSearchPresenterFactory) {
    instance.m_inlineSearchPresenterFactory = m_inlineSearchPresenterFactory;
  }

  public static void injectWorkspaceManager(ResourcePanelDisplayFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectHistoryRepository(ResourcePanelDisplayFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectScreenNavigator(ResourcePanelDisplayFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectM_gestureOnboard(ResourcePanelDisplayFragment instance,
      IGestureOnboard m_gestureOnboard) {
    instance.m_gestureOnboard = m_gestureOnboard;
  }

  // Writes m_insightsControl directly; the fragment receives the control instance itself, not a
  // factory.
  public static void injectM_insightsControl(ResourcePanelDisplayFragment instance,
      InsightsControl m_insightsControl) {
    instance.m_insightsControl = m_insightsControl;
  }

  public static void injectM_insightsPanelDriverFactory(ResourcePanelDisplayFragment instance,
      InsightsPanelDriver.Factory m_insightsPanelDriverFactory) {
    instance.m_insightsPanelDriverFactory = m_insightsPanelDriverFactory;
  }

  public static void injectM_insightsButtonFactory(ResourcePanelDisplayFragment instance,
      InsightsButton.Factory m_insightsButtonFactory) {
    instance.m_insightsButtonFactory = m_insightsButtonFactory;
  }

  // Sets m_display with no validation; calling it after injectMembers replaces the injected
  // Display with the given one.
  public static void injectM_display(ResourcePanelDisplayFragment instance, Display m_display) {
    instance.m_display = m_display;
  }

  public static void injectM_settingsModel(ResourcePanelDisplayFragment instance,
      SettingsModel m_settingsModel) {
    instance.m_settingsModel = m_settingsModel;
  }

  public static void injectLinkPreviewPopupFactory(ResourcePanelDisplayFragment instance,
      LinkPreviewPopup.Factory linkPreviewPopupFactory) {
    instance.linkPreviewPopupFactory = linkPreviewPopupFactory;
  }

  public static void injectNavigationOptionsPopupFactory(ResourcePanelDisplayFragment instance,
      NavigationOptionsPopup.Factory navigationOptionsPopupFactory) {
    instance.navigationOptionsPopupFactory = navigationOptionsPopupFactory;
  }

  // Writes workspaceController, a WorkspaceController, which is separate from the
  // IWorkspaceManager that injectWorkspaceManager writes.
  public static void injectWorkspaceController(ResourcePanelDisplayFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  public static void injectVisualFilterManager(ResourcePanelDisplayFragment instance,
      VisualFilterManager visualFilterManager) {
    instance.visualFilterManager = visualFilterManager;
  }

  // This is the last field injectMembers writes, so an exception from any provider leaves
  // workspaceSnapshotManager untouched.
  public static void injectWorkspaceSnapshotManager(ResourcePanelDisplayFragment instance,
      WorkspaceSnapshotManager workspaceSnapshotManager) {
    instance.workspaceSnapshotManager = workspaceSnapshotManager;
  }
}
