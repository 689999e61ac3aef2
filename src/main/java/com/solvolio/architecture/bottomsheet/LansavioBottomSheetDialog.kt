/*
 * Builds a bottom sheet that lists the given items, with an optional header above them. A non-null
 * title takes precedence and is shown in the default title view. Otherwise a supplied header view
 * is inserted at the top of the layout, and either choice reveals the divider. The dialog passes
 * itself to the adapter as the click listener, so row taps close it through dismissDialog.
 */
package com.solvolio.architecture.bottomsheet

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvolio.architecture.ExpandedBottomSheetDialog
import com.solvolio.utility.view.bottomsheet.ILansavioBottomSheetClickListener
import com.solvolio.commonlogos.databinding.LansavioBottomSheetDialogBinding

class LansavioBottomSheetDialog(
    context: Context,
    items: List<LansavioBottomSheetItem>,
    title: String? = null,
    headerView: View? = null
) : ExpandedBottomSheetDialog(context), ILansavioBottomSheetClickListener {

    init {
        val binding = LansavioBottomSheetDialogBinding.inflate(layoutInflater)
        if (title != null) {
            binding.defaultTitle.apply {
                isVisible = true
                text = title
            }
            binding.headerDivider.isVisible = true
        } else if (headerView != null) {
            binding.dialogLinearLayout.addView(headerView, 0)
            binding.headerDivider.isVisible = true
        }
        setContentView(binding.root)
        binding.dialogRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = LansavioBottomSheetAdapter(items, this@LansavioBottomSheetDialog)
        }
    }

    override fun dismissDialog() {
        dismiss()
    }
}
