/*
 * Adapts InlineSearchPresenter_Factory to the InlineSearchPresenter.Factory interface. Callers
 * pass only the view and back-history manager, and the wrapped factory supplies the other three
 * dependencies.
 */
package com.solvolio.commonlogos.resourcedisplay;

import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager;

public final class InlineSearchPresenter_Factory_Impl implements InlineSearchPresenter.Factory {
  private final InlineSearchPresenter_Factory delegateFactory;

  InlineSearchPresenter_Factory_Impl(InlineSearchPresenter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public InlineSearchPresenter create(IInlineSearchView view,
      ReadingPanelBackHistoryManager readingPanelBackHistoryManager) {
    return delegateFactory.get(view,readingPanelBackHistoryManager);
  }
}
