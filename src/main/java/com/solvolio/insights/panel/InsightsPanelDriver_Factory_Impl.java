/*
 * Implements InsightsPanelDriver.Factory by handing create()'s arguments, in order, to
 * InsightsPanelDriver_Factory.get(); s becomes the driver's title.
 */
package com.solvolio.insights.panel;

import androidx.fragment.app.FragmentManager;

import com.solvolio.commonlogos.databinding.ResourcePanelBinding;

public final class InsightsPanelDriver_Factory_Impl implements InsightsPanelDriver.Factory {
  private InsightsPanelDriver_Factory delegateFactory;

  @Override
  public InsightsPanelDriver create(ResourcePanelBinding resourcePanelBinding,
      FragmentManager fragmentManager, String s) {
    return delegateFactory.get(resourcePanelBinding, fragmentManager, s);
  }
}
