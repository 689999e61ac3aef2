package com.solvolio.commonlogos.dashboard;

/**
 * A generated entry point for injection into {@code com.solvolio.commonlogos.dashboard.DashboardFragment}.
 */
public interface DashboardFragment_GeneratedInjector {
  void injectDashboardFragment(DashboardFragment dashboardFragment);
}
