package com.solvolio.notes.viewinterface

/**
 * A palette row of the highlight style list.
 */
interface IHighlightStyleParentItemView {
    fun setTitle(title: String)
}
