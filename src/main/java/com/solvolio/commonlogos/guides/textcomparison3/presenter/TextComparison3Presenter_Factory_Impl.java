/*
 * Implements TextComparison3Presenter.Factory by passing each create(view) call to the wrapped
 * factory, which adds the other dependencies.
 */
package com.solvolio.commonlogos.guides.textcomparison3.presenter;

import com.solvolio.commonlogos.guides.textcomparison3.viewinterface.ITextComparison3View;

public final class TextComparison3Presenter_Factory_Impl implements TextComparison3Presenter.Factory {
  private TextComparison3Presenter_Factory delegateFactory;

  @Override
  public TextComparison3Presenter create(ITextComparison3View view) {
    return delegateFactory.get(view);
  }
}
