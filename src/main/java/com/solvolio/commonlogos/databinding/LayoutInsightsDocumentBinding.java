/*
 * Binds the document card layout, which has eleven required children: two constraint barriers,
 * spacer and touch-target views, an open button, caret and icon images, a rich text body and three
 * text views. inflate creates the view from layout_insights_document and hands it to bind. bind
 * looks up each child in a fixed order and either returns a binding holding all of them with the
 * ConstraintLayout root, or throws naming the first absent ID. The fields are final, so a binding
 * reflects the view tree only as it was found when bind ran.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;

public final class LayoutInsightsDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierCard;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final Button buttonOpenDocument;

  @NonNull
  public final ImageView caret;

  @NonNull
  public final LogosRichTextView contents;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView metadata;

  @NonNull
  public final TextView title;

  @NonNull
  public final View touchTarget;

  private LayoutInsightsDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull Barrier barrierCard, @NonNull View bottomSpacer,
      @NonNull Button buttonOpenDocument, @NonNull ImageView caret,
      @NonNull LogosRichTextView contents, @NonNull TextView description, @NonNull ImageView icon,
      @NonNull TextView metadata, @NonNull TextView title, @NonNull View touchTarget) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierCard = barrierCard;
    this.bottomSpacer = bottomSpacer;
    this.buttonOpenDocument = buttonOpenDocument;
    this.caret = caret;
    this.contents = contents;
    this.description = description;
    this.icon = icon;
    this.metadata = metadata;
    this.title = title;
    this.touchTarget = touchTarget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInsightsDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout parameters while returning the
    // layout root itself, so bind sees the ConstraintLayout; addView then attaches it on request,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_insights_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInsightsDocumentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The labeled block is the single exit for failures: id is reassigned before each lookup, so
    // on break it holds the ID that came back null. If barrier_bottom and barrier_card are present
    // but bottom_spacer is absent, the third check breaks and the message names bottom_spacer.
    missingId: {
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_card;
      Barrier barrierCard = ViewBindings.findChildViewById(rootView, id);
      if (barrierCard == null) {
        break missingId;
      }

      id = R.id.bottom_spacer;
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.buttonOpenDocument;
      Button buttonOpenDocument = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenDocument == null) {
        break missingId;
      }

      id = R.id.caret;
      ImageView caret = ViewBindings.findChildViewById(rootView, id);
      if (caret == null) {
        break missingId;
      }

      id = R.id.contents;
      // findChildViewById is generic, so this assignment casts to LogosRichTextView; a view with
      // this ID of another class throws ClassCastException instead of being reported as missing.
      LogosRichTextView contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.metadata;
      TextView metadata = ViewBindings.findChildViewById(rootView, id);
      if (metadata == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.touch_target;
      View touchTarget = ViewBindings.findChildViewById(rootView, id);
      if (touchTarget == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root is cast to ConstraintLayout last.
      return new LayoutInsightsDocumentBinding((ConstraintLayout) rootView, barrierBottom,
          barrierCard, bottomSpacer, buttonOpenDocument, caret, contents, description, icon,
          metadata, title, touchTarget);
    }
    // getResourceName turns the numeric ID into its full resource name so the message is readable;
    // for an ID not defined in resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
