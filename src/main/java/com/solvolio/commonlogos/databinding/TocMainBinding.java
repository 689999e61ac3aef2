/*
 * Collects six named child views under a ConstraintLayout root: an ImageButton, a plain View, a
 * ProgressBar, two TextViews and a ViewFlipper. bind is the only factory. It resolves each child
 * by id in a fixed order and either returns a binding that holds all of them or throws for the
 * first one that is absent. The fields are final and set once by the private constructor.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class TocMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * divider is typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tocErrorText;

  @NonNull
  public final ViewFlipper tocPageFlipper;

  @NonNull
  public final TextView tocTitle;

  private TocMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull View divider, @NonNull ProgressBar progressBar, @NonNull TextView tocErrorText,
      @NonNull ViewFlipper tocPageFlipper, @NonNull TextView tocTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.divider = divider;
    this.progressBar = progressBar;
    this.tocErrorText = tocErrorText;
    this.tocPageFlipper = tocPageFlipper;
    this.tocTitle = tocTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order is back_button, divider, progress_bar, toc_error_text, toc_page_flipper,
   * toc_title. If both progress_bar and toc_title are absent, only progress_bar is reported. The
   * root is cast only after every child is found, so a root of the wrong type surfaces as
   * ClassCastException, not as the missing-view message.
   */
  @NonNull
  public static TocMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toc_error_text;
      TextView tocErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tocErrorText == null) {
        break missingId;
      }

      id = R.id.toc_page_flipper;
      ViewFlipper tocPageFlipper = ViewBindings.findChildViewById(rootView, id);
      if (tocPageFlipper == null) {
        break missingId;
      }

      id = R.id.toc_title;
      TextView tocTitle = ViewBindings.findChildViewById(rootView, id);
      if (tocTitle == null) {
        break missingId;
      }

      return new TocMainBinding((ConstraintLayout) rootView, backButton, divider, progressBar,
          tocErrorText, tocPageFlipper, tocTitle);
    }
    // id still holds the value whose lookup returned null, so the message shows its full resource
    // name, for example package:id/toc_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
