/*
 * Gives typed access to the views of the ai_assistant_fragment layout. inflate creates the layout
 * and hands its root to bind. bind finds the toolbar, menu anchor, progress bar, touch-capture
 * view and WebView by id, and wraps the toolbar in its own WorkspaceToolbarBinding. It then
 * returns a binding holding all of them, or throws naming the first id it could not find.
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

public final class AiAssistantFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WorkspaceToolbarBinding aiAssistantToolbar;

  @NonNull
  public final View menuAnchor;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View touchCaptureView;

  @NonNull
  public final WebView webview;

  private AiAssistantFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull WorkspaceToolbarBinding aiAssistantToolbar, @NonNull View menuAnchor,
      @NonNull ProgressBar progressBar, @NonNull View touchCaptureView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.aiAssistantToolbar = aiAssistantToolbar;
    this.menuAnchor = menuAnchor;
    this.progressBar = progressBar;
    this.touchCaptureView = touchCaptureView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiAssistantFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means bind always gets the
    // layout's own root, not the parent. parent still supplies layout params, and passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.ai_assistant_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiAssistantFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out of this block and skips the constructor call, so id still names the
    // failing view. For example, with menu_anchor absent, id equals R.id.menu_anchor when the
    // throw runs.
    missingId: {
      id = R.id.ai_assistant_toolbar;
      View aiAssistantToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aiAssistantToolbar == null) {
        break missingId;
      }
      WorkspaceToolbarBinding binding_aiAssistantToolbar = WorkspaceToolbarBinding.bind(aiAssistantToolbar);

      id = R.id.menu_anchor;
      View menuAnchor = ViewBindings.findChildViewById(rootView, id);
      if (menuAnchor == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.touch_capture_view;
      View touchCaptureView = ViewBindings.findChildViewById(rootView, id);
      if (touchCaptureView == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root; any other view type fails this cast
      // with ClassCastException.
      return new AiAssistantFragmentBinding((ConstraintLayout) rootView, binding_aiAssistantToolbar,
          menuAnchor, progressBar, touchCaptureView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
