/*
 * Implements SummaryViewModel.Factory by passing each create call's SummaryArguments to
 * delegateFactory.get, so every call builds a new SummaryViewModel.
 */
package com.solvolio.digitallibrary.resource.summary;

import com.solvolio.digitallibrary.resource.summary.models.SummaryArguments;

public final class SummaryViewModel_Factory_Impl implements SummaryViewModel.Factory {
  private SummaryViewModel_Factory delegateFactory;

  @Override
  public SummaryViewModel create(SummaryArguments arguments) {
    return delegateFactory.get(arguments);
  }
}
