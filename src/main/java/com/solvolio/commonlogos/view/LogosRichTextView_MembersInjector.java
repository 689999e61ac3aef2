package com.solvolio.commonlogos.view;

import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient;

import dagger.MembersInjector;

public final class LogosRichTextView_MembersInjector implements MembersInjector<LogosRichTextView> {

  public static void injectMobileReaderApiClient(LogosRichTextView instance,
      MobileReaderApiClient mobileReaderApiClient) {
    // Assigned directly, so this field in LogosRichTextView must not be private.
    instance.mobileReaderApiClient = mobileReaderApiClient;
  }
}
