/*
 * Implements WordLookupPresenter.Factory by passing the view straight to a
 * WordLookupPresenter_Factory, which adds the remaining dependencies.
 */
package com.solvolio.commonlogos.wordlookup.presenter;

import com.solvolio.commonlogos.wordlookup.viewinterface.IWordLookupView;

public final class WordLookupPresenter_Factory_Impl implements WordLookupPresenter.Factory {
  private WordLookupPresenter_Factory delegateFactory;

  @Override
  public WordLookupPresenter create(IWordLookupView view) {
    return delegateFactory.get(view);
  }
}
