/*
 * Implements InsightsView.Factory by forwarding create's four caller-supplied arguments, unchanged
 * and in order, to InsightsView_Factory.get. That method then adds the services supplied by
 * providers before constructing the view.
 */
package com.solvolio.insights;

import androidx.fragment.app.FragmentManager;

import com.solvolio.commonlogos.databinding.FragmentInsightsBinding;
import com.solvolio.insights.models.InsightsSettings;

public final class InsightsView_Factory_Impl implements InsightsView.Factory {
  private InsightsView_Factory delegateFactory;

  @Override
  public InsightsView create(InsightsViewModel viewModel, FragmentInsightsBinding binding,
      FragmentManager fragmentManager, InsightsSettings insightsSettings) {
    return delegateFactory.get(viewModel, binding, fragmentManager, insightsSettings);
  }
}
