/*
 * Binds an existing view tree whose ConstraintLayout root holds two card containers, a divider, a
 * RecyclerView list and a title TextView. Only bind is available here, so the caller inflates or
 * obtains the view first and passes its root. bind checks the five ids in order. It either returns
 * a fully populated binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentBiblePickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView containerBiblePicker;

    @NonNull
    public final CardView containerSignIn;

    /**
     * Typed as plain View, so any widget class can carry the divider id without a cast failing.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView listBibles;

    @NonNull
    public final TextView title;

    private FragmentBiblePickerBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull CardView containerBiblePicker,
                                       @NonNull CardView containerSignIn,
                                       @NonNull View divider,
                                       @NonNull RecyclerView listBibles,
                                       @NonNull TextView title) {
        this.rootView = rootView;
        this.containerBiblePicker = containerBiblePicker;
        this.containerSignIn = containerSignIn;
        this.divider = divider;
        this.listBibles = listBibles;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Worked case: if container_sign_in is absent, id still holds R.id.container_sign_in when the
     * block is left. getResourceName then turns that integer into the qualified resource name used
     * in the message. A present container_bible_picker does not prevent this failure.
     */
    @NonNull
    public static FragmentBiblePickerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.container_bible_picker;
            CardView containerBiblePicker = ViewBindings.findChildViewById(rootView, id);
            if (containerBiblePicker == null) {
                break missingId;
            }

            id = R.id.container_sign_in;
            CardView containerSignIn = ViewBindings.findChildViewById(rootView, id);
            if (containerSignIn == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.list_bibles;
            RecyclerView listBibles = ViewBindings.findChildViewById(rootView, id);
            if (listBibles == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The root is cast rather than looked up,
            // so a non-ConstraintLayout root throws ClassCastException.
            return new FragmentBiblePickerBinding((ConstraintLayout) rootView, containerBiblePicker,
                 containerSignIn, divider, listBibles, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
