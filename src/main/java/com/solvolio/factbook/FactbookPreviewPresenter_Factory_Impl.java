/*
 * Adapts FactbookPreviewPresenter_Factory to the presenter's Factory interface: callers pass only
 * the arguments, and the delegate supplies the injected dependencies.
 */
package com.solvolio.factbook;

public final class FactbookPreviewPresenter_Factory_Impl implements FactbookPreviewPresenter.Factory {
    private FactbookPreviewPresenter_Factory delegateFactory;

    public FactbookPreviewPresenter_Factory_Impl(FactbookPreviewPresenter_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public FactbookPreviewPresenter create(FactbookPreviewArgs args) {
        return delegateFactory.get(args);
    }
}
