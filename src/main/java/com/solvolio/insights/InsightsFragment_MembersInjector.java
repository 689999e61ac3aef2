/*
 * Fills in an InsightsFragment's insightsPanelViewFactory after the fragment already exists,
 * because that dependency is a field and not a constructor argument.
 */
package com.solvolio.insights;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class InsightsFragment_MembersInjector implements MembersInjector<InsightsFragment> {
  private Provider<InsightsView.Factory> insightsPanelViewFactoryProvider;

  @Override
  public void injectMembers(InsightsFragment instance) {
    injectInsightsPanelViewFactory(instance, insightsPanelViewFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so it must stay reachable from this package; until injectMembers
   * runs, the fragment has no view factory.
   */
  public static void injectInsightsPanelViewFactory(InsightsFragment instance,
      InsightsView.Factory insightsPanelViewFactory) {
    instance.insightsPanelViewFactory = insightsPanelViewFactory;
  }
}
