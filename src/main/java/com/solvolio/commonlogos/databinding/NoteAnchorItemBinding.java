/*
 * Binds the note anchor item layout to typed fields: inflate creates the view tree, and bind
 * resolves the anchor preview, reference title and remove button inside it. inflate always goes
 * through bind, so an inflated item either has every field set or fails with a
 * NullPointerException naming the absent view.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;

public final class NoteAnchorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LogosRichTextView anchorPreview;

  @NonNull
  public final TextView referenceTitle;

  @NonNull
  public final ImageView removeAnchor;

  private NoteAnchorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LogosRichTextView anchorPreview, @NonNull TextView referenceTitle,
      @NonNull ImageView removeAnchor) {
    this.rootView = rootView;
    this.anchorPreview = anchorPreview;
    this.referenceTitle = referenceTitle;
    this.removeAnchor = removeAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteAnchorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent lets the parent supply layout
    // parameters without adding the view. The add is done by hand below, so bind receives the item
    // root and not the parent, which inflating with attachToRoot true would return.
    View root = inflater.inflate(R.layout.note_anchor_item, parent, false);
    // When attachToParent is true and parent is null, this fails with a NullPointerException, so
    // callers that pass no parent must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteAnchorItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.anchor_preview;
      LogosRichTextView anchorPreview = ViewBindings.findChildViewById(rootView, id);
      if (anchorPreview == null) {
        break missingId;
      }

      id = R.id.reference_title;
      TextView referenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (referenceTitle == null) {
        break missingId;
      }

      id = R.id.remove_anchor;
      ImageView removeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (removeAnchor == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws a
      // ClassCastException rather than the missing-view error.
      return new NoteAnchorItemBinding((ConstraintLayout) rootView, anchorPreview, referenceTitle,
          removeAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
