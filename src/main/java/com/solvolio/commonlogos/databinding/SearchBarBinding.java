/*
 * Implements ViewBinding whose root is a ClearableAutoCompleteTextView, returned with that type by
 * getRoot; no other views are exposed.
 */
package com.solvolio.commonlogos.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvolio.utility.view.text.ClearableAutoCompleteTextView;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private ClearableAutoCompleteTextView rootView;

  @Override
  @NonNull
  public ClearableAutoCompleteTextView getRoot() {
    return rootView;
  }
}
