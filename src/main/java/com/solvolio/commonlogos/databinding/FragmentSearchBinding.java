/*
 * Holds typed references to the views of the search fragment layout so callers skip repeated
 * lookups by id. A binding comes from inflate, which builds the layout and then binds it, or from
 * bind on an existing view tree. Either way, bind resolves every required child by id and then
 * either returns a fully filled instance or throws. The root is kept privately and exposed through
 * getRoot. Each child reference is a public final field, set once in the private constructor.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dropShadow;

  @NonNull
  public final TextView offlineWarning;

  @NonNull
  public final TextView offlineWarningDismiss;

  @NonNull
  public final Group offlineWarningGroup;

  /**
   * Not looked up as a child: bind fills it with the root view itself, so this field and getRoot
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ProgressBar searchProgressBar;

  /**
   * Holds a nested binding for the toolbar rather than the raw view, so the toolbar's own children
   * are reached through this object.
   */
  @NonNull
  public final SearchToolbarBinding searchToolbar;

  @NonNull
  public final RecyclerView suggestionsRecycler;

  @NonNull
  public final View touchCaptureView;

  @NonNull
  public final WebView webview;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull View dropShadow,
      @NonNull TextView offlineWarning, @NonNull TextView offlineWarningDismiss,
      @NonNull Group offlineWarningGroup, @NonNull ConstraintLayout searchLayout,
      @NonNull ProgressBar searchProgressBar, @NonNull SearchToolbarBinding searchToolbar,
      @NonNull RecyclerView suggestionsRecycler, @NonNull View touchCaptureView,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.dropShadow = dropShadow;
    this.offlineWarning = offlineWarning;
    this.offlineWarningDismiss = offlineWarningDismiss;
    this.offlineWarningGroup = offlineWarningGroup;
    this.searchLayout = searchLayout;
    this.searchProgressBar = searchProgressBar;
    this.searchToolbar = searchToolbar;
    this.suggestionsRecycler = suggestionsRecycler;
    this.touchCaptureView = touchCaptureView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent still supplies layout parameters, then
    // attached by hand below; binding runs only after any attach.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Tracks the id being searched; when a lookup fails, the break leaves it holding exactly the
    // id that was not found.
    int id;
    // Each break leaves this block and falls through to the throw below, so the constructor call
    // is reached only when every required view was found. Lookups run in field order, so if both
    // offline_warning and webview are missing, only offline_warning is reported.
    missingId: {
      id = R.id.dropShadow;
      View dropShadow = ViewBindings.findChildViewById(rootView, id);
      if (dropShadow == null) {
        break missingId;
      }

      id = R.id.offline_warning;
      TextView offlineWarning = ViewBindings.findChildViewById(rootView, id);
      if (offlineWarning == null) {
        break missingId;
      }

      id = R.id.offline_warning_dismiss;
      TextView offlineWarningDismiss = ViewBindings.findChildViewById(rootView, id);
      if (offlineWarningDismiss == null) {
        break missingId;
      }

      id = R.id.offline_warning_group;
      Group offlineWarningGroup = ViewBindings.findChildViewById(rootView, id);
      if (offlineWarningGroup == null) {
        break missingId;
      }

      // The root itself stands for searchLayout, so no lookup is made; a root that is not a
      // ConstraintLayout fails this cast with a ClassCastException.
      ConstraintLayout searchLayout = (ConstraintLayout) rootView;

      id = R.id.search_progress_bar;
      ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      View searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }
      // The raw toolbar view is passed to SearchToolbarBinding.bind, and only the resulting
      // binding is stored.
      SearchToolbarBinding binding_searchToolbar = SearchToolbarBinding.bind(searchToolbar);

      id = R.id.suggestions_recycler;
      RecyclerView suggestionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecycler == null) {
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

      return new FragmentSearchBinding((ConstraintLayout) rootView, dropShadow, offlineWarning,
          offlineWarningDismiss, offlineWarningGroup, searchLayout, searchProgressBar,
          binding_searchToolbar, suggestionsRecycler, touchCaptureView, webview);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets no partially filled binding; a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
