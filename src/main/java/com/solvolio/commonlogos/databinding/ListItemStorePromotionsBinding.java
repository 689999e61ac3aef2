/*
 * Binds a row whose entire layout is one RecyclerView of promotions, exposed both as the root and
 * as listPromotions.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvolio.commonlogos.R;

public final class ListItemStorePromotionsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView listPromotions;

  private ListItemStorePromotionsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView listPromotions) {
    this.rootView = rootView;
    this.listPromotions = listPromotions;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStorePromotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_store_promotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStorePromotionsBinding bind(@NonNull View rootView) {
    // This check is needed because casting null succeeds in Java, so without it the binding would
    // be built holding null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root, so setting an adapter on listPromotions affects
    // getRoot() too; a root that is not a RecyclerView throws ClassCastException here.
    RecyclerView listPromotions = (RecyclerView) rootView;

    return new ListItemStorePromotionsBinding((RecyclerView) rootView, listPromotions);
  }
}
