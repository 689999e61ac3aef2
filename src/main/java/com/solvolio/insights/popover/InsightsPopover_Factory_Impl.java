/*
 * Implements InsightsPopover.Factory by forwarding create() unchanged to
 * InsightsPopover_Factory.get(), where the view group becomes the popover's parent view.
 */
package com.solvolio.insights.popover;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

public final class InsightsPopover_Factory_Impl implements InsightsPopover.Factory {
  private InsightsPopover_Factory delegateFactory;

  @Override
  public InsightsPopover create(ViewGroup viewGroup, FragmentManager fragmentManager) {
    return delegateFactory.get(viewGroup, fragmentManager);
  }
}
