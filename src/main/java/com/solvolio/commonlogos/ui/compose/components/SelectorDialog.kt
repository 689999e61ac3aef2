/*
 * Shows a single-choice list of options inside a fragment that hosts Compose content, and sends
 * the tapped option back through the fragment result API. A caller first registers a listener
 * under a request key, then calls show with that key and the options; both travel to the fragment
 * in its arguments bundle. When the view is inflated, the options are read back and drawn by
 * OptionSheet, in dialog style on extra-large displays and sheet style elsewhere. A tap stores the
 * option under "result_option" for the request key and dismisses the fragment, and the registered
 * listener unpacks it.
 */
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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors

@AndroidEntryPoint
class SelectorDialog : Hilt_SelectorDialog() {

    override val wrapHeight = true
    override val wrapWidth = true
    override val showCloseButton = false

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup) {
        // Read once before composition starts; true gives OptionSheet its capped-size dialog
        // styling, false gives full-width sheet styling.
        val isXLarge = display.isXLarge()
        container.addView(ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Theme {
                    // The result is set before dismiss so the listener gets the option even though
                    // the fragment is closing.
                    OptionSheet(
                        isDialog = isXLarge,
                        options = options,
                        onOptionSelected = { option ->
                            parentFragmentManager.setFragmentResult(requestKey, bundleOf("result_option" to option))
                            dismiss()
                        })
                }
            }
        })
    }

    /**
     * Read again from the arguments on every access; a missing list yields no rows rather than a
     * crash.
     */
    private val options: List<Option>
        get() = BundleCompat.getParcelableArrayList(requireArguments(), "options", Option::class.java) ?: emptyList()

    /**
     * Must equal the key passed to registerResultListener, or the chosen option reaches no
     * listener.
     */
    private val requestKey: String
        get() = requireArguments().getString("request_key") ?: ""

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            requestKey: String,
            options: List<Option>) {
            // The options are copied into a new ArrayList, so later changes to the caller's list
            // don't alter the arguments.
            val bottomSheet = SelectorDialog().apply {
                arguments = bundleOf(
                    "request_key" to requestKey,
                    "options" to ArrayList(options))
            }
            // This fixed tag is what dismiss looks up, so only one sheet shown this way can be
            // found at a time.
            bottomSheet.show(fragmentManager, "single_select_bottom_sheet")
        }

        fun dismiss(fragmentManager: FragmentManager) {
            // The safe cast gives null when no fragment has the tag or it is another type, and the
            // call then does nothing.
            val sheet = fragmentManager.findFragmentByTag("single_select_bottom_sheet") as? SelectorDialog
            sheet?.dismissAllowingStateLoss()
        }

        fun registerResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            requestKey: String,
            onOptionSelected: (Option) -> Unit) {
            // Tied to lifecycleOwner, so results arrive only while it is at least started and the
            // listener is removed when it is destroyed.
            fragmentManager.setFragmentResultListener(requestKey, lifecycleOwner) { _, bundle ->
                val option = BundleCompat.getParcelable(bundle, "result_option", Option::class.java)
                // A bundle without a readable option is ignored, so the callback always receives a
                // non-null option.
                if (option != null) {
                    onOptionSelected(option)
                }
            }
        }
    }

    /**
     * Parceled by hand: writeToParcel and createFromParcel must keep the same order of id, title,
     * then selected stored as 1 or 0.
     */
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
                // The non-null assertions throw if a string field reads back null, as happens when
                // the read order no longer matches the write order.
                return Option(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }
    }
}

@Composable
private fun OptionRow(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            style = appTypography.listCellText,
        )
        // Keeps at least 100dp between the title and the checkmark, so a long title cannot run
        // into the icon.
        Spacer(modifier = Modifier.width(100.dp))
        if (selected) {
            Icon(
                painter = painterResource(R.drawable.ic_checkmark),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colors.appTintColor,
            )
        }
    }
}

@Composable
internal fun OptionSheet(
    isDialog: Boolean = false,
    options: List<SelectorDialog.Option>,
    onOptionSelected: (SelectorDialog.Option) -> Unit = {},
) {
    // Lets the list take part in nested scrolling with a View-based parent; it is attached only in
    // sheet mode.
    val nestedScrollInterop = rememberNestedScrollInteropConnection()
    val shape = if (isDialog) {
        MaterialTheme.shapes.medium
    } else {
        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    }

    // Dialog mode caps width at a dimension resource, while sheet mode spans the full width.
    Surface(
        modifier = if (isDialog) Modifier.widthIn(max = dimensionResource(R.dimen.bottom_sheet_max_width)) else Modifier.fillMaxWidth(),
        shape = shape,
        color = colors.backgroundPrimary,
    ) {
        LazyColumn(
            modifier = Modifier.then(
                if (isDialog) Modifier.fillMaxWidth().heightIn(max = 480.dp)
                else Modifier.fillMaxWidth().navigationBarsPadding().nestedScroll(nestedScrollInterop)
            ),
        ) {
            // A divider goes above every row except the first, so four options draw three
            // dividers.
            itemsIndexed(options) { index, option ->
                if (index > 0) {
                    HorizontalDivider(
                        color = colors.border,
                    )
                }

                // The click lambda is remembered per callback and option, so recomposition reuses
                // it until either changes.
                OptionRow(
                    title = option.title,
                    selected = option.selected,
                    onClick = remember(onOptionSelected, option) {
                        { onOptionSelected(option) }
                    },
                )
            }
        }
    }
}
