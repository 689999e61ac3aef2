package com.solvolio.commonlogos.resourcecollections.picker;

/**
 * Generated subcomponent in which DI and non-DI fields are injected into a class.
 * <p>
 * Other manually written classes may depend on this type to indicate that dependencies have been
 * injected into this class. This is a generic way to depend on injection without depending on
 * the Dagger-generated implementation classes.
 */
public interface CollectionPickerFragment_GeneratedInjector {
  /**
   * Implemented by the Hilt component; assigns the fragment's injected fields, moshi and
   * screenNavigator, when called.
   */
  void injectCollectionPickerFragment(CollectionPickerFragment collectionPickerFragment);
}
