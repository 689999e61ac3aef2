/*
 * Declares injection of dependencies into a BottomSheetWebView.
 */
package com.solvolio.utility.view.web;

public interface BottomSheetWebView_GeneratedInjector {
  void injectBottomSheetWebView(BottomSheetWebView bottomSheetWebView);
}
