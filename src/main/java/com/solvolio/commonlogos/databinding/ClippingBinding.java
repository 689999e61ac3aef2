/*
 * Gives typed access to a clipping card. It holds three rich-text views for title, content and
 * notes, text views for date, resource title and tag, and a divider. bind treats the root itself
 * as the card and then requires seven children by id. inflate builds R.layout.clipping and defers
 * to bind. A missing child aborts with a NullPointerException that names it.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;

public final class ClippingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as rootView: bind casts the root once and passes it both to the private
   * root field and to this public field.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LogosRichTextView clippingContent;

  @NonNull
  public final TextView clippingCreatedDate;

  @NonNull
  public final TextView clippingResourceTitle;

  @NonNull
  public final TextView clippingTag;

  @NonNull
  public final LogosRichTextView clippingTitle;

  @NonNull
  public final View contentDivider;

  @NonNull
  public final LogosRichTextView notesContent;

  private ClippingBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LogosRichTextView clippingContent, @NonNull TextView clippingCreatedDate,
      @NonNull TextView clippingResourceTitle, @NonNull TextView clippingTag,
      @NonNull LogosRichTextView clippingTitle, @NonNull View contentDivider,
      @NonNull LogosRichTextView notesContent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clippingContent = clippingContent;
    this.clippingCreatedDate = clippingCreatedDate;
    this.clippingResourceTitle = clippingResourceTitle;
    this.clippingTag = clippingTag;
    this.clippingTitle = clippingTitle;
    this.contentDivider = contentDivider;
    this.notesContent = notesContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the parent given but attachToRoot false, the inflater builds the card's layout params
    // for that parent. attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.clipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClippingBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a CardView fails with
    // ClassCastException even when all children are present.
    CardView cardView = (CardView) rootView;

    int id;
    // Breaking out of this labeled block skips the constructor and lands on the exception code,
    // with id still set to the child whose lookup returned null.
    missingId: {
      id = R.id.clipping_content;
      LogosRichTextView clippingContent = ViewBindings.findChildViewById(rootView, id);
      if (clippingContent == null) {
        break missingId;
      }

      id = R.id.clipping_created_date;
      TextView clippingCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (clippingCreatedDate == null) {
        break missingId;
      }

      id = R.id.clipping_resource_title;
      TextView clippingResourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (clippingResourceTitle == null) {
        break missingId;
      }

      id = R.id.clipping_tag;
      TextView clippingTag = ViewBindings.findChildViewById(rootView, id);
      if (clippingTag == null) {
        break missingId;
      }

      id = R.id.clipping_title;
      LogosRichTextView clippingTitle = ViewBindings.findChildViewById(rootView, id);
      if (clippingTitle == null) {
        break missingId;
      }

      id = R.id.content_divider;
      View contentDivider = ViewBindings.findChildViewById(rootView, id);
      if (contentDivider == null) {
        break missingId;
      }

      id = R.id.notes_content;
      LogosRichTextView notesContent = ViewBindings.findChildViewById(rootView, id);
      if (notesContent == null) {
        break missingId;
      }

      return new ClippingBinding((CardView) rootView, cardView, clippingContent,
          clippingCreatedDate, clippingResourceTitle, clippingTag, clippingTitle, contentDivider,
          notesContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
