/*
 * Declares the one method through which Dagger injects a ReportsFragment's fields.
 */
package com.solvolio.commonlogos.reports;

public interface ReportsFragment_GeneratedInjector {
  void injectReportsFragment(ReportsFragment reportsFragment);
}
