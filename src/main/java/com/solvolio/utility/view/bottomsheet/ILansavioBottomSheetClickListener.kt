package com.solvolio.utility.view.bottomsheet

/**
 * LansavioBottomSheetDialog implements this by simply calling dismiss().
 */
interface ILansavioBottomSheetClickListener {
    /**
     * Lets child Views (such as the one in this package's RecyclerView adapter)
     * close the parent BottomSheetDialog.
     */
    fun dismissDialog()
}
