/*
 * Supplies InsightsPreferences, which needs no dependencies; get and newInstance both return a new
 * instance on every call.
 */
package com.solvolio.data.insights.keyvalue;

import dagger.internal.Factory;

public final class InsightsPreferences_Factory implements Factory<InsightsPreferences> {
  @Override
  public InsightsPreferences get() {
    return newInstance();
  }

  public static InsightsPreferences newInstance() {
    return new InsightsPreferences();
  }
}
