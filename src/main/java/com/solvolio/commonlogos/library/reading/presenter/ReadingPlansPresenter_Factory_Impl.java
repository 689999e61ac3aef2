/*
 * Exposes ReadingPlansPresenter_Factory through the ReadingPlansPresenter.Factory interface, so
 * code that holds only the interface can build a presenter for a view; create forwards to the
 * delegate's get.
 */
package com.solvolio.commonlogos.library.reading.presenter;

import com.solvolio.commonlogos.library.reading.viewinterface.IReadingPlansView;

public final class ReadingPlansPresenter_Factory_Impl implements ReadingPlansPresenter.Factory {
  private ReadingPlansPresenter_Factory delegateFactory;

  public ReadingPlansPresenter_Factory_Impl(ReadingPlansPresenter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ReadingPlansPresenter create(IReadingPlansView view) {
    return delegateFactory.get(view);
  }
}
