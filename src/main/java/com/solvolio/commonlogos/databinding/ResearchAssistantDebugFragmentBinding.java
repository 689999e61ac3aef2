/*
 * Collects typed references to the views of one screen layout: bind looks up the toolbar include,
 * the query field, the response text and the send button under a given root by id, then wraps them
 * together with the root. The toolbar include is passed to WorkspaceToolbarBinding.bind, so its
 * own children are checked as well. The lookups run in a fixed order and stop at the first view
 * that is absent, and getRoot returns the root the binding was built from.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ResearchAssistantDebugFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WorkspaceToolbarBinding appBar;

  @NonNull
  public final EditText query;

  @NonNull
  public final TextView response;

  @NonNull
  public final Button sendButton;

  private ResearchAssistantDebugFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull WorkspaceToolbarBinding appBar, @NonNull EditText query,
      @NonNull TextView response, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.query = query;
    this.response = response;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResearchAssistantDebugFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // The labeled block gives every failed lookup one shared error path; the return inside is
    // reached only when all four views are found.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      WorkspaceToolbarBinding appBarBinding = WorkspaceToolbarBinding.bind(appBar);

      id = R.id.query;
      EditText query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      id = R.id.response;
      TextView response = ViewBindings.findChildViewById(rootView, id);
      if (response == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The cast assumes the given root is a ConstraintLayout; any other root type fails here with
      // ClassCastException, not with the NullPointerException below.
      return new ResearchAssistantDebugFragmentBinding((ConstraintLayout) rootView, appBarBinding,
          query, response, sendButton);
    }
    // id still holds the id of the lookup that failed, so if query is absent the message names the
    // query resource rather than a later view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
