/*
 * Supplies NavigationOptionsViewModel instances to Dagger. The constructor stores eight providers.
 * Each get call reads all eight in declaration order and hands the values to the static
 * newInstance, which forwards them to the view-model constructor in that same order. newInstance
 * also lets code that already holds the dependencies build a view model without any providers.
 */
package com.solvolio.utility.view.popup.navigationoptions;

import com.solvolio.commonlogos.app.Logos4UriParser;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IOpenResourceHelper;
import com.solvolio.insights.InsightsControl;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NavigationOptionsViewModel_Factory implements Factory<NavigationOptionsViewModel> {
  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<IKeyLinkManager> keyLinkManagerProvider;

  private final Provider<IOpenResourceHelper> openResourceHelperProvider;

  private final Provider<ILibraryCatalog> libraryCatalogProvider;

  /**
   * This is the same Display type that BottomSheetOrTabletDialogFragment_MembersInjector sets on
   * its fragment.
   */
  private final Provider<Display> displayProvider;

  private final Provider<InsightsControl> insightsControlProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<Logos4UriParser> logos4UriParserProvider;

  /**
   * The providers are only stored here. No dependency is resolved until get, so building the
   * factory triggers nothing in the providers.
   */
  public NavigationOptionsViewModel_Factory(Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<IKeyLinkManager> keyLinkManagerProvider,
      Provider<IOpenResourceHelper> openResourceHelperProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider, Provider<Display> displayProvider,
      Provider<InsightsControl> insightsControlProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<Logos4UriParser> logos4UriParserProvider) {
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.keyLinkManagerProvider = keyLinkManagerProvider;
    this.openResourceHelperProvider = openResourceHelperProvider;
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.displayProvider = displayProvider;
    this.insightsControlProvider = insightsControlProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.logos4UriParserProvider = logos4UriParserProvider;
  }

  @Override
  public NavigationOptionsViewModel get() {
    // Every call reads the providers again, so each view model receives what the bindings yield at
    // that moment. If any provider throws, the exception propagates and nothing is constructed.
    return newInstance(workspaceManagerProvider.get(), keyLinkManagerProvider.get(), openResourceHelperProvider.get(), libraryCatalogProvider.get(), displayProvider.get(), insightsControlProvider.get(), screenNavigatorProvider.get(), logos4UriParserProvider.get());
  }

  /**
   * No argument is checked here. Null values reach the view-model constructor exactly as given.
   */
  public static NavigationOptionsViewModel newInstance(IWorkspaceManager workspaceManager,
      IKeyLinkManager keyLinkManager, IOpenResourceHelper openResourceHelper,
      ILibraryCatalog libraryCatalog, Display display, InsightsControl insightsControl,
      ScreenNavigator screenNavigator, Logos4UriParser logos4UriParser) {
    return new NavigationOptionsViewModel(workspaceManager, keyLinkManager, openResourceHelper, libraryCatalog, display, insightsControl, screenNavigator, logos4UriParser);
  }
}
