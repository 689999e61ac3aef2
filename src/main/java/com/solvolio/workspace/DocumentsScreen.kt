/*
 * Describes a navigation screen that opens DocumentListFragment inside a WorkspaceModalFragment,
 * configured by a document kind, a chooser flag and an optional toolbar title. createFragment
 * copies these three values into fragment arguments. The Parcelable methods write and read them in
 * a fixed order, so the screen survives being saved and restored.
 */
package com.solvolio.workspace

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.DocumentListFragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class DocumentsScreen(
    private val documentKind : DocumentListFragment.KindMode = DocumentListFragment.KindMode.DEFAULT,
    private val isChooser : Boolean = false,
    private val overrideToolbarTitle : String? = null
) : FragmentScreen() {
    override val name: String = "DocumentsScreen"
    override val historyTag: String = name
    override val historyTagBehavior: ScreenHistoryTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    override fun createFragment(): Fragment {
        val args = Bundle()
        // Every value is stored under a string key, which the hosted fragment must read back under
        // the same key.
        args.putSerializable("DocumentListKindKey", documentKind)
        args.putBoolean("DocumentListIsChooser", isChooser)
        // A null title adds no key at all. For example, DocumentsScreen(DEFAULT, true, null)
        // yields only the kind and the true chooser flag.
        overrideToolbarTitle?.let {
            args.putString("DocumentListTitleOverride", it)
        }
        return WorkspaceModalFragment.newInstance(
            DocumentListFragment::class.java,
            args
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(documentKind)
        // The Boolean is stored as an Int: true becomes 1 and false becomes 0.
        parcel.writeInt(if (isChooser) 1 else 0)
        parcel.writeString(overrideToolbarTitle)
    }

    companion object CREATOR : Parcelable.Creator<DocumentsScreen> {
        override fun createFromParcel(parcel: Parcel): DocumentsScreen {
            // Fields are read in the order writeToParcel wrote them: serializable, int, string. A
            // readInt of 1 turns back into true, and a null title written as a string reads back
            // as null.
            return DocumentsScreen(
                parcel.readSerializable() as DocumentListFragment.KindMode,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DocumentsScreen?> {
            return arrayOfNulls(size)
        }
    }
}
