/*
 * Fills a WordLookupFragment's presenterFactory field. injectMembers takes a factory from the
 * provider on each call and passes it to the static injectPresenterFactory, which writes the
 * field.
 */
package com.solvolio.commonlogos.wordlookup.view;

import com.solvolio.commonlogos.wordlookup.presenter.WordLookupPresenter;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WordLookupFragment_MembersInjector implements MembersInjector<WordLookupFragment> {
  private Provider<WordLookupPresenter.Factory> presenterFactoryProvider;

  public WordLookupFragment_MembersInjector(Provider<WordLookupPresenter.Factory> presenterFactoryProvider) {
    this.presenterFactoryProvider = presenterFactoryProvider;
  }

  @Override
  public void injectMembers(WordLookupFragment instance) {
    injectPresenterFactory(instance, presenterFactoryProvider.get());
  }

  public static void injectPresenterFactory(WordLookupFragment instance,
      WordLookupPresenter.Factory presenterFactory) {
    // The field is assigned directly, so presenterFactory must not be private in
    // WordLookupFragment.
    instance.presenterFactory = presenterFactory;
  }
}
