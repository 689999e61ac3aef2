/*
 * Binds the note category item layout: inflate creates the item view, and bind resolves its two
 * icons, title and subtitle texts, divider, checkbox and padding view into final fields. bind
 * checks each child in a fixed order and stops at the first absent one with a
 * NullPointerException, so a returned binding never holds a null field. getRoot returns the same
 * view that was passed to bind, cast to ConstraintLayout.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class NoteCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categorySubtitle;

  @NonNull
  public final TextView categoryTitle;

  /**
   * divider and padding are plain View fields; bind only checks that they exist and accepts any
   * View subclass.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final CheckBox notebookItemCheckbox;

  @NonNull
  public final View padding;

  private NoteCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView categorySubtitle,
      @NonNull TextView categoryTitle, @NonNull View divider, @NonNull ImageView itemIcon,
      @NonNull CheckBox notebookItemCheckbox, @NonNull View padding) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categorySubtitle = categorySubtitle;
    this.categoryTitle = categoryTitle;
    this.divider = divider;
    this.itemIcon = itemIcon;
    this.notebookItemCheckbox = notebookItemCheckbox;
    this.padding = padding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout parameters; the view is added to it only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.note_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated item root, so a missing child throws here, during inflate.
    return bind(root);
  }

  @NonNull
  public static NoteCategoryItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_subtitle;
      TextView categorySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (categorySubtitle == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // The lookup searches only inside rootView's own subtree, so only a divider within this item
      // can match, even though the same ID name appears in other layouts.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.notebook_item_checkbox;
      CheckBox notebookItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (notebookItemCheckbox == null) {
        break missingId;
      }

      id = R.id.padding;
      View padding = ViewBindings.findChildViewById(rootView, id);
      if (padding == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Swapping same-typed arguments,
      // such as categorySubtitle with categoryTitle or categoryIcon with itemIcon, would compile
      // but fill the wrong fields.
      return new NoteCategoryItemBinding((ConstraintLayout) rootView, categoryIcon,
          categorySubtitle, categoryTitle, divider, itemIcon, notebookItemCheckbox, padding);
    }
    // For example, with item_icon missing and every earlier lookup found, id equals R.id.item_icon
    // and the message ends in id/item_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
