package com.solvolio.commonlogos.visualcopy.viewinterface

import androidx.appcompat.widget.Toolbar

import com.solvolio.commonlogos.visualcopy.model.VisualCopyData

// Parent of the MediaList and MediaItem views of Visual Copy
interface IVisualCopyParentFragment {
    fun goToMediaList()
    fun goToMediaItem()
    fun goBack(): Boolean
    /**
     * Supplies the VisualCopyData shared by the list and item views.
     */
    fun getData(): VisualCopyData
    fun getToolbar(): Toolbar
}
