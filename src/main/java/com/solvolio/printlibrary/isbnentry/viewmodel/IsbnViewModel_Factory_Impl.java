package com.solvolio.printlibrary.isbnentry.viewmodel;

/**
 * Implements IsbnViewModel.Factory by forwarding create() to the delegate's get(), which needs no
 * arguments.
 */
public final class IsbnViewModel_Factory_Impl implements IsbnViewModel.Factory {
  private IsbnViewModel_Factory delegateFactory;

  @Override
  public IsbnViewModel create() {
    return delegateFactory.get();
  }
}
