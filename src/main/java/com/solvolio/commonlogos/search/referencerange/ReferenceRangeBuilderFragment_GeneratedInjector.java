/*
 * Injection hook that fills in ReferenceRangeBuilderFragment's injected members.
 */
package com.solvolio.commonlogos.search.referencerange;

public abstract interface ReferenceRangeBuilderFragment_GeneratedInjector {
  public abstract void injectReferenceRangeBuilderFragment(ReferenceRangeBuilderFragment fragment);
}
