/*
 * Dagger provider that builds a new DefaultHighlightPalette on every get call, because get just
 * calls newInstance and there are no dependencies to supply.
 */
package com.solvolio.workspace.textselection.highlight;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultHighlightPalette_Factory implements Provider<DefaultHighlightPalette> {
  @Override
  public DefaultHighlightPalette get() {
    return newInstance();
  }

  public static DefaultHighlightPalette newInstance() {
    return new DefaultHighlightPalette();
  }
}
