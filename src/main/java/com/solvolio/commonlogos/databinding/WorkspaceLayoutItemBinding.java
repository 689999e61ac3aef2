/*
 * Gives typed access to a workspace row with an option icon and a title in a ConstraintLayout.
 * inflate creates the row, optionally attaches it to the parent, and binds it. bind looks up
 * itemOption, then workspaceTitle, and builds the binding only when both exist.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class WorkspaceLayoutItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemOption;

    @NonNull
    public final TextView workspaceTitle;

    private WorkspaceLayoutItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView itemOption, @NonNull TextView workspaceTitle) {
        this.rootView = rootView;
        this.itemOption = itemOption;
        this.workspaceTitle = workspaceTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkspaceLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets it supply the root's layout parameters, and
        // bind always receives the row root.
        View root = inflater.inflate(R.layout.workspace_layout_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkspaceLayoutItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // If itemOption is missing, the search stops here and workspaceTitle is never looked
            // up; id then names itemOption in the exception.
            id = R.id.itemOption;
            ImageView itemOption = ViewBindings.findChildViewById(rootView, id);
            if (itemOption == null) {
                break missingId;
            }

            id = R.id.workspaceTitle;
            TextView workspaceTitle = ViewBindings.findChildViewById(rootView, id);
            if (workspaceTitle == null) {
                break missingId;
            }

            // Casting the root is the final step, so a root that is not a ConstraintLayout fails
            // with a ClassCastException only when both children exist.
            return new WorkspaceLayoutItemBinding((ConstraintLayout) rootView, itemOption,
                    workspaceTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
