/*
 * Binds the store search results layout, giving typed access to the product list and a resource
 * count label under a ConstraintLayout root. bind looks both up by id and either returns the
 * binding or throws naming the missing one.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentStoreSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listProducts;

  @NonNull
  public final TextView resourceCount;

  private FragmentStoreSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listProducts, @NonNull TextView resourceCount) {
    this.rootView = rootView;
    this.listProducts = listProducts;
    this.resourceCount = resourceCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreSearchBinding bind(@NonNull View rootView) {
    int id;
    // If list_products is missing, the break skips the resource_count lookup entirely, so only the
    // first absent view is ever named.
    missingId: {
      id = R.id.list_products;
      RecyclerView listProducts = ViewBindings.findChildViewById(rootView, id);
      if (listProducts == null) {
        break missingId;
      }

      id = R.id.resource_count;
      TextView resourceCount = ViewBindings.findChildViewById(rootView, id);
      if (resourceCount == null) {
        break missingId;
      }

      // Both required children were found, so the root is cast and stored along with them.
      return new FragmentStoreSearchBinding((ConstraintLayout) rootView, listProducts,
          resourceCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
