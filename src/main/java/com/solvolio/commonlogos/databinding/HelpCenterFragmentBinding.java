/*
 * Holds typed references to the views of the help center layout so callers reach them without
 * repeated id lookups. inflate builds the layout and passes its root to bind, which looks up each
 * required child by id and throws if one is absent. The toolbar child is wrapped in a
 * WorkspaceToolbarBinding instead of being kept as a plain view. The constructor is private, so
 * bind is the only way an instance is made.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class HelpCenterFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WorkspaceToolbarBinding helpCenterToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webview;

  private HelpCenterFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull WorkspaceToolbarBinding helpCenterToolbar, @NonNull ProgressBar progressBar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.helpCenterToolbar = helpCenterToolbar;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while the view stays
    // detached. Inflating attached would make inflate return the parent, so bind would get the
    // wrong root. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.help_center_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpCenterFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code below it. A successful
    // run never reaches that code, because the block ends in a return.
    missingId: {
      id = R.id.help_center_toolbar;
      View helpCenterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterToolbar == null) {
        break missingId;
      }
      // The included toolbar is exposed as its own binding, so callers reach its children through
      // helpCenterToolbar rather than searching this root.
      WorkspaceToolbarBinding binding_helpCenterToolbar = WorkspaceToolbarBinding.bind(helpCenterToolbar);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Binding any other root type
      // throws ClassCastException here, after every lookup has succeeded.
      return new HelpCenterFragmentBinding((ConstraintLayout) rootView, binding_helpCenterToolbar,
          progressBar, webview);
    }
    // id still holds the lookup that failed, so the message names the first missing view in lookup
    // order. If only the web view is absent, the toolbar and progress bar are found, id is left at
    // R.id.webview, and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
