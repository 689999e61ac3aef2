/*
 * Binds the fragment_main layout: an included audio player wrapped in its own binding, a
 * ComposeView for the navigation bar, a constraint barrier and a frame for tab content. inflate
 * inflates the layout detached, attaches it on request and calls bind. bind checks the four ids in
 * order and throws a NullPointerException naming the first missing one.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioPlayerBinding audioPlayer;

  @NonNull
  public final ComposeView mainNavBar;

  /**
   * The barrier is a ConstraintLayout helper view; it is found and null-checked like any other
   * child, so the layout must declare it with this id.
   */
  @NonNull
  public final Barrier navBarBarrier;

  @NonNull
  public final FrameLayout tabContainer;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioPlayerBinding audioPlayer, @NonNull ComposeView mainNavBar,
      @NonNull Barrier navBarBarrier, @NonNull FrameLayout tabContainer) {
    this.rootView = rootView;
    this.audioPlayer = audioPlayer;
    this.mainNavBar = mainNavBar;
    this.navBarBarrier = navBarBarrier;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audio_player;
      // Looked up as a plain View because the field type is the nested AudioPlayerBinding. The
      // wrap happens right after the null check, and an exception from AudioPlayerBinding.bind
      // propagates unchanged.
      View audioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayer == null) {
        break missingId;
      }
      AudioPlayerBinding binding_audioPlayer = AudioPlayerBinding.bind(audioPlayer);

      id = R.id.main_nav_bar;
      // The ComposeView is only held as a reference here; its content is not set in this class.
      ComposeView mainNavBar = ViewBindings.findChildViewById(rootView, id);
      if (mainNavBar == null) {
        break missingId;
      }

      id = R.id.nav_bar_barrier;
      Barrier navBarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (navBarBarrier == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      return new FragmentMainBinding((ConstraintLayout) rootView, binding_audioPlayer, mainNavBar,
          navBarBarrier, tabContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
