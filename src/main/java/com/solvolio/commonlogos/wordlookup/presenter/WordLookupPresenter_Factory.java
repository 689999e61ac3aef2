/*
 * Builds WordLookupPresenter objects from a view supplied by the caller plus seven dependencies
 * taken from providers. get reads every provider at call time and passes the values, with the
 * view, to newInstance, which hands them to the presenter's constructor in the same order. The
 * class keeps no presenter, so each call creates a new one.
 */
package com.solvolio.commonlogos.wordlookup.presenter;

import com.solvolio.commonlogos.wordlookup.viewinterface.IWordLookupView;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.utility.navigation.ISearchAppCommandFactory;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.model.WorkspaceManager;

import dagger.internal.Provider;

public final class WordLookupPresenter_Factory {
  private Provider<MobileReaderApi> mobileReaderApiProvider;

  private Provider<FactbookDataFactory> factbookDataFactoryProvider;

  private Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;

  private Provider<KeyLinkFactory> keylinkDataFactoryProvider;

  private Provider<WordLookupFactory> wordDataFactoryProvider;

  private Provider<WorkspaceManager> workspaceManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  /**
   * Each call asks every provider again, so whether two presenters share a dependency depends on
   * what each provider returns.
   */
  public WordLookupPresenter get(IWordLookupView view) {
    return newInstance(view, mobileReaderApiProvider.get(), factbookDataFactoryProvider.get(), searchAppCommandFactoryProvider.get(), keylinkDataFactoryProvider.get(), wordDataFactoryProvider.get(), workspaceManagerProvider.get(), screenNavigatorProvider.get());
  }

  /**
   * Static, so a presenter can be built without a factory object; the parameter order must match
   * the constructor's.
   */
  public static WordLookupPresenter newInstance(IWordLookupView view,
      MobileReaderApi mobileReaderApi, FactbookDataFactory factbookDataFactory,
      ISearchAppCommandFactory searchAppCommandFactory, KeyLinkFactory keylinkDataFactory,
      WordLookupFactory wordDataFactory, WorkspaceManager workspaceManager,
      ScreenNavigator screenNavigator) {
    return new WordLookupPresenter(view, mobileReaderApi, factbookDataFactory, searchAppCommandFactory, keylinkDataFactory, wordDataFactory, workspaceManager, screenNavigator);
  }
}
