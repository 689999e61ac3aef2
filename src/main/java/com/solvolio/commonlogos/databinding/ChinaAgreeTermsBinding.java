/*
 * Binds the views of a terms-agreement layout to typed fields. inflate builds the layout, attaches
 * it to the parent itself when asked, and passes the new root to bind. bind finds each of the six
 * required children by id and builds the binding only when all are present; otherwise it throws,
 * naming the first missing id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.text.CustomFontTextView;

public final class ChinaAgreeTermsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the given view to ConstraintLayout to fill
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button agree;

  @NonNull
  public final CustomFontTextView chinaTermsSummary;

  @NonNull
  public final Button disagree;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView header;

  @NonNull
  public final ScrollView termsScrollView;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private ChinaAgreeTermsBinding(@NonNull ConstraintLayout rootView, @NonNull Button agree,
      @NonNull CustomFontTextView chinaTermsSummary, @NonNull Button disagree,
      @NonNull View divider, @NonNull TextView header, @NonNull ScrollView termsScrollView) {
    this.rootView = rootView;
    this.agree = agree;
    this.chinaTermsSummary = chinaTermsSummary;
    this.disagree = disagree;
    this.divider = divider;
    this.header = header;
    this.termsScrollView = termsScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChinaAgreeTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated layout itself; attaching through the
    // inflater would return the parent instead, which bind would then search.
    View root = inflater.inflate(R.layout.china_agree_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChinaAgreeTermsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path below can name whichever lookup failed.
    int id;
    // Any break leaves the labeled block and skips the return. Example: if the disagree button is
    // absent, id is R.id.disagree at the break and the message names that resource.
    missingId: {
      id = R.id.agree;
      Button agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.china_terms_summary;
      CustomFontTextView chinaTermsSummary = ViewBindings.findChildViewById(rootView, id);
      if (chinaTermsSummary == null) {
        break missingId;
      }

      id = R.id.disagree;
      Button disagree = ViewBindings.findChildViewById(rootView, id);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.terms_scroll_view;
      ScrollView termsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (termsScrollView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ChinaAgreeTermsBinding((ConstraintLayout) rootView, agree, chinaTermsSummary,
          disagree, divider, header, termsScrollView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
