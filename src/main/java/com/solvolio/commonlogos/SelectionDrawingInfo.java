/*
 * Abstract holder for one selection's state: its kind, the display region it came from, its rects
 * in resource coordinates, and a left padding that shifts them into view coordinates. Subclasses
 * draw the selection and size its start and end handles. ResourceSelectionView sets the padding
 * and reads the rects to decide what to redraw. setKind, setRegion and setRects return whether a
 * redraw is needed.
 */
package com.solvolio.commonlogos;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.solvolio.digitallibrary.ResourceDisplayRegion;

/**
 * <p>
 * This class holds all information regarding how a selection is drawn in {@link ResourceSelectionView}.
 * </p>
 */
public abstract class SelectionDrawingInfo {
    private SelectionKind m_selectionKind;
    private ResourceDisplayRegion m_region;
    private Rect[] m_rects;
    private int m_leftPadding = 0;

    public boolean hasSelection() {
        return m_rects != null && m_rects.length != 0;
    }

    public SelectionKind getKind() {
        return m_selectionKind;
    }

    public boolean setKind(@NonNull SelectionKind selectionKind) {
        Preconditions.checkNotNull(selectionKind);

        // Enum values are compared by identity; the kind is stored only when it differs.
        boolean changed = selectionKind != m_selectionKind;
        if (changed) {
            m_selectionKind = selectionKind;
        }
        return changed;
    }

    public ResourceDisplayRegion getRegion() {
        return m_region;
    }

    public boolean setRegion(ResourceDisplayRegion region) {
        m_region = region;
        // A null region clears the rects.
        return setRects(region == null ? null : region.getRects());
    }

    public Rect[] getRects() {
        // Returns the stored array, not a copy, so offsetting its rects changes the selection
        // itself.
        return m_rects;
    }

    /**
     * m_rects are in the Resource's coordinates and m_leftPadding has to be applied to draw these rects on screen
     * @return padded rects for drawing on screen
     */
    public Rect[] getDrawingRects() {
        if(m_rects == null) {
            return null;
        }
        // Each rect is copied before shifting, so the stored rects stay in resource coordinates;
        // with padding 16, (5,10,25,30) becomes (21,10,41,30).
        Rect[] paddedRects = new Rect[m_rects.length];
        for (int i = 0; i < m_rects.length; i++){
            Rect rect = new Rect(m_rects[i]);
            rect.offset(m_leftPadding, 0);
            paddedRects[i] = rect;
        }
        return paddedRects;
    }

    public boolean setRects(Rect[] rects) {
        boolean oldHasSelection = hasSelection();
        boolean newHasSelection = rects != null && rects.length != 0;
        m_rects = rects;

        // Returns false only when the selection was empty before and after; rect contents are not
        // compared.
        return newHasSelection || oldHasSelection;
    }

    public void setLeftPadding(int leftPadding){
        m_leftPadding = leftPadding;
    }

    public abstract void draw(Canvas canvas);
    public abstract Rect getStartHandleRect(Rect firstRect);
    public abstract Rect getEndHandleRect(Rect lastRect);
}
