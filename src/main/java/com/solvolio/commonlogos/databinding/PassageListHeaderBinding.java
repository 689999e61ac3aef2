/*
 * Exposes a FilterParentItemView as the ViewBinding root, returning the rootView field directly
 * with no inflation or child lookups.
 */
package com.solvolio.commonlogos.databinding;

import androidx.viewbinding.ViewBinding;

import com.solvolio.utility.view.facetfilter.view.FilterParentItemView;

public final class PassageListHeaderBinding implements ViewBinding {
  private FilterParentItemView rootView;

  @Override
  public FilterParentItemView getRoot() {
    return rootView;
  }
}
