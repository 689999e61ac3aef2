/*
 * Assigns each dependency of a reading plan manager panel fragment through a separate static
 * setter that writes one field. No setter reads another field or validates its input, so a null
 * argument simply stores null and the calls may run in any order. Several of these types also have
 * setters for the details fragment, such as ScreenNavigator, Logos4UriParser, KeyValueStore, Moshi
 * and VisualFilterManager, but each fragment receives its own assignment.
 */
package com.solvolio.commonlogos.readingplan.manager;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.app.Logos4UriParser;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.commonlogos.history.IHistoryManager;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor;
import com.solvolio.data.xamarin.readingplansapiv4.client.LocalReadingPlansApiV4Client;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

public final class ReadingPlanManagerPanelFragment_MembersInjector implements MembersInjector<ReadingPlanManagerPanelFragment> {
  @Override
  public void injectMembers(ReadingPlanManagerPanelFragment instance) {
  }

  public static void injectScreenNavigator(ReadingPlanManagerPanelFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  /**
   * The history manager and the history repository are separate fields set by separate calls, so
   * setting one leaves the other untouched.
   */
  public static void injectHistoryManager(ReadingPlanManagerPanelFragment instance,
      IHistoryManager historyManager) {
    instance.historyManager = historyManager;
  }

  public static void injectHistoryRepository(ReadingPlanManagerPanelFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  /**
   * Receives the nested CommonInterop.Factory type, not a CommonInterop instance.
   */
  public static void injectCommonInteropFactory(ReadingPlanManagerPanelFragment instance,
      CommonInterop.Factory commonInteropFactory) {
    instance.commonInteropFactory = commonInteropFactory;
  }

  /**
   * The interceptor is stored as given, and nothing here registers it anywhere.
   */
  public static void injectLogosUrlSchemeInterceptor(ReadingPlanManagerPanelFragment instance,
      LogosUrlSchemeInterceptor logosUrlSchemeInterceptor) {
    instance.logosUrlSchemeInterceptor = logosUrlSchemeInterceptor;
  }

  public static void injectDocumentSyncChangeNotifier(ReadingPlanManagerPanelFragment instance,
      DocumentSyncChangeNotifier documentSyncChangeNotifier) {
    instance.documentSyncChangeNotifier = documentSyncChangeNotifier;
  }

  public static void injectLocalReadingPlansApi(ReadingPlanManagerPanelFragment instance,
      LocalReadingPlansApiV4Client localReadingPlansApi) {
    instance.localReadingPlansApi = localReadingPlansApi;
  }

  public static void injectReadingPlansRepository(ReadingPlanManagerPanelFragment instance,
      ReadingPlansRepository readingPlansRepository) {
    instance.readingPlansRepository = readingPlansRepository;
  }

  /**
   * The fragment takes SyncManagerBase as a field, while the details view model receives the same
   * type as a constructor argument.
   */
  public static void injectSyncManager(ReadingPlanManagerPanelFragment instance,
      SyncManagerBase syncManager) {
    instance.syncManager = syncManager;
  }

  /**
   * DefaultSettingsModel likewise reaches the details view model through its constructor but
   * reaches this fragment only through this field.
   */
  public static void injectSettingsModel(ReadingPlanManagerPanelFragment instance,
      DefaultSettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  public static void injectLogos4UriParser(ReadingPlanManagerPanelFragment instance,
      Logos4UriParser logos4UriParser) {
    instance.logos4UriParser = logos4UriParser;
  }

  public static void injectKeyValueStore(ReadingPlanManagerPanelFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  /**
   * Assignment replaces any earlier Moshi instance, so only the last call's value remains.
   */
  public static void injectMoshi(ReadingPlanManagerPanelFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectVisualFilterManager(ReadingPlanManagerPanelFragment instance,
      VisualFilterManager visualFilterManager) {
    instance.visualFilterManager = visualFilterManager;
  }
}
