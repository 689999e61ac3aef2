/*
 * Wraps a layout whose root is itself a RecyclerView, exposing that one view as both the binding
 * root and actionList. Callers either use inflate, which hands off to bind, or call bind on a view
 * already inflated.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvolio.commonlogos.R;

public final class LayoutInsightsActionListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView actionList;

  private LayoutInsightsActionListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView actionList) {
    this.rootView = rootView;
    this.actionList = actionList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInsightsActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root, which bind needs;
    // attaching is then done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_insights_action_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInsightsActionListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list itself, so the same object fills both fields; a root that is not a
    // RecyclerView throws ClassCastException here.
    RecyclerView actionList = (RecyclerView)rootView;

    return new LayoutInsightsActionListBinding((RecyclerView) rootView, actionList);
  }
}
