/*
 * Gives typed access to the catalog screen's views. inflate builds the tree from
 * R.layout.catalog_fragment and passes its root to bind, which looks up five required children by
 * id and returns a binding only when every one is found. A missing child stops the lookup and
 * raises a NullPointerException naming its resource, so a returned binding never holds a null
 * field.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView;

public final class CatalogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView catalogRecords;

  @NonNull
  public final TextView headingCount;

  @NonNull
  public final TextView headingTitle;

  @NonNull
  public final TextView offlineText;

  @NonNull
  public final ClearableAutoCompleteTextView searchCatalog;

  private CatalogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView catalogRecords, @NonNull TextView headingCount,
      @NonNull TextView headingTitle, @NonNull TextView offlineText,
      @NonNull ClearableAutoCompleteTextView searchCatalog) {
    this.rootView = rootView;
    this.catalogRecords = catalogRecords;
    this.headingCount = headingCount;
    this.headingTitle = headingTitle;
    this.offlineText = offlineText;
    this.searchCatalog = searchCatalog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater create layout params for that
    // parent while leaving attachment to the step below. With attachToParent true the parent must
    // not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.catalog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id naming the child
    // that was not found. The checks run in a fixed order, so only the first missing child is
    // reported.
    missingId: {
      id = R.id.catalog_records;
      RecyclerView catalogRecords = ViewBindings.findChildViewById(rootView, id);
      if (catalogRecords == null) {
        break missingId;
      }

      id = R.id.heading_count;
      TextView headingCount = ViewBindings.findChildViewById(rootView, id);
      if (headingCount == null) {
        break missingId;
      }

      id = R.id.heading_title;
      TextView headingTitle = ViewBindings.findChildViewById(rootView, id);
      if (headingTitle == null) {
        break missingId;
      }

      id = R.id.offline_text;
      TextView offlineText = ViewBindings.findChildViewById(rootView, id);
      if (offlineText == null) {
        break missingId;
      }

      id = R.id.search_catalog;
      ClearableAutoCompleteTextView searchCatalog = ViewBindings.findChildViewById(rootView, id);
      if (searchCatalog == null) {
        break missingId;
      }

      // Casting the root means bind throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new CatalogFragmentBinding((ConstraintLayout) rootView, catalogRecords, headingCount,
          headingTitle, offlineText, searchCatalog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
