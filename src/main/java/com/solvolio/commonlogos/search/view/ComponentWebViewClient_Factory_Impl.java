/*
 * Implements ComponentWebViewClient.Factory by passing both arguments straight to the delegate
 * factory's get method.
 */
package com.solvolio.commonlogos.search.view;

public final class ComponentWebViewClient_Factory_Impl implements ComponentWebViewClient.Factory {
  private ComponentWebViewClient_Factory delegateFactory;

  @Override
  public ComponentWebViewClient create(String baseUrl,boolean convertInternalHrefs) {
    return delegateFactory.get(baseUrl,convertInternalHrefs);
  }
}
