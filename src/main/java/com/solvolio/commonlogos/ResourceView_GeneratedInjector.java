/*
 * Declares the single call that fills a ResourceView's injected fields.
 */
package com.solvolio.commonlogos;

public interface ResourceView_GeneratedInjector {
  void injectResourceView(ResourceView resourceView);
}
