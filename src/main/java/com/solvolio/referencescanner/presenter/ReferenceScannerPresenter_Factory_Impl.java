package com.solvolio.referencescanner.presenter;

import com.solvolio.referencescanner.viewinterface.IReferenceScannerView;

/**
 * Implements ReferenceScannerPresenter.Factory by handing the view to the delegate factory, which
 * supplies the context, command factory, client and navigator.
 */
public final class ReferenceScannerPresenter_Factory_Impl implements ReferenceScannerPresenter.Factory {
  private ReferenceScannerPresenter_Factory delegateFactory;

  @Override
  public ReferenceScannerPresenter create(IReferenceScannerView view) {
    return delegateFactory.get(view);
  }
}
