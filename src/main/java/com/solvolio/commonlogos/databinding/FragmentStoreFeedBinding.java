/*
 * Wraps a layout whose root is itself a RecyclerView, so binding needs no child lookups and both
 * fields point at the same list.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentStoreFeedBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView listStoreFeed;

  private FragmentStoreFeedBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView listStoreFeed) {
    this.rootView = rootView;
    this.listStoreFeed = listStoreFeed;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreFeedBinding bind(@NonNull View rootView) {
    // Without child lookups nothing else would trip on a null root, so this guard is the only null
    // check; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list, so a root that is not a RecyclerView fails this cast with a
    // ClassCastException.
    RecyclerView listStoreFeed = (RecyclerView) rootView;

    return new FragmentStoreFeedBinding((RecyclerView) rootView, listStoreFeed);
  }
}
