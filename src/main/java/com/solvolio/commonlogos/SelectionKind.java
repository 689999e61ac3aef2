package com.solvolio.commonlogos;

/**
 * <p>
 * This enum represents different kinds of selection.
 * </p>
 */
public enum SelectionKind {
    /**
     * <p>
     * Anything that is not a selection.
     * </p>
     */
    NONE,

    /**
     * <p>
     * Selection is used for rendering purposes, nothing else.
     * </p>
     */
    RENDER_ONLY,

    /**
     * <p>
     * Selection that supports interaction.
     * </p>
     */
    INTERACTIVE,

    /**
     * <p>
     * This kind indicates that user is touching and making a selection.
     * </p>
     */
    TOUCH_DRAG,

    /**
     * <p>
     * This kind indicates that user is touching and making a selection.
     * </p>
     */
    TOUCH_DRAG_HIGHLIGHT,

    /**
     * <p>
     * This kind indicates that user is touching and starting to make a
     * selection.
     * </p>
     */
    START_TOUCH_DRAG
}
