/*
 * Builds ReadingPlanShareInterop objects from two kinds of arguments: a WebView and a listener
 * given by the caller, and seven service dependencies taken from Dagger providers. get resolves
 * all seven providers on every call, then newInstance passes everything to the constructor in a
 * fixed order. This class does not implement the Factory interface itself.
 * ReadingPlanShareInterop_Factory_Impl wraps it to expose the create method that callers use.
 */
package com.solvolio.commonlogos.readingplan.share;

import android.webkit.WebView;

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.data.network.accountsapi.client.AccountsApiClient;
import com.solvolio.data.network.documentsharingapi.client.DocumentSharingApiClient;
import com.solvolio.data.network.flvuapi.client.FlvuApiClient;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReadingPlanShareInterop_Factory {
  // Each provider is resolved on every get call, so each interop receives whatever instance the
  // binding's scope yields at that moment.
  private final Provider<CommonInterop.Factory> commonInteropFactoryProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<SettingsModel> settingsModelProvider;

  private final Provider<AccountsApiClient> accountsApiClientProvider;

  private final Provider<DocumentSharingApiClient> documentSharingApiClientProvider;

  // Its ReadingPlansApiClient type comes from a different package than the other API clients held
  // here.
  private final Provider<ReadingPlansApiClient> readingPlansApiV4ClientProvider;

  private final Provider<FlvuApiClient> flvuApiClientProvider;

  public ReadingPlanShareInterop_Factory(
      Provider<CommonInterop.Factory> commonInteropFactoryProvider,
      Provider<Moshi> moshiProvider, Provider<SettingsModel> settingsModelProvider,
      Provider<AccountsApiClient> accountsApiClientProvider,
      Provider<DocumentSharingApiClient> documentSharingApiClientProvider,
      Provider<ReadingPlansApiClient> readingPlansApiV4ClientProvider,
      Provider<FlvuApiClient> flvuApiClientProvider) {
    this.commonInteropFactoryProvider = commonInteropFactoryProvider;
    this.moshiProvider = moshiProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.accountsApiClientProvider = accountsApiClientProvider;
    this.documentSharingApiClientProvider = documentSharingApiClientProvider;
    this.readingPlansApiV4ClientProvider = readingPlansApiV4ClientProvider;
    this.flvuApiClientProvider = flvuApiClientProvider;
  }

  // Caller-supplied arguments come first, followed by the resolved dependencies. If any provider
  // throws, no interop is built.
  public ReadingPlanShareInterop get(WebView webView,
      ReadingPlanShareInteropListener readingPlanShareInteropListener) {
    return newInstance(webView, readingPlanShareInteropListener, commonInteropFactoryProvider.get(), moshiProvider.get(), settingsModelProvider.get(), accountsApiClientProvider.get(), documentSharingApiClientProvider.get(), readingPlansApiV4ClientProvider.get(), flvuApiClientProvider.get());
  }

  // Parameter order must match the ReadingPlanShareInterop constructor, because the arguments are
  // forwarded position by position.
  public static ReadingPlanShareInterop newInstance(WebView webView,
      ReadingPlanShareInteropListener readingPlanShareInteropListener,
      CommonInterop.Factory commonInteropFactory, Moshi moshi, SettingsModel settingsModel,
      AccountsApiClient accountsApiClient, DocumentSharingApiClient documentSharingApiClient,
      ReadingPlansApiClient readingPlansApiV4Client, FlvuApiClient flvuApiClient) {
    return new ReadingPlanShareInterop(webView, readingPlanShareInteropListener, commonInteropFactory, moshi, settingsModel, accountsApiClient, documentSharingApiClient, readingPlansApiV4Client, flvuApiClient);
  }
}
