/*
 * Adapts SearchPresenter_Factory to SearchPresenter.Factory: create forwards the view and context
 * unchanged to delegateFactory.get.
 */
package com.solvolio.commonlogos.search.presenter;

import android.content.Context;

import com.solvolio.commonlogos.search.view.ISearchView;

public final class SearchPresenter_Factory_Impl implements SearchPresenter.Factory {
  private SearchPresenter_Factory delegateFactory;

  @Override
  public SearchPresenter create(ISearchView view, Context context) {
    return delegateFactory.get(view, context);
  }
}
