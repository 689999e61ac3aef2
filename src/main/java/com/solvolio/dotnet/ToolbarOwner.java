package com.solvolio.dotnet;

import androidx.appcompat.widget.Toolbar;

/**
 * An activity that owns a toolbar.
 */
public interface ToolbarOwner {
    /**
     * The activity's toolbar, or null before it is set up.
     */
    Toolbar getToolbar();
}
