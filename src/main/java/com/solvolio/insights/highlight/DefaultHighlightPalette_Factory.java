/*
 * Supplies DefaultHighlightPalette through Dagger using its no-argument constructor; each get()
 * call returns a new instance.
 */
package com.solvolio.insights.highlight;

import dagger.internal.Factory;

public final class DefaultHighlightPalette_Factory implements Factory<DefaultHighlightPalette> {
  @Override
  public DefaultHighlightPalette get() {
    return newInstance();
  }

  public static DefaultHighlightPalette newInstance() {
    return new DefaultHighlightPalette();
  }
}
