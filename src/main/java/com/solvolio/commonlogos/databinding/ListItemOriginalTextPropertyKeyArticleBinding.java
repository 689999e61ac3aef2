/*
 * Gives typed access to the key-article property row: a button and an included preview layout
 * wrapped in its own binding. bind finds the button, then the include, then passes the include's
 * root to LayoutKeyArticlePreviewBinding.bind. A missing view at either level therefore ends in a
 * NullPointerException naming the missing ID.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ListItemOriginalTextPropertyKeyArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOpenStudy;

  /**
   * Nested binding whose own fields hold the views inside the included key-article preview layout.
   */
  @NonNull
  public final LayoutKeyArticlePreviewBinding keyArticle;

  private ListItemOriginalTextPropertyKeyArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonOpenStudy, @NonNull LayoutKeyArticlePreviewBinding keyArticle) {
    this.rootView = rootView;
    this.buttonOpenStudy = buttonOpenStudy;
    this.keyArticle = keyArticle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOriginalTextPropertyKeyArticleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the layout is not attached at inflate time, the returned binding always wraps the
    // row's own root, whether or not it is then added to parent.
    View root = inflater.inflate(R.layout.list_item_original_text_property_key_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOriginalTextPropertyKeyArticleBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the resource ID of the first missing view.
    int id;
    missingId: {
      id = R.id.button_open_study;
      Button buttonOpenStudy = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenStudy == null) {
        break missingId;
      }

      id = R.id.key_article;
      View keyArticle = ViewBindings.findChildViewById(rootView, id);
      if (keyArticle == null) {
        break missingId;
      }
      // Runs only after key_article was found, so any failure here comes from a view missing
      // inside the included layout.
      LayoutKeyArticlePreviewBinding binding_keyArticle = LayoutKeyArticlePreviewBinding.bind(keyArticle);

      return new ListItemOriginalTextPropertyKeyArticleBinding((ConstraintLayout) rootView,
          buttonOpenStudy, binding_keyArticle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
