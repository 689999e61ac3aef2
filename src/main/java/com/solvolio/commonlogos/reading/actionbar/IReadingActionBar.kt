package com.solvolio.commonlogos.reading.actionbar

/**
 * The omnibox text field reports edits to the listener passed to setActionBarEditTextListener.
 */
interface IReadingActionBar {

    /**
     * Get the height of the action bar
     */
    val height: Int

    /**
     * Called when the reference box is clicked
     */
    var onReferenceBoxClicked: (() -> Unit)?

    /**
     * Set the context for the minimized action bar
     */
    fun setContextForMinimizedToolbar(text: String?)

    /**
     * Set the subtitle shown in the action bar.
     */
    fun setSubtitle(subtitle: CharSequence?)

    /**
     * Set the listener for the omnibox text field
     */
    fun setActionBarEditTextListener(listener: IReadingActionBarEditTextListener?)
}
