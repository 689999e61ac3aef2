/*
 * Injection hook that fills in ReferenceRangeFragment's injected members.
 */
package com.solvolio.commonlogos.search.referencerange;

public abstract interface ReferenceRangeFragment_GeneratedInjector {
  public abstract void injectReferenceRangeFragment(ReferenceRangeFragment fragment);
}
