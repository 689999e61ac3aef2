/*
 * Dagger factory for the save-layout dialog: each get() fetches a Context from its provider and
 * hands it to newInstance, which returns a fresh dialog.
 */
package com.solvolio.workspace.savedlayouts.dialog;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class DefaultSaveLayoutDialog_Factory implements Factory<DefaultSaveLayoutDialog> {
  private Provider<Context> contextProvider;

  @Override
  public DefaultSaveLayoutDialog get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultSaveLayoutDialog newInstance(Context context) {
    return new DefaultSaveLayoutDialog(context);
  }
}
