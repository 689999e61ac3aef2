/*
 * Exposes SuggestSearchInBooksManager_Factory through the SuggestSearchInBooksManager.Factory
 * interface for the same activity type T, so holders of the interface can create a manager; create
 * forwards to the delegate's get.
 */
package com.solvolio.commonlogos.library.resources.view;

import androidx.fragment.app.FragmentActivity;

public final class SuggestSearchInBooksManager_Factory_Impl<T extends FragmentActivity> implements SuggestSearchInBooksManager.Factory<T> {
  private SuggestSearchInBooksManager_Factory<T> delegateFactory;

  public SuggestSearchInBooksManager_Factory_Impl(SuggestSearchInBooksManager_Factory<T> delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SuggestSearchInBooksManager<T> create(T activity) {
    return delegateFactory.get(activity);
  }
}
