/*
 * Supplies IDashboardPreferences by passing a DashboardPreferences from its provider to
 * DashboardModule's bindDashboardPreferences and returning what that method gives back.
 */
package com.solvolio.commonlogos.dashboard;

import com.solvolio.data.dashboard.IDashboardPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DashboardModule_BindDashboardPreferencesFactory implements Factory<IDashboardPreferences> {
  private final DashboardModule module;

  private final Provider<DashboardPreferences> dashboardPreferencesProvider;

  public DashboardModule_BindDashboardPreferencesFactory(DashboardModule module,
      Provider<DashboardPreferences> dashboardPreferencesProvider) {
    this.module = module;
    this.dashboardPreferencesProvider = dashboardPreferencesProvider;
  }

  @Override
  public IDashboardPreferences get() {
    // Resolves the DashboardPreferences provider on every get; the module decides what is returned
    // for it.
    return bindDashboardPreferences(module, dashboardPreferencesProvider.get());
  }

  public static DashboardModule_BindDashboardPreferencesFactory create(DashboardModule module,
      Provider<DashboardPreferences> dashboardPreferencesProvider) {
    return new DashboardModule_BindDashboardPreferencesFactory(module, dashboardPreferencesProvider);
  }

  public static IDashboardPreferences bindDashboardPreferences(DashboardModule instance,
      DashboardPreferences dashboardPreferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // this binding never yields null.
    return Preconditions.checkNotNullFromProvides(instance.bindDashboardPreferences(dashboardPreferences));
  }
}
