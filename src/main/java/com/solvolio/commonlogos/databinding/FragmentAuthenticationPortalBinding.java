/*
 * Gives typed access to the views of an authentication portal layout whose root is a
 * ConstraintLayout: a web view, a progress bar, a toolbar, a nested offline display binding and an
 * optional card. Instances come only from bind, because the constructor is private and no inflate
 * method exists here. bind looks up each child by id in a fixed order and stops at the first
 * required view that is absent. It then throws a NullPointerException that names that id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentAuthenticationPortalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only field allowed to be null. It is null whenever the bound view has no
   * container_bible_picker child, so callers must check it before use.
   */
  @Nullable
  public final CardView containerBiblePicker;

  @NonNull
  public final OfflineDisplayBinding offlineDisplay;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  private FragmentAuthenticationPortalBinding(@NonNull ConstraintLayout rootView,
      @Nullable CardView containerBiblePicker, @NonNull OfflineDisplayBinding offlineDisplay,
      @NonNull ProgressBar progress, @NonNull Toolbar toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.containerBiblePicker = containerBiblePicker;
    this.offlineDisplay = offlineDisplay;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthenticationPortalBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that was not
    // found, so the single throw below reports the right name. For example, if the toolbar is
    // absent, the block exits with id equal to R.id.toolbar.
    missingId: {
      // Optional view: may be absent in some layout variants
      CardView containerBiblePicker = ViewBindings.findChildViewById(rootView, R.id.container_bible_picker);

      id = R.id.offline_display;
      View offlineDisplay = ViewBindings.findChildViewById(rootView, id);
      if (offlineDisplay == null) {
        break missingId;
      }
      // The found child is wrapped in its own binding class, so its inner views are reached
      // through offlineDisplay rather than through fields here.
      OfflineDisplayBinding binding_offlineDisplay = OfflineDisplayBinding.bind(offlineDisplay);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout. Any other root type
      // fails here with a ClassCastException, not with the missing-view error.
      return new FragmentAuthenticationPortalBinding((ConstraintLayout) rootView,
          containerBiblePicker, binding_offlineDisplay, progress, toolbar, webview);
    }
    // Turns the numeric id into its resource name, so the message identifies the layout id instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
