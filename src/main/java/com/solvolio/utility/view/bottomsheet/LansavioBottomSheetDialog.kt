/*
 * Builds a bottom sheet dialog that lists the given items in a vertical RecyclerView, optionally
 * topped by a title or a custom header view. The dialog passes itself to the adapter as the click
 * listener, so rows can close it through dismissDialog.
 */
package com.solvolio.utility.view.bottomsheet

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.LansavioBottomSheetDialogBinding
import com.solvolio.utility.view.ExpandedBottomSheetDialog

class LansavioBottomSheetDialog(context: Context,
                                 items: List<LansavioBottomSheetItem>,
                                 title: String? = null,
                                 headerView: View? = null) : ExpandedBottomSheetDialog(context), ILansavioBottomSheetClickListener {
    init {
        val binding = LansavioBottomSheetDialogBinding.inflate(layoutInflater)

        // A title takes precedence: when both title and headerView are given, headerView is
        // ignored. Either one also shows the divider.
        if (title != null) {
            binding.defaultTitle.apply {
                visibility = View.VISIBLE
                setText(title)
            }
            binding.headerDivider.visibility = View.VISIBLE
        } else if (headerView != null) {
            // Index 0 places the header before the layout's existing children.
            binding.dialogLinearLayout.addView(headerView, 0)
            binding.headerDivider.visibility = View.VISIBLE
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
