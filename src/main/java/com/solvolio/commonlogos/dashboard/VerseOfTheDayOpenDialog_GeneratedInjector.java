package com.solvolio.commonlogos.dashboard;

/**
 * A generated entry point for injection into {@code com.solvolio.commonlogos.dashboard.VerseOfTheDayOpenDialog}.
 */
public interface VerseOfTheDayOpenDialog_GeneratedInjector {
  /**
   * Injects the dialog's dependencies into the given, already created instance.
   */
  void injectVerseOfTheDayOpenDialog(VerseOfTheDayOpenDialog verseOfTheDayOpenDialog);
}
