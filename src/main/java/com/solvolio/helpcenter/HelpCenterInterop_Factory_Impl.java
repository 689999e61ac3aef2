/*
 * Implements HelpCenterInterop.Factory by forwarding each create call and its receiver to
 * HelpCenterInterop_Factory.get.
 */
package com.solvolio.helpcenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCenterInterop_Factory_Impl implements HelpCenterInterop.Factory {
  private final HelpCenterInterop_Factory delegateFactory;

  // Package-private, so only code in this package can construct it.
  HelpCenterInterop_Factory_Impl(HelpCenterInterop_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public HelpCenterInterop create(IHelpCenterInteropReceiver receiver) {
    return delegateFactory.get(receiver);
  }
}
