/*
 * Dagger factory for the delete-layout dialog: on each call get() asks the context provider for a
 * Context and passes it to newInstance, which builds a new dialog every time.
 */
package com.solvolio.workspace.savedlayouts.dialog;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class DefaultDeleteLayoutDialog_Factory implements Factory<DefaultDeleteLayoutDialog> {
  private Provider<Context> contextProvider;

  @Override
  public DefaultDeleteLayoutDialog get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultDeleteLayoutDialog newInstance(Context context) {
    return new DefaultDeleteLayoutDialog(context);
  }
}
