/*
 * Implements ResourceInfoViewModel.Factory by forwarding create() to the wrapped factory's get(),
 * so each call returns a newly constructed view model.
 */
package com.solvolio.commonlogos.resourceinfo.viewmodel;

public final class ResourceInfoViewModel_Factory_Impl implements ResourceInfoViewModel.Factory {
  private ResourceInfoViewModel_Factory delegateFactory;

  ResourceInfoViewModel_Factory_Impl(ResourceInfoViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ResourceInfoViewModel create() {
    return delegateFactory.get();
  }
}
