/*
 * Adapts InlineSearchPresenter_Factory to the InlineSearchPresenter.Factory interface. create
 * forwards the view, history manager and query to the delegate's get, which adds the injected
 * dependencies and builds a new presenter on each call.
 */
package com.solvolio.commonlogos.search.inline;

import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager;

public final class InlineSearchPresenter_Factory_Impl implements InlineSearchPresenter.Factory {
    private final InlineSearchPresenter_Factory delegateFactory;

    public InlineSearchPresenter_Factory_Impl(InlineSearchPresenter_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public InlineSearchPresenter create(IInlineSearchView view,
                                        ReadingPanelBackHistoryManager historyManager,
                                        String query) {
        return delegateFactory.get(view, historyManager, query);
    }
}
