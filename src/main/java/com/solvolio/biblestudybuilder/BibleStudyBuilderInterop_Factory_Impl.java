/*
 * Adapts BibleStudyBuilderInterop_Factory to the BibleStudyBuilderInterop.Factory interface by
 * passing create's three arguments unchanged to the delegate's get.
 */
package com.solvolio.biblestudybuilder;

import android.webkit.WebView;

public final class BibleStudyBuilderInterop_Factory_Impl implements BibleStudyBuilderInterop.Factory {
  private final BibleStudyBuilderInterop_Factory delegateFactory;

  /**
   * Package-private, so only code in this package can wrap a delegate.
   */
  BibleStudyBuilderInterop_Factory_Impl(BibleStudyBuilderInterop_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BibleStudyBuilderInterop create(WebView webView, BibleStudyInteropListener listener,
      BibleStudyInteropHandler handler) {
    return delegateFactory.get(webView, listener, handler);
  }
}
