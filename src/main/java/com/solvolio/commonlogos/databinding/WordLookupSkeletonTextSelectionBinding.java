/*
 * Binds a layout whose root is a ShimmerFrameLayout holding a Guideline and paired label and value
 * TextViews, such as textLabel/textValue and lemmaLabel/lemmaValue. inflate builds it from
 * R.layout.word_lookup_skeleton_text_selection and then calls bind. bind looks up eleven children
 * by id and takes skeletonContent from the root itself rather than searching for it. It throws a
 * NullPointerException naming the first id that is not found.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solvolio.commonlogos.R;

public final class WordLookupSkeletonTextSelectionBinding implements ViewBinding {
  /**
   * Same object as skeletonContent, because bind assigns both fields from the one root.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView lemmaLabel;

  @NonNull
  public final TextView lemmaValue;

  @NonNull
  public final TextView morphLabel;

  @NonNull
  public final TextView morphValue;

  @NonNull
  public final TextView mssLabel;

  @NonNull
  public final TextView mssValue;

  /**
   * Exposed as a named field even though it is the root, so callers can reach it by this name as
   * well as through getRoot.
   */
  @NonNull
  public final ShimmerFrameLayout skeletonContent;

  @NonNull
  public final TextView strongsLabel;

  @NonNull
  public final TextView strongsValue;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textValue;

  private WordLookupSkeletonTextSelectionBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView lemmaLabel, @NonNull TextView lemmaValue,
      @NonNull TextView morphLabel, @NonNull TextView morphValue, @NonNull TextView mssLabel,
      @NonNull TextView mssValue, @NonNull ShimmerFrameLayout skeletonContent,
      @NonNull TextView strongsLabel, @NonNull TextView strongsValue, @NonNull TextView textLabel,
      @NonNull TextView textValue) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.lemmaLabel = lemmaLabel;
    this.lemmaValue = lemmaValue;
    this.morphLabel = morphLabel;
    this.morphValue = morphValue;
    this.mssLabel = mssLabel;
    this.mssValue = mssValue;
    this.skeletonContent = skeletonContent;
    this.strongsLabel = strongsLabel;
    this.strongsValue = strongsValue;
    this.textLabel = textLabel;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordLookupSkeletonTextSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so that inflate returns the ShimmerFrameLayout root that bind
    // casts; attaching to the parent follows only on request.
    View root = inflater.inflate(R.layout.word_lookup_skeleton_text_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordLookupSkeletonTextSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A Guideline is a ConstraintLayout helper with no visible content, but it must still be
      // present for bind to succeed.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.lemmaLabel;
      TextView lemmaLabel = ViewBindings.findChildViewById(rootView, id);
      if (lemmaLabel == null) {
        break missingId;
      }

      id = R.id.lemmaValue;
      TextView lemmaValue = ViewBindings.findChildViewById(rootView, id);
      if (lemmaValue == null) {
        break missingId;
      }

      id = R.id.morphLabel;
      TextView morphLabel = ViewBindings.findChildViewById(rootView, id);
      if (morphLabel == null) {
        break missingId;
      }

      id = R.id.morphValue;
      TextView morphValue = ViewBindings.findChildViewById(rootView, id);
      if (morphValue == null) {
        break missingId;
      }

      id = R.id.mssLabel;
      TextView mssLabel = ViewBindings.findChildViewById(rootView, id);
      if (mssLabel == null) {
        break missingId;
      }

      id = R.id.mssValue;
      TextView mssValue = ViewBindings.findChildViewById(rootView, id);
      if (mssValue == null) {
        break missingId;
      }

      // Not searched for: the root itself is cast and used, so this step can never break out. A
      // root of another type throws a ClassCastException here, before the remaining lookups run.
      ShimmerFrameLayout skeletonContent = (ShimmerFrameLayout) rootView;

      // Lookups resume in the same order after the root assignment, starting with strongsLabel.
      id = R.id.strongsLabel;
      TextView strongsLabel = ViewBindings.findChildViewById(rootView, id);
      if (strongsLabel == null) {
        break missingId;
      }

      id = R.id.strongsValue;
      TextView strongsValue = ViewBindings.findChildViewById(rootView, id);
      if (strongsValue == null) {
        break missingId;
      }

      id = R.id.textLabel;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.textValue;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      // rootView is cast a second time here. It is the same object already stored in
      // skeletonContent, so the two fields end up identical.
      return new WordLookupSkeletonTextSelectionBinding((ShimmerFrameLayout) rootView, guideline,
          lemmaLabel, lemmaValue, morphLabel, morphValue, mssLabel, mssValue, skeletonContent,
          strongsLabel, strongsValue, textLabel, textValue);
    }
    // For example, a missing mssValue leaves id at R.id.mssValue, so the message ends in
    // ":id/mssValue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
