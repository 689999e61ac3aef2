package com.solvolio.commonlogos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvolio.utility.RunnableOfT;

/**
 * Action item presented for the user to select when they try to select text.
 */
public abstract class SelectionActionItem {

    /**
     * Must be non-null when fireOnItemSelected() runs.
     */
    private final RunnableOfT<SelectionActionItem> m_selectedCallback;

    /**
     * Constructor
     * @param selectedCallback runs when the item is selected
     */
    public SelectionActionItem(RunnableOfT<SelectionActionItem> selectedCallback) {
        m_selectedCallback = selectedCallback;
    }

    /**
     * Creates a view for this action item.
     * @param inflater inflater to use when creating view
     * @param container parent container of the view
     * @param layoutResourceId layout id with which to create the view
     * @param textAppearanceStyleResourceId text appearance style resource id to apply to any TextView's that are in the created view
     * @param buttonSelector selector to apply to any Button's that are in the created view
     * @return created view
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, int layoutResourceId, int textAppearanceStyleResourceId, int buttonSelector);

    /**
     * Fires the action item selected event.
     */
    protected void fireOnItemSelected() {
        // Passes this item, so one callback can serve several items and tell them apart.
        m_selectedCallback.run(this);
    }
}
