/*
 * Declares injection of dependencies into a HorizontalScrollWebView.
 */
package com.solvolio.utility.view.web;

public interface HorizontalScrollWebView_GeneratedInjector {
  void injectHorizontalScrollWebView(HorizontalScrollWebView horizontalScrollWebView);
}
