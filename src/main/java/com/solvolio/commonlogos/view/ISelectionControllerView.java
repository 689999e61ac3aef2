/*
 * A host view implements this so a selection controller can reach its context and parent view, and
 * report when handle dragging starts and stops and where the cursor and selection handles move.
 */
package com.solvolio.commonlogos.view;

import android.content.Context;
import android.view.ViewGroup;

public interface ISelectionControllerView
{
    Context getContext();

    ViewGroup getParentView();

    void onHandleDraggingStarted(float rawX, float rawY);

    void onHandleDraggingStopped(float rawX, float rawY);

    void onCursorHandleMoved(float rawX, float rawY);

    void onSelectionStartHandleMoved(float rawX, float rawY);

    void onSelectionEndHandleMoved(float rawX, float rawY);
}
