/*
 * Exposes GroupReadingsPresenter_Factory through the GroupReadingsPresenter.Factory interface, so
 * code that holds only the interface can build a presenter for a given view; create forwards
 * straight to the delegate's get.
 */
package com.solvolio.commonlogos.library.groupreadings.presenter;

import com.solvolio.commonlogos.library.groupreadings.viewinterface.IGroupReadingsView;

public final class GroupReadingsPresenter_Factory_Impl implements GroupReadingsPresenter.Factory {
  private GroupReadingsPresenter_Factory delegateFactory;

  public GroupReadingsPresenter_Factory_Impl(GroupReadingsPresenter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GroupReadingsPresenter create(IGroupReadingsView view) {
    return delegateFactory.get(view);
  }
}
