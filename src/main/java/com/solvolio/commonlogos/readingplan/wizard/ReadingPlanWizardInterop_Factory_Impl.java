/*
 * Adapts the argument-taking interop factory to the ReadingPlanWizardInterop.Factory interface by
 * forwarding create to the delegate's get with the same web view and listener.
 */
package com.solvolio.commonlogos.readingplan.wizard;

import android.webkit.WebView;

public final class ReadingPlanWizardInterop_Factory_Impl implements ReadingPlanWizardInterop.Factory {
  private final ReadingPlanWizardInterop_Factory delegateFactory;

  /**
   * Package-private, so only code in this package can wrap a delegate.
   */
  ReadingPlanWizardInterop_Factory_Impl(ReadingPlanWizardInterop_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ReadingPlanWizardInterop create(WebView webView,
      ReadingPlanWizardInteropListener readingPlanWizardInteropListener) {
    return delegateFactory.get(webView, readingPlanWizardInteropListener);
  }
}
