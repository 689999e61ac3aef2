/*
 * A ConstraintLayout panel that shows a grid of note colors in shade order and passes the user's
 * pick to a parent. When inflation finishes, it binds the grid and toolbar, builds the color
 * adapter with dark gray preselected, and points the toolbar's back button at the parent. Color
 * taps come back from the adapter through onColorClick and go straight to the parent. Because both
 * handlers read the lateinit parent, callers must assign it before the user can tap anything. The
 * two lookup methods convert between a color resource and its resolved color int.
 */
package com.solvolio.notes.view.edittabs

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.solvolio.commonlogos.databinding.NoteEditColorSelectionBinding
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.notes.model.NoteColorResource
import com.solvolio.notes.model.NoteIcon
import com.solvolio.notes.view.IconColorAdapter
import com.solvolio.notes.viewinterface.IColorClickListener

class ColorSelectionView : ConstraintLayout, IColorClickListener {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Must be set before any tap, or reading the lateinit field throws.
     */
    lateinit var textColorSelectionParent: ITextColorSelectionParent

    private lateinit var textColorGridView: GridView
    private lateinit var toolbar: Toolbar

    private lateinit var colorsInOrder: List<NoteColorResource>
    private lateinit var colorAdapter: IconColorAdapter

    interface ITextColorSelectionParent {
        fun onColorClick(noteColorResource: NoteColorResource)
        fun goBack()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val binding = NoteEditColorSelectionBinding.bind(this)

        textColorGridView = binding.textColorGrid
        // This runs before the toolbar is bound, so setting up the grid must not touch the
        // toolbar.
        setUpColorGrid(NoteColor.darkGray)

        toolbar = binding.textColorToolbar
        toolbar.setNavigationOnClickListener { textColorSelectionParent.goBack() }
    }

    fun setTitle(@StringRes title: Int) {
        toolbar.title = context.getString(title)
    }

    /**
     * This needs onFinishInflate to have built the adapter first.
     */
    fun updateCurrentColor(noteColorResource: NoteColorResource) {
        colorAdapter.setBackgroundSelected(noteColorResource)
    }

    override fun onColorClick(noteColorResource: NoteColorResource) {
        textColorSelectionParent.onColorClick(noteColorResource)
    }

    private fun setUpColorGrid(selectedColor: NoteColor) {
        colorsInOrder = NoteIcon.getColorResourcesInShadeOrder()

        // This view is the adapter's color click listener, so adapter taps come back through
        // onColorClick.
        colorAdapter = IconColorAdapter(colorsInOrder, this, true)
        colorAdapter.setBackgroundSelected(selectedColor)
        textColorGridView.adapter = colorAdapter
    }

    /**
     * The color is resolved through ContextCompat against this view's context, so the result can
     * follow the current theme.
     */
    fun getColorForNoteColorResource(noteColorResource: NoteColorResource): Int {
        return ContextCompat.getColor(context, noteColorResource.colorResource)
    }

    /**
     * This scans the colors in shade order and returns the first whose resolved int equals the
     * given color. If two resources resolve to the same int, the earlier one wins, and an
     * unmatched color gives null.
     */
    fun getNoteColorResourceForColor(color: Int): NoteColorResource? {
        return colorsInOrder.firstOrNull {
            (color == getColorForNoteColorResource(it))
        }
    }
}
