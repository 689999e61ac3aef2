/*
 * Sets each dependency field of a reading plan details fragment through its own static method, one
 * field per method. Each setter writes its argument straight into the fragment's field with no
 * check, so a null argument leaves that field null. The setters share no state and can run in any
 * order. Every fragment field they write must stay reachable from this package, or these
 * assignments stop compiling.
 */
package com.solvolio.commonlogos.readingplan.details;

import com.solvolio.commonlogos.app.Logos4UriParser;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.core.android.network.Network;
import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.data.xamarin.readingplansapiv4.client.LocalReadingPlansApiV4Client;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

public final class ReadingPlanDetailsFragment_MembersInjector implements MembersInjector<ReadingPlanDetailsFragment> {
  @Override
  public void injectMembers(ReadingPlanDetailsFragment instance) {
  }

  /**
   * Stores the Moshi instance, the JSON library's entry object, exactly as given.
   */
  public static void injectMoshi(ReadingPlanDetailsFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  /**
   * The value is a WorkspaceController but lands in the field named controlService, so search by
   * that field name when tracing where it is used.
   */
  public static void injectControlService(ReadingPlanDetailsFragment instance,
      WorkspaceController controlService) {
    instance.controlService = controlService;
  }

  public static void injectWorkspaceManager(ReadingPlanDetailsFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(ReadingPlanDetailsFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectFavoritesRepository(ReadingPlanDetailsFragment instance,
      FavoritesRepository favoritesRepository) {
    instance.favoritesRepository = favoritesRepository;
  }

  /**
   * Each setter overwrites whatever the field held before, so calling one twice keeps only the
   * second argument.
   */
  public static void injectNetwork(ReadingPlanDetailsFragment instance, Network network) {
    instance.network = network;
  }

  public static void injectDisplay(ReadingPlanDetailsFragment instance, Display display) {
    instance.display = display;
  }

  public static void injectLogos4UriParser(ReadingPlanDetailsFragment instance,
      Logos4UriParser logos4UriParser) {
    instance.logos4UriParser = logos4UriParser;
  }

  public static void injectKeyValueStore(ReadingPlanDetailsFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectVisualFilterManager(ReadingPlanDetailsFragment instance,
      VisualFilterManager visualFilterManager) {
    instance.visualFilterManager = visualFilterManager;
  }

  /**
   * Only a reference is stored here; nothing subscribes to or starts the notifier.
   */
  public static void injectDocumentSyncChangeNotifier(ReadingPlanDetailsFragment instance,
      DocumentSyncChangeNotifier documentSyncChangeNotifier) {
    instance.documentSyncChangeNotifier = documentSyncChangeNotifier;
  }

  /**
   * The same LocalReadingPlansApiV4Client type is also set on the manager panel fragment and
   * passed to the details view model, but each receiver gets its own assignment.
   */
  public static void injectLocalReadingPlansApi(ReadingPlanDetailsFragment instance,
      LocalReadingPlansApiV4Client localReadingPlansApi) {
    instance.localReadingPlansApi = localReadingPlansApi;
  }
}
