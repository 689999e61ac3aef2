/*
 * Holds typed references to a LinearLayout root's ProgressBar and WebView, plus an included
 * toolbar sub-layout stored as its own WorkspaceToolbarBinding. inflate builds
 * R.layout.fragment_reading_plan_wizard and passes it to bind. bind finds each child by ID in
 * order, wraps the toolbar view in its nested binding, and throws naming the first ID it cannot
 * find. getRoot returns the LinearLayout root.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentReadingPlanWizardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * A nested binding over the included toolbar layout rather than the toolbar view itself. Its
   * inner views are reached through this object's own fields.
   */
  @NonNull
  public final WorkspaceToolbarBinding toolbarLayout;

  @NonNull
  public final WebView webview;

  private FragmentReadingPlanWizardBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingIndicator, @NonNull WorkspaceToolbarBinding toolbarLayout,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.toolbarLayout = toolbarLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadingPlanWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new view and not the parent. parent is
    // still passed so that the root gets layout parameters from it.
    View root = inflater.inflate(R.layout.fragment_reading_plan_wizard, parent, false);
    // parent is nullable, but when attachToParent is true it must be non-null, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadingPlanWizardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // As elsewhere, id records the ID being looked up so that a break leaves it naming the missing
    // view; if webview is missing, the toolbar binding has already been built and is discarded.
    missingId: {
      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Found as a plain View because it is only handed to WorkspaceToolbarBinding.bind on the
      // next line.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      WorkspaceToolbarBinding binding_toolbarLayout = WorkspaceToolbarBinding.bind(toolbarLayout);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Casts to LinearLayout, the root type this layout is expected to have; any other root type
      // throws ClassCastException.
      return new FragmentReadingPlanWizardBinding((LinearLayout) rootView, loadingIndicator,
          binding_toolbarLayout, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
