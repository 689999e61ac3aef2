/*
 * Creates DefaultHighlightNotebookManager objects for Dagger. get() asks the stored SettingsModel
 * provider, then the NoteDao provider, and passes both to the static newInstance, which calls the
 * constructor.
 */
package com.solvolio.notes.model;

import com.solvolio.commonlogos.SettingsModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultHighlightNotebookManager_Factory implements Factory<DefaultHighlightNotebookManager> {
  private Provider<SettingsModel> settingsModelProvider;

  private Provider<NoteDao> noteDaoProvider;

  public DefaultHighlightNotebookManager_Factory(Provider<SettingsModel> settingsModelProvider,
      Provider<NoteDao> noteDaoProvider) {
    this.settingsModelProvider = settingsModelProvider;
    this.noteDaoProvider = noteDaoProvider;
  }

  /**
   * Every call builds a new manager. Argument order must match the constructor: settings first,
   * then note DAO.
   */
  @Override
  public DefaultHighlightNotebookManager get() {
    return newInstance(settingsModelProvider.get(), noteDaoProvider.get());
  }

  public static DefaultHighlightNotebookManager newInstance(SettingsModel settingsModel,
      NoteDao noteDao) {
    return new DefaultHighlightNotebookManager(settingsModel, noteDao);
  }
}
