/*
 * Describes the visual copy screen for the navigator. It carries a resource id, optional selected
 * text, an optional data type reference and a Bible flag. createFragment copies these into a
 * Bundle under fixed string keys for MainVisualCopyModalFragment. The same four values travel
 * through a Parcel, written and read back in the same order.
 */
package com.solvolio.workspace

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.solvolio.commonlogos.visualcopy.view.MainVisualCopyModalFragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class VisualCopyScreen(val resourceId: String = "",
                       private val selectedText: String? = null,
                       val dataTypeReference: String? = null,
                       private val isBible: Boolean = false): FragmentScreen() {
    override fun getName(): String {
        return "VisualCopyScreen";
    }

    override fun getHistoryTag(): String {
        return "VisualCopyScreen";
    }

    override fun getHistoryTagBehavior(): ScreenHistoryTagBehavior {
        return ScreenHistoryTagBehavior.IGNORE_TAG;
    }

    override fun createFragment(): Fragment? {
        val args = Bundle()
        args.putString("ResourceId", resourceId)
        // Both this value and dataTypeReference may be null, and putString stores that null as is.
        args.putString("SelectedText", selectedText)
        args.putString("DataTypeReference", dataTypeReference)
        args.putBoolean("IsBible", isBible)
        return MainVisualCopyModalFragment.newInstance(args)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resourceId)
        dest.writeString(selectedText)
        dest.writeString(dataTypeReference)
        // The flag is written as the string "true" or "false", and createFromParcel turns it back
        // into a Boolean with toBoolean.
        dest.writeString(isBible.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VisualCopyScreen> {
        override fun createFromParcel(parcel: Parcel): VisualCopyScreen {
            // Reads run in the order writeToParcel wrote them; a null resourceId becomes "", while
            // the two optional strings stay nullable.
            return VisualCopyScreen(
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!.toBoolean())
        }

        override fun newArray(size: Int): Array<VisualCopyScreen?> {
            return arrayOfNulls(size)
        }
    }
}
