/*
 * Implements InsightsButton.Factory by forwarding every create() call to
 * InsightsButton_Factory.get() with the arguments in the same order, so callers depend only on the
 * interface.
 */
package com.solvolio.insights.button;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.solvolio.commonlogos.databinding.ResourcePanelBinding;

public final class InsightsButton_Factory_Impl implements InsightsButton.Factory {
  private InsightsButton_Factory delegateFactory;

  @Override
  public InsightsButton create(ViewModelProvider viewModelProvider,
      ResourcePanelBinding resourcePanelBinding, String s, LifecycleOwner lifecycleOwner) {
    // The parameter s fills the title slot of get().
    return delegateFactory.get(viewModelProvider, resourcePanelBinding, s, lifecycleOwner);
  }
}
