/*
 * Binds the homepage_add_sections layout, whose ConstraintLayout root holds a single RecyclerView.
 * The inflate methods build the tree and hand it to bind. bind casts the root, looks up the list,
 * and constructs the binding only if the list is present; otherwise it throws NullPointerException
 * naming the missing ID.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class HomepageAddSectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addSections;

  @NonNull
  public final RecyclerView addableSectionList;

  private HomepageAddSectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addSections, @NonNull RecyclerView addableSectionList) {
    this.rootView = rootView;
    this.addSections = addSections;
    this.addableSectionList = addableSectionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageAddSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageAddSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; attaching, when requested, is
    // done separately with addView on a non-null parent.
    View root = inflater.inflate(R.layout.homepage_add_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageAddSectionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    ConstraintLayout addSections = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.addable_section_list;
      RecyclerView addableSectionList = ViewBindings.findChildViewById(rootView, id);
      if (addableSectionList == null) {
        break missingId;
      }

      return new HomepageAddSectionsBinding((ConstraintLayout) rootView, addSections,
          addableSectionList);
    }
    // Only the break above leads here, so id is always R.id.addable_section_list; its resource
    // name is looked up just for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
