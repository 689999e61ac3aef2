/*
 * Implements CommonInterop.Factory by handing each create() argument straight to the delegate's
 * get().
 */
package com.solvolio.data.webcomponent.logosinterop;

public final class CommonInterop_Factory_Impl implements CommonInterop.Factory {
  private CommonInterop_Factory delegateFactory;

  @Override
  public CommonInterop create(LogosInterop logosInterop) {
    return delegateFactory.get(logosInterop);
  }
}
