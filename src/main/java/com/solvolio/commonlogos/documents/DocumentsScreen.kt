/*
 * Describes a document list destination set by a kind, a chooser flag and an optional toolbar
 * title. createFragment packs these into a Bundle and wraps DocumentListFragment in a
 * WorkspaceModalFragment. writeToParcel and CREATOR carry the same three values in a fixed order,
 * so changing one side requires changing the other.
 */
package com.solvolio.commonlogos.documents

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.documents.DocumentListFragment.KindMode
import com.solvolio.utility.navigation.FragmentScreen
import com.solvolio.workspace.WorkspaceModalFragment

class DocumentsScreen(private val documentKind: KindMode = KindMode.DEFAULT, private val isChooser: Boolean = false, private val overrideToolbarTitle: String? = null) : FragmentScreen() {

    override fun createFragment(): Fragment {
        val fragmentArgs: Bundle = Bundle()
        fragmentArgs.putSerializable("DocumentListKindKey", documentKind)
        fragmentArgs.putBoolean("DocumentListIsChooser", isChooser)
        // A null title is left out of the Bundle rather than stored as null.
        if (overrideToolbarTitle != null) {
            fragmentArgs.putString("DocumentListTitleOverride", overrideToolbarTitle)
        }
        return WorkspaceModalFragment.newInstance(DocumentListFragment::class.java, fragmentArgs)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by name, so renaming a KindMode constant breaks restoring a Parcel
        // that holds the old name.
        dest.writeString(documentKind.name)
        dest.writeInt(if (isChooser) 1 else 0)
        // Parcel.writeString accepts null, and readString gives null back for it.
        dest.writeString(overrideToolbarTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentsScreen> = object : Parcelable.Creator<DocumentsScreen> {
            override fun createFromParcel(input: Parcel): DocumentsScreen {
                return DocumentsScreen(
                    KindMode.valueOf(input.readString()!!),
                    input.readInt() != 0,       // true for any value other than 0
                    input.readString()
                )
            }

            override fun newArray(size: Int): Array<DocumentsScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
