/*
 * Dagger members injector for LogosRichTextView that takes a MobileReaderApiClient from its
 * provider and writes it into the view's field.
 */
package com.solvolio.commonlogos.view;

import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LogosRichTextView_MembersInjector implements MembersInjector<LogosRichTextView> {
  private Provider<MobileReaderApiClient> mobileReaderApiClientProvider;

  public LogosRichTextView_MembersInjector(Provider<MobileReaderApiClient> mobileReaderApiClientProvider) {
    this.mobileReaderApiClientProvider = mobileReaderApiClientProvider;
  }

  @Override
  public void injectMembers(LogosRichTextView instance) {
    // The provider is asked anew on each injection, so what each view gets depends on the
    // provider's scope.
    injectMobileReaderApiClient(instance, mobileReaderApiClientProvider.get());
  }


  public static void injectMobileReaderApiClient(LogosRichTextView instance,
      MobileReaderApiClient mobileReaderApiClient) {
    instance.mobileReaderApiClient = mobileReaderApiClient;
  }
}
