/*
 * Implements TextSelectionMenu.Factory by forwarding create to a TextSelectionMenu_Factory, which
 * adds the remaining dependencies, so callers supply only the binding and fragment manager.
 */
package com.solvolio.workspace.textselection;

import androidx.fragment.app.FragmentManager;

import com.solvolio.commonlogos.databinding.WorkspaceBinding;

public final class TextSelectionMenu_Factory_Impl implements TextSelectionMenu.Factory {
    private TextSelectionMenu_Factory delegateFactory;

    @Override
    public TextSelectionMenu create(WorkspaceBinding workspaceBinding,
            FragmentManager supportFragmentManager) {
        return delegateFactory.get(workspaceBinding, supportFragmentManager);
    }
}
