/*
 * Fills nine injectable fields of a SermonManagerPanelFragment: navigation, a URL scheme
 * interceptor, an interop factory, network access, a Moshi JSON instance, settings, document sync
 * notifications and two history collaborators. The constructor only keeps one provider per field.
 * injectMembers later draws a value from each in a fixed order and passes it to a public static
 * setter that writes the field directly. Each injectMembers call asks all nine providers again,
 * and each setter can also be used alone with a caller-chosen value.
 */
package com.solvolio.commonlogos.sermonmanager.view;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.commonlogos.history.IHistoryManager;
import com.solvolio.core.android.network.Network;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SermonManagerPanelFragment_MembersInjector implements MembersInjector<SermonManagerPanelFragment> {
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider;

  // Supplies a CommonInterop.Factory, so the fragment receives a way to make CommonInterop objects
  // rather than a finished one.
  private final Provider<CommonInterop.Factory> commonInteropFactoryProvider;

  private final Provider<Network> networkProvider;

  // The fragment receives whichever Moshi instance this provider yields, together with any JSON
  // adapters already registered on that instance.
  private final Provider<Moshi> moshiProvider;

  private final Provider<DefaultSettingsModel> settingsModelProvider;

  private final Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  // The IHistoryManager interface and the HistoryRepository class are injected side by side from
  // distinct providers, and nothing here relates the two.
  private final Provider<IHistoryManager> historyManagerProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  // All nine Provider type arguments differ, so when typed arguments are passed, swapping two of
  // them fails to compile.
  public SermonManagerPanelFragment_MembersInjector(
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider,
      Provider<CommonInterop.Factory> commonInteropFactoryProvider,
      Provider<Network> networkProvider,
      Provider<Moshi> moshiProvider,
      Provider<DefaultSettingsModel> settingsModelProvider,
      Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider,
      Provider<IHistoryManager> historyManagerProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.logosUrlSchemeInterceptorProvider = logosUrlSchemeInterceptorProvider;
    this.commonInteropFactoryProvider = commonInteropFactoryProvider;
    this.networkProvider = networkProvider;
    this.moshiProvider = moshiProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.documentSyncChangeNotifierProvider = documentSyncChangeNotifierProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  // Fields are assigned in the order of the calls below. If a provider throws, earlier fields stay
  // assigned and later ones keep whatever they held before.
  @Override
  public void injectMembers(SermonManagerPanelFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectLogosUrlSchemeInterceptor(instance, logosUrlSchemeInterceptorProvider.get());
    injectCommonInteropFactory(instance, commonInteropFactoryProvider.get());
    injectNetwork(instance, networkProvider.get());
    injectMoshi(instance, moshiProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
    injectDocumentSyncChangeNotifier(instance, documentSyncChangeNotifierProvider.get());
    injectHistoryManager(instance, historyManagerProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  // Each setter stores its argument unchanged, null included, and overwrites any earlier value, so
  // calling it after injectMembers replaces the injected dependency.
  public static void injectScreenNavigator(SermonManagerPanelFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectLogosUrlSchemeInterceptor(SermonManagerPanelFragment instance,
      LogosUrlSchemeInterceptor logosUrlSchemeInterceptor) {
    instance.logosUrlSchemeInterceptor = logosUrlSchemeInterceptor;
  }

  public static void injectCommonInteropFactory(SermonManagerPanelFragment instance,
      CommonInterop.Factory commonInteropFactory) {
    instance.commonInteropFactory = commonInteropFactory;
  }

  public static void injectNetwork(SermonManagerPanelFragment instance, Network network) {
    instance.network = network;
  }

  public static void injectMoshi(SermonManagerPanelFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectSettingsModel(SermonManagerPanelFragment instance,
      DefaultSettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  public static void injectDocumentSyncChangeNotifier(SermonManagerPanelFragment instance,
      DocumentSyncChangeNotifier documentSyncChangeNotifier) {
    instance.documentSyncChangeNotifier = documentSyncChangeNotifier;
  }

  public static void injectHistoryManager(SermonManagerPanelFragment instance,
      IHistoryManager historyManager) {
    instance.historyManager = historyManager;
  }

  public static void injectHistoryRepository(SermonManagerPanelFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
