/*
 * Fills a SavedLayoutsFragment's delete, rename and save dialog fields. injectMembers asks each
 * dialog provider for a value, in delete, rename, save order, and writes it through a static
 * setter that assigns the field directly.
 */
package com.solvolio.workspace.savedlayouts;

import com.solvolio.workspace.savedlayouts.dialog.DeleteLayoutDialog;
import com.solvolio.workspace.savedlayouts.dialog.RenameLayoutDialog;
import com.solvolio.workspace.savedlayouts.dialog.SaveLayoutDialog;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SavedLayoutsFragment_MembersInjector implements MembersInjector<SavedLayoutsFragment> {
  private Provider<DeleteLayoutDialog> deleteDialogProvider;

  private Provider<RenameLayoutDialog> renameDialogProvider;

  private Provider<SaveLayoutDialog> saveDialogProvider;

  @Override
  public void injectMembers(SavedLayoutsFragment instance) {
    // Each fragment injection makes its own get() call for every dialog, so the provider alone
    // decides whether dialog objects are shared across fragments.
    injectDeleteDialog(instance, deleteDialogProvider.get());
    injectRenameDialog(instance, renameDialogProvider.get());
    injectSaveDialog(instance, saveDialogProvider.get());
  }

  // The setters check nothing, so a null from a provider would land in the field as is.
  public static void injectDeleteDialog(SavedLayoutsFragment instance,
      DeleteLayoutDialog deleteDialog) {
    instance.deleteDialog = deleteDialog;
  }

  public static void injectRenameDialog(SavedLayoutsFragment instance,
      RenameLayoutDialog renameDialog) {
    instance.renameDialog = renameDialog;
  }

  public static void injectSaveDialog(SavedLayoutsFragment instance, SaveLayoutDialog saveDialog) {
    instance.saveDialog = saveDialog;
  }
}
