/*
 * Provides typed handles to five required children of a layout rooted in a CoordinatorLayout,
 * several of them project-specific view classes. inflate creates the view from R.layout.workspace,
 * adds it to parent if asked, and passes it to bind. bind looks up read_signals_view,
 * signals_container, signals_tab_view, workspaceLayout and workspaceViewPager in turn and returns
 * the binding only if all of them are found. Otherwise it throws a NullPointerException whose
 * message gives the resource name of the first missing id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.SignalsTabView;
import com.solvolio.commonlogos.SignalsView;
import com.solvolio.workspace.WorkspaceView;

public final class WorkspaceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SignalsView readSignalsView;

  @NonNull
  public final LinearLayout signalsContainer;

  @NonNull
  public final SignalsTabView signalsTabView;

  @NonNull
  public final WorkspaceView workspaceLayout;

  @NonNull
  public final ViewPager2 workspaceViewPager;

  private WorkspaceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SignalsView readSignalsView, @NonNull LinearLayout signalsContainer,
      @NonNull SignalsTabView signalsTabView, @NonNull WorkspaceView workspaceLayout,
      @NonNull ViewPager2 workspaceViewPager) {
    this.rootView = rootView;
    this.readSignalsView = readSignalsView;
    this.signalsContainer = signalsContainer;
    this.signalsTabView = signalsTabView;
    this.workspaceLayout = workspaceLayout;
    this.workspaceViewPager = workspaceViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static WorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind casts;
    // parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkspaceBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw below, with id still set to the absent
    // view.
    missingId: {
      id = R.id.read_signals_view;
      SignalsView readSignalsView = ViewBindings.findChildViewById(rootView, id);
      if (readSignalsView == null) {
        break missingId;
      }

      id = R.id.signals_container;
      LinearLayout signalsContainer = ViewBindings.findChildViewById(rootView, id);
      if (signalsContainer == null) {
        break missingId;
      }

      id = R.id.signals_tab_view;
      SignalsTabView signalsTabView = ViewBindings.findChildViewById(rootView, id);
      if (signalsTabView == null) {
        break missingId;
      }

      id = R.id.workspaceLayout;
      WorkspaceView workspaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (workspaceLayout == null) {
        break missingId;
      }

      id = R.id.workspaceViewPager;
      ViewPager2 workspaceViewPager = ViewBindings.findChildViewById(rootView, id);
      if (workspaceViewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CoordinatorLayout.
      return new WorkspaceBinding((CoordinatorLayout) rootView, readSignalsView, signalsContainer,
          signalsTabView, workspaceLayout, workspaceViewPager);
    }
    // Converts the failed id to its package:type/entry name so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
