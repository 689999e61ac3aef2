/*
 * Adapts ReadingPlanShareInterop_Factory to the ReadingPlanShareInterop.Factory interface. Code
 * that asks for the interface gets interops whose service dependencies are filled in by Dagger.
 */
package com.solvolio.commonlogos.readingplan.share;

import android.webkit.WebView;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ClassNameShadowing"
})
public final class ReadingPlanShareInterop_Factory_Impl implements ReadingPlanShareInterop.Factory {
  private final ReadingPlanShareInterop_Factory delegateFactory;

  // Package-private, so only code in this package can wrap a factory.
  ReadingPlanShareInterop_Factory_Impl(ReadingPlanShareInterop_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ReadingPlanShareInterop create(WebView webView,
      ReadingPlanShareInteropListener readingPlanShareInteropListener) {
    return delegateFactory.get(webView, readingPlanShareInteropListener);
  }
}
