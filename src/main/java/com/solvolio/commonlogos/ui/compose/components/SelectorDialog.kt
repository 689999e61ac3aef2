package com.solvolio.commonlogos.ui.compose.components

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.solvolio.commonlogos.ui.compose.Theme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectorDialog : Hilt_SelectorDialog() {

    override val wrapHeight = true
    override val wrapWidth = true
    override val showCloseButton = false

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup) {
        val isXLarge = display.isXLarge
        container.addView(ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Theme {
                    // The choice is posted on parentFragmentManager under requestKey. A listener
                    // only receives it if it was registered on the same FragmentManager passed to
                    // show, with the same key.
                    OptionSheet(
                        xLarge = isXLarge,
                        options = options,
                        onItemClick = { option ->
                            parentFragmentManager.setFragmentResult(requestKey, bundleOf("result_option" to option))
                            dismiss()
                        })
                }
            }
        })
    }

    /**
     * Read from the arguments on every access. Missing options give an empty sheet.
     */
    private val options: List<Option>
        get() = BundleCompat.getParcelableArrayList(requireArguments(), "options", Option::class.java) ?: emptyList()

    private val requestKey: String
        get() = requireArguments().getString("request_key") ?: ""

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            requestKey: String,
            options: List<Option>) {
            val bottomSheet = SelectorDialog().apply {
                arguments = bundleOf(
                    "request_key" to requestKey,
                    "options" to ArrayList(options))
            }
            // dismiss looks the sheet up by this tag, so both must keep the same string.
            bottomSheet.show(fragmentManager, "single_select_bottom_sheet")
        }

        fun dismiss(fragmentManager: FragmentManager) {
            val sheet = fragmentManager.findFragmentByTag("single_select_bottom_sheet") as? SelectorDialog
            // Unlike dismiss(), this still works after the host's state has been saved.
            sheet?.dismissAllowingStateLoss()
        }

        fun registerResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            requestKey: String,
            onOptionSelected: (Option) -> Unit) {
            // The listener is removed when lifecycleOwner is destroyed. A result bundle without an
            // option is ignored.
            fragmentManager.setFragmentResultListener(requestKey, lifecycleOwner) { _, bundle ->
                val option = BundleCompat.getParcelable(bundle, "result_option", Option::class.java)
                if (option != null) {
                    onOptionSelected(option)
                }
            }
        }
    }

    data class Option(
        val id: String,
        val title: String,
        val selected: Boolean = false) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(title)
            dest.writeInt(if (selected) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Option> {
            override fun createFromParcel(parcel: Parcel): Option {
                // Fields are read in the exact order writeToParcel writes them (id, title, then
                // the flag), so the two must change together. A null id or title throws here.
                return Option(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }
    }
}
