/*
 * Holds typed references to the root of the text_comparison_3_item_view layout and to two of its
 * children. inflate builds the layout and passes its root to bind. bind looks up each child by id
 * and either returns a new binding or throws an exception that names the first child it could not
 * find. The private constructor fills every field once, and nothing reassigns them.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;

public final class TextComparison3ItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LogosRichTextView content;

  @NonNull
  public final TextView title;

  private TextComparison3ItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LogosRichTextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToRoot false makes LayoutInflater return the layout root instead of
   * parent, while parent still supplies layout params. Attaching afterwards with addView means
   * bind still receives the right view. If attachToParent is true, parent must not be null.
   */
  @NonNull
  public static TextComparison3ItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_comparison_3_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextComparison3ItemViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    // Children are checked in field order, so when both are absent the message names content, not
    // title.
    missingId: {
      id = R.id.content;
      LogosRichTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TextComparison3ItemViewBinding((ConstraintLayout) rootView, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
