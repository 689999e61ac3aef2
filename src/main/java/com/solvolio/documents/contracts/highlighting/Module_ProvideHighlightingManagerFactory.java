/*
 * Supplies IHighlightingManager instances by calling provideHighlightingManager on a Module and
 * rejecting a null result.
 */
package com.solvolio.documents.contracts.highlighting;

import com.solvolio.commonlogos.resourcedisplay.IHighlightingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Module_ProvideHighlightingManagerFactory implements Factory<IHighlightingManager> {
  private Module module;

  @Override
  public IHighlightingManager get() {
    return provideHighlightingManager(module);
  }

  public static IHighlightingManager provideHighlightingManager(Module instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers never receive null from here.
    return Preconditions.checkNotNullFromProvides(instance.provideHighlightingManager());
  }
}
