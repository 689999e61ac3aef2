/*
 * Declares the single callback that injects dependencies into a GroupReadingsDialog instance.
 */
package com.solvolio.commonlogos.library.groupreadings.view;

public interface GroupReadingsDialog_GeneratedInjector {
  void injectGroupReadingsDialog(GroupReadingsDialog groupReadingsDialog);
}
