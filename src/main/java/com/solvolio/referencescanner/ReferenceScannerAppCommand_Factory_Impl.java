package com.solvolio.referencescanner;

import java.util.List;

/**
 * Implements ReferenceScannerAppCommand.Factory by passing the title and references unchanged to
 * the delegate factory, which adds the two services.
 */
public final class ReferenceScannerAppCommand_Factory_Impl implements ReferenceScannerAppCommand.Factory {
  private ReferenceScannerAppCommand_Factory delegateFactory;

  @Override
  public ReferenceScannerAppCommand create(String title, List<String> references) {
    return delegateFactory.get(title, references);
  }
}
