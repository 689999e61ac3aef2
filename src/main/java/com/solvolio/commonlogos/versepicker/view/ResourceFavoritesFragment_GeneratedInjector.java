/*
 * Declares one method that takes a ResourceFavoritesFragment for member injection.
 */
package com.solvolio.commonlogos.versepicker.view;

public interface ResourceFavoritesFragment_GeneratedInjector {
  void injectResourceFavoritesFragment(ResourceFavoritesFragment fragment);
}
