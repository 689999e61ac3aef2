/*
 * Describes the About destination for screen navigation, building an AboutFragment when shown. The
 * screen has no state, so its Parcel form is a single placeholder int that writeToParcel writes
 * and CREATOR reads back and discards. It uses its class name as history tag with IGNORE_TAG
 * behavior.
 */
package com.solvolio.commonlogos.about

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.navigation.ScreenHistoryTagBehavior
import com.solvolio.utility.navigation.FragmentScreen

class AboutScreen() : FragmentScreen() {
    override val name: String = AboutScreen::class.java.name
    override val historyTag: String? = name
    override val historyTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    override fun createFragment(): Fragment {
        return AboutFragment.newInstance()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This must stay paired with the readInt in createFromParcel, or reading would fall out of
        // step.
        dest.writeInt(1) // Dummy write
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AboutScreen> = object : Parcelable.Creator<AboutScreen> {
            override fun createFromParcel(input: Parcel): AboutScreen {
                input.readInt() // Dummy read
                return AboutScreen()
            }

            override fun newArray(size: Int): Array<AboutScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
