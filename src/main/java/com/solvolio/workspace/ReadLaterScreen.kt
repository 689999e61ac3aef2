/*
 * Defines a navigation screen that opens ReadLaterFragment inside a WorkspaceModalFragment. It
 * carries one flag, animateUpDown, which is passed on to the modal. That flag is the screen's only
 * parcelled state: writeToParcel stores it as an int and CREATOR rebuilds the screen from it.
 */
package com.solvolio.workspace

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.solvolio.commonlogos.library.readlater.ReadLaterFragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

/**
 * Screen showing [com.solvolio.commonlogos.library.readlater.ReadLaterFragment].
 * [animateUpDown] - see [WorkspaceModalFragment.newInstance]
 */
class ReadLaterScreen(val animateUpDown: Boolean = false) : FragmentScreen() {
    override val name = "ReadLaterScreen"
    override val historyTag = "ReadLaterScreen"
    override val historyTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    override fun createFragment(): Fragment = WorkspaceModalFragment.newInstance(ReadLaterFragment::class.java, animateUpDown = animateUpDown)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Encodes the Boolean as 1 or 0. createFromParcel reads it back with readInt() != 0, so
        // any nonzero value restores true.
        out.writeInt(if (animateUpDown) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ReadLaterScreen> {
            override fun createFromParcel(parcel: Parcel) = ReadLaterScreen(parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<ReadLaterScreen>(size)
        }
    }
}
