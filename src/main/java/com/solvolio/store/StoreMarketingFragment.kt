package com.solvolio.store

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentStoreMarketingBinding
import com.solvolio.utility.view.bottomsheet.enableSwipeToDismiss

abstract class StoreMarketingFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // expand immediately, are never half expanded
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setWindowAnimations(R.style.SlideUpDownDialogAnimation)
        (dialog as BottomSheetDialog).behavior.apply {
            // With fit-to-contents off and collapsing skipped, the sheet opens fully expanded and
            // never rests half way.
            isFitToContents = false
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            // The callback dismisses the fragment itself.
            enableSwipeToDismiss {
                dismiss()
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // we give it a container, but want all the space.
        val binding = FragmentStoreMarketingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentStoreMarketingBinding.bind(view)
        // fill the parent with configured children
        (binding.root.parent as ViewGroup).also {
            it.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }.also { lp ->
                it.layoutParams = lp
            }
        }

        binding.closeButton.setOnClickListener { dismiss() }

        bindView(binding)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // view is null before creation and after destruction, so configuration changes then are
        // ignored.
        view?.let { v ->
            val binding = FragmentStoreMarketingBinding.bind(v)
            reconfigureView(binding)
        }
    }

    /**
     * called at the end of [onViewCreated], set any configuration-affected
     * views that can exist before rendering.
     */
    abstract fun bindView(binding: FragmentStoreMarketingBinding)

    /**
     * check for configuration changes, update the binding accordingly.
     * Not called for the first time view is created.
     */
    open fun reconfigureView(binding: FragmentStoreMarketingBinding) {
        // do nothing by default.
    }
}
