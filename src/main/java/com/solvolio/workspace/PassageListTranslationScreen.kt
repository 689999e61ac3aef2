/*
 * Describes a screen that shows TranslationFragment inside WorkspaceModalFragment, configured by a
 * nullable resourceId. The id is the only parceled state, written and read back as one nullable
 * string.
 */
package com.solvolio.workspace

import android.os.Bundle
import android.os.Parcel

import androidx.fragment.app.Fragment

import com.solvolio.commonlogos.passagelists.view.TranslationFragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class PassageListTranslationScreen(private val resourceId: String?) : FragmentScreen() {

    override val name = "PassageListTranslationScreen"
    override val historyTag = "PassageListTranslationScreen"
    override val historyTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    override fun createFragment(): Fragment {
        // The id goes into the bundle under TranslationResourceId even when null. The bundle is
        // handed to WorkspaceModalFragment with the fragment class rather than set on a
        // TranslationFragment here.
        val formatterArguments = Bundle()
        formatterArguments.putString("TranslationResourceId", resourceId)

        return WorkspaceModalFragment.newInstance(
            TranslationFragment::class.java,
            formatterArguments
        )    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resourceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : android.os.Parcelable.Creator<PassageListTranslationScreen> {
        override fun createFromParcel(parcel: Parcel): PassageListTranslationScreen {
            // A null written by writeToParcel comes back as null and is passed through unchanged.
            val resourceId = parcel.readString()
            return PassageListTranslationScreen(resourceId)
        }

        override fun newArray(size: Int): Array<PassageListTranslationScreen?> {
            return arrayOfNulls(size)
        }
    }
}
