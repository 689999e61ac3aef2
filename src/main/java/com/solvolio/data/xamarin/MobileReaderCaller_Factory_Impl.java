/*
 * Implements MobileReaderCaller.Factory by forwarding each endpoint override to the wrapped
 * factory, which adds the injected dependencies.
 */
package com.solvolio.data.xamarin;

public final class MobileReaderCaller_Factory_Impl implements MobileReaderCaller.Factory {
  private MobileReaderCaller_Factory delegateFactory;

  /**
   * Stores the delegate that every create() call uses.
   */
  public MobileReaderCaller_Factory_Impl(MobileReaderCaller_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MobileReaderCaller create(String endPointOverride) {
    return delegateFactory.get(endPointOverride);
  }
}
