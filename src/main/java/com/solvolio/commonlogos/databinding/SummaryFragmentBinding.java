/*
 * Holds typed references to the twelve child views of a summary layout under a ConstraintLayout
 * root. inflate creates the layout and delegates to bind, which can also be used on a view that
 * already exists. bind finds all twelve children by id, in the alphabetical order of their
 * resource names. It then either returns a complete binding or throws naming the first one that is
 * absent.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.AlertView;

public final class SummaryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlertView alertView;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final ImageView copySummary;

  /**
   * A ConstraintLayout found by id. disclaimerInfo and disclaimerText are looked up from the root
   * like every other child, not from inside this container.
   */
  @NonNull
  public final ConstraintLayout disclaimer;

  @NonNull
  public final ImageView disclaimerInfo;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView summary;

  /**
   * Separate from articleTitle; the two are found through different ids, title and article_title.
   */
  @NonNull
  public final TextView title;

  /**
   * bind is the only caller and checks every view first, so each field is non-null once an
   * instance exists.
   */
  private SummaryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlertView alertView, @NonNull TextView articleTitle, @NonNull ImageView copySummary,
      @NonNull ConstraintLayout disclaimer, @NonNull ImageView disclaimerInfo,
      @NonNull TextView disclaimerText, @NonNull View dividerBottom, @NonNull View dividerTop,
      @NonNull ProgressBar loadingIndicator, @NonNull NestedScrollView scrollView,
      @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.articleTitle = articleTitle;
    this.copySummary = copySummary;
    this.disclaimer = disclaimer;
    this.disclaimerInfo = disclaimerInfo;
    this.disclaimerText = disclaimerText;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.loadingIndicator = loadingIndicator;
    this.scrollView = scrollView;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is told not to attach, so it returns the new layout root for bind rather than the
   * parent. When attachToParent is true, addView then appends that root as the parent's last
   * child.
   */
  @NonNull
  public static SummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if only loading_indicator is absent, the first eight lookups succeed and the
   * ninth breaks with id equal to R.id.loading_indicator. The message then ends with that id's
   * full name, in the form package:id/loading_indicator.
   */
  @NonNull
  public static SummaryFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alert_view;
      AlertView alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.copy_summary;
      ImageView copySummary = ViewBindings.findChildViewById(rootView, id);
      if (copySummary == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      ConstraintLayout disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.disclaimer_info;
      ImageView disclaimerInfo = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerInfo == null) {
        break missingId;
      }

      id = R.id.disclaimer_text;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all lookups. A root of another type with every child present
      // fails with ClassCastException rather than the missing-view exception.
      return new SummaryFragmentBinding((ConstraintLayout) rootView, alertView, articleTitle,
          copySummary, disclaimer, disclaimerInfo, disclaimerText, dividerBottom, dividerTop,
          loadingIndicator, scrollView, summary, title);
    }
    // getResourceName gives the package-qualified name, so the message identifies the view even
    // when ids are shared across layouts.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind from ever returning null, matching its @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
