/*
 * Builds a BibleStudyBuilderRepo: get() asks each provider for a value on every call and hands
 * both, API client first, to newInstance, which calls the repository's constructor.
 */
package com.solvolio.data.biblestudybuilder;

import com.solvolio.data.xamarin.biblestudybuilderapi.client.BibleStudyBuilderApi;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BibleStudyBuilderRepo_Factory implements Factory<BibleStudyBuilderRepo> {
  private Provider<BibleStudyBuilderApi> bibleStudyBuilderApiProvider;

  private Provider<MobileReaderApi> mobileReaderApiProvider;

  @Override
  public BibleStudyBuilderRepo get() {
    // The provider order matches the constructor's parameter order.
    return newInstance(bibleStudyBuilderApiProvider.get(), mobileReaderApiProvider.get());
  }

  public static BibleStudyBuilderRepo newInstance(BibleStudyBuilderApi bibleStudyBuilderApi,
      MobileReaderApi mobileReaderApi) {
    return new BibleStudyBuilderRepo(bibleStudyBuilderApi, mobileReaderApi);
  }
}
